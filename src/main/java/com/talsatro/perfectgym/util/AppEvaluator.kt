/*
 * Declares the single action behind a rating prompt.
 */
package com.talsatro.perfectgym.util

/**
 * Asks the user to rate the app.
 */
interface AppEvaluator {
    fun evaluate()
}
