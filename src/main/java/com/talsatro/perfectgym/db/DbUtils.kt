package com.talsatro.perfectgym.db

import android.database.sqlite.SQLiteConstraintException
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.log
import io.reactivex.Completable

/**
 * Runs block on the list, or completes at once when the list is empty.
 */
fun <T> List<T>.doIfNotEmpty(block: (List<T>) -> Completable): Completable =
    if (isEmpty()) Completable.complete() else block(this)

/**
 * A constraint violation fails with an IllegalStateException naming the call and the data it
 * wrote, the SQLite error as its cause; other errors pass unchanged.
 */
fun Completable.wrapConstraintError(name: String, data: Any?): Completable = onErrorResumeNext { error ->
    Completable.error(if (error is SQLiteConstraintException) IllegalStateException("$name failed for $data", error) else error)
}

/**
 * Logs when the call starts, completes or fails.
 */
fun Completable.logDbCall(name: String): Completable = this
    .doOnSubscribe { log("$name started", tag = "PerfectGymDb") }
    .doOnComplete { log("$name completed", tag = "PerfectGymDb") }
    .doOnError { log("$name failed: $it", LogLevel.ERROR, "PerfectGymDb") }
