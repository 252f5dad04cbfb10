/*
 * Pairs a model and a view typed by the same state S and event E, so a view's event stream and a
 * model's state stream can be wired together.
 */
package com.talsatro.perfectgym

import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * A screen model: the states it publishes and the input that takes the screen's events.
 */
interface PGModel<S, E> {
    val states: Observable<S>
    /**
     * A Relay accepts values but never a terminal event, so pushing events in cannot end the
     * stream with onComplete or onError.
     */
    val events: Relay<E>
}

/**
 * A screen view: it sends user events and draws each state; null means nothing to show yet.
 */
interface PGView<S, E> {
    val events: Observable<E>
    fun render(state: S?)
}
