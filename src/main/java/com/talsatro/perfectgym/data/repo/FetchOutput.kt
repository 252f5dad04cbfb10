/*
 * Wraps one fetch so that its results and a loading flag come from the same input and trigger.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

/**
 * The results of a fetch for input I, and whether a request is under way.
 */
interface FetchOutputI<I, R> {
    val streamS: Observable<R>
    val isLoadingS: Observable<Boolean>
}

/**
 * Runs fetch on input once. The results are shared and subscribed at once, so no result of a
 * trigger is lost before the first subscriber arrives. Loading starts with each trigger and ends
 * with each result.
 */
class FetchOutput<I : TokenI, R>(fetch: (I) -> Observable<R>, input: I) : FetchOutputI<I, R> {
    override val streamS: Observable<R> = fetch(input)
            .publish()
            .autoConnect(0)

    /**
     * For example, one trigger gives true and its result gives false. Two quick triggers give
     * true, true, then false at the first result, so the flag drops while the second request is
     * still running.
     */
    override val isLoadingS: Observable<Boolean> = Observable.merge(
            input.triggerS.map { true },
            streamS.map { false }
    )
}
