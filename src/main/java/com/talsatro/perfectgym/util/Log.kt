package com.talsatro.perfectgym.util

import android.util.Log

enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR)
}

fun log(message: Any?, level: LogLevel = LogLevel.DEBUG, tag: String = "PerfectGym") {
    Log.println(level.priority, tag, message.toString())
}
