/*
 * An implementation may return a fixed value or compute one on each read.
 */
package com.talsatro.perfectgym.data.repo

/**
 * How long, in milliseconds, to wait before a request that the API throttled is sent again.
 */
interface DelayProvider {
    val delay: Long
}
