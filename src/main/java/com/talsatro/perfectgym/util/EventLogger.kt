/*
 * Sends analytics events and connects a screen to them. bindLogger merges the owner's lifecycle
 * events with the view's events and hands each one to a log function, which decides through
 * EventLogger what to log.
 */
package com.talsatro.perfectgym.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsatro.perfectgym.PGView
import io.reactivex.Observable

/**
 * Logs the user's actions on a screen to analytics.
 */
interface EventLogger {

    fun log(name: String)

    class Impl(private val firebaseAnalytics: FirebaseAnalytics) : EventLogger {
        // The event goes out with no parameters.
        override fun log(name: String) = firebaseAnalytics.logEvent(name, null)
    }
}

/**
 * Hands logFunction, until the owner is destroyed, each of the owner's lifecycle events and each
 * event of the view; logFunction chooses what to log.
 */
fun LifecycleOwner.bindLogger(view: PGView<*, *>, eventLogger: EventLogger, logFunction: (EventLogger, Any) -> Unit) {
    val lifecycleEventS = getLifecycleEventS()
    val destroyEvents = lifecycleEventS.filter { it == Lifecycle.Event.ON_DESTROY }
    // View events stop at ON_DESTROY, and the lifecycle stream completes after it by itself, so
    // the merged stream ends there.
    Observable.merge(lifecycleEventS, view.events.map { it as Any }.takeUntil(destroyEvents))
        .subscribeForever { logFunction(eventLogger, it) }
}
