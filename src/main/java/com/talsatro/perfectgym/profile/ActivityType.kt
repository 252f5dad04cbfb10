package com.talsatro.perfectgym.profile

/**
 * Activity type names as timeline activities carry them.
 */
object ActivityType {
    /**
     * The types loaded when no selection was made. Steps and Calories are shown together as one
     * daily activity type.
     */
    val SUPPORTED_ACTIVITIES = listOf("DailyActivity")
}
