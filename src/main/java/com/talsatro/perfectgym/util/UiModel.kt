/*
 * Called once per screen model built, the returned lambda fetches the app model from DI and
 * creates a fresh relay for that model only. It then subscribes the AppEvents that init returns to
 * the app model's event relay at once, when the model is built rather than when its states are
 * first subscribed.
 */
package com.talsatro.perfectgym.util

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable

/**
 * Turns a screen model's init into a factory of screen models: each call builds one on the app
 * model's output and a relay of the view's events, and sends the screen's AppEvents into the app
 * model.
 */
fun <S, E> provideUiModel(init: (AppModelOutput, Observable<E>) -> Pair<Observable<S>, Observable<AppEvent>>): () -> PGModel<S, E> = {
    val eventS = PublishRelay.create<E>()
    val appModel = DI.provideAppModel()
    val (stateS, appEventS) = init(appModel.output, eventS)
    appEventS.subscribe(appModel.events)
    object : PGModel<S, E> {
        // States are exactly the stream init returned; subscribing to it is left to whoever binds
        // the view.
        override val states = stateS
        override val events = eventS
    }
}
