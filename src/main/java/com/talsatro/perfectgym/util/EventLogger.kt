package com.talsatro.perfectgym.util

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the user's actions on a screen to analytics.
 */
interface EventLogger {

    class Impl(private val firebaseAnalytics: FirebaseAnalytics) : EventLogger
}
