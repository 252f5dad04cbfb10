package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.classes.rating.RateClass.Event
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The classes to rate; a rating sends RateClass, dismissing one sends DismissRating. Either way the
 * visit leaves the list once the ratings are fetched again.
 */
fun rateClassModel(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<RateClass.State>, Observable<AppEvent>> =
    appModelOutput.classes.classesToRateS.map(RateClass::State) to Observable.merge<AppEvent>(
        eventS.ofType<Event.Rate>().map { AppEvent.User.Classes.RateClass(it.visitId, it.rating) },
        eventS.ofType<Event.Dismiss>().map { AppEvent.User.Classes.DismissRating(it.visitId) }
    )
