/*
 * Caches a provider's result; lazy's default synchronized mode runs the provider once, even when
 * the first calls come at the same time.
 */
package com.talsatro.perfectgym.util

/**
 * A provider that runs this one once, on its first call, and then hands out the same value.
 */
fun <T> (() -> T).memoize(): () -> T {
    val value by lazy(this)
    return { value }
}
