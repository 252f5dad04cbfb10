/*
 * Derives display values from timeline activities: a filter type that merges steps and calories,
 * and the start day as a date, a weekday name and medium date text.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import org.threeten.bp.LocalDate

/**
 * The activity type as the filter knows it: Steps and Calories both count as DailyActivity.
 */
val TimelineActivityDetails.activityTypeValue: String
    get() = if (activityType == "Steps" || activityType == "Calories") "DailyActivity" else activityType

/**
 * The day the activity started, in the default zone.
 */
val TimelineActivityWithStats.date: LocalDate
    get() = activity.startDate.toLocalDate()

/**
 * The full weekday name of the start day in the default locale, e.g. Monday.
 */
val TimelineActivityWithStats.dayOfWeek: String
    get() = date.getDisplayLocalizedDayOfWeek()

val TimelineActivityWithStats.displayLocalizedDate: String
    get() = getDisplayLocalizedDate(activity.startDate.toLocalDateTime())
