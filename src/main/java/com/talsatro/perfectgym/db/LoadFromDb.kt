package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.appresult.DbLoadResult

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Runs the load once per trigger. Each load gives exactly one result, in trigger order: Success,
 * or Failure instead of an error, so the stream survives a failed read.
 */
fun <T> loadFromDbSingle(triggerS: Observable<Unit>, load: () -> Single<T>): Observable<DbLoadResult<T>> =
        triggerS.loadFromDbSingle { load() }

/**
 * Like the function form, with the trigger's value passed to the load.
 */
fun <T, R> Observable<T>.loadFromDbSingle(load: (T) -> Single<R>): Observable<DbLoadResult<R>> =
        concatMapSingle { trigger ->
            load(trigger)
                    .map<DbLoadResult<R>> { DbLoadResult.Success(it) }
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }

/**
 * A Maybe load: nothing found gives Empty, so every trigger still gets one result.
 */
fun <T, R> Observable<T>.loadFromDb(load: (T) -> Maybe<R>): Observable<DbLoadResult<R>> =
        concatMapSingle { trigger ->
            load(trigger)
                    .map<DbLoadResult<R>> { DbLoadResult.Success(it) }
                    .toSingle(DbLoadResult.Empty())
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }
