/*
 * Formats a class's length for both class detail types through one shared helper.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetails
import org.threeten.bp.Duration

/**
 * Counts whole minutes, truncated: 14:00 to 14:59:30 gives "59 min", and an end before the start
 * gives a negative count.
 */
private fun displayDuration(startDate: String, endDate: String) =
    "${Duration.between(startDate.toLocalDateTime(), endDate.toLocalDateTime()).toMinutes()} min"

/**
 * The length of the class in minutes, e.g. "60 min".
 */
fun ClassesDetails.displayDuration(): String = displayDuration(startDate, endDate)

fun FullClassesDetails.displayDuration(): String = displayDuration(startDate, endDate)
