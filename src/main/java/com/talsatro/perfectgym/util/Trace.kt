/*
 * Wraps Completable, Single and Maybe so that each subscription logs its own duration at verbose
 * level under the Trace tag. defer reads the clock when a subscriber arrives, not when trace is
 * called. A source subscribed twice therefore logs two timings, each measured from its own start,
 * and doFinally calls logTrace once per subscription.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Logs how long each subscription took, from subscribe to its end (success, empty, error or
 * dispose), as "[entity] name: N ms".
 */
fun Completable.trace(entity: String, name: String): Completable =
    Completable.defer { System.currentTimeMillis().let { start -> doFinally { logTrace(entity, name, start) } } }

fun <T> Single<T>.trace(entity: String, name: String): Single<T> =
    Single.defer { System.currentTimeMillis().let { start -> doFinally { logTrace(entity, name, start) } } }

fun <T> Maybe<T>.trace(entity: String, name: String): Maybe<T> =
    Maybe.defer { System.currentTimeMillis().let { start -> doFinally { logTrace(entity, name, start) } } }

/**
 * The duration is wall-clock milliseconds: a start at 1000 and an end at 1250 logs 250 ms.
 */
private fun logTrace(entity: String, name: String, start: Long) =
    log("[$entity] $name: ${System.currentTimeMillis() - start} ms", LogLevel.VERBOSE, "Trace")
