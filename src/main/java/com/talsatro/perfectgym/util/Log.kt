package com.talsatro.perfectgym.util

import android.util.Log
import io.reactivex.Observable

enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR)
}

fun log(message: Any?, level: LogLevel = LogLevel.DEBUG, tag: String = "PerfectGym") {
    Log.println(level.priority, tag, message.toString())
}

/**
 * Logs every item that passes, as "tag: item", and passes it on unchanged.
 */
fun <T> Observable<T>.logAny(tag: String, level: LogLevel = LogLevel.DEBUG): Observable<T> =
    doOnNext { log("$tag: $it", level) }
