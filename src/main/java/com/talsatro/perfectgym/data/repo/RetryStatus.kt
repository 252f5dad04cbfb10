/*
 * Four outcomes: the first attempt succeeded or failed, or the retry succeeded or failed.
 */
package com.talsatro.perfectgym.data.repo

/**
 * How a request ended, as logged by RepoUtils: at once, or after the one retry of a 429.
 */
enum class RetryStatus {
    SUCCESS,
    FAILURE,
    RETRY_SUCCESS,
    RETRY_FAILURE
}
