/*
 * Turns a lifecycle owner's events into an Rx stream by registering one observer for each
 * subscription.
 */
package com.talsatro.perfectgym.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

/**
 * The owner's lifecycle events, starting with those that bring a new observer up to the current
 * state. Completes after ON_DESTROY, or at once if the owner is already destroyed; disposing
 * removes the observer.
 */
fun LifecycleOwner.getLifecycleEventS(): Observable<Lifecycle.Event> = Observable.create { emitter ->
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        emitter.onComplete()
        // An observer added to a destroyed lifecycle would get no events, so the stream would
        // never complete.
        return@create
    }
    val observer = LifecycleEventObserver { _, event ->
        emitter.onNext(event)
        if (event == Lifecycle.Event.ON_DESTROY) emitter.onComplete()
    }
    lifecycle.addObserver(observer)
    // Each subscriber gets its own observer, which is removed when it disposes or when the stream
    // completes.
    emitter.setCancellable { lifecycle.removeObserver(observer) }
}
