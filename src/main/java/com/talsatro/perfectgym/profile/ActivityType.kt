package com.talsatro.perfectgym.profile

/**
 * Activity type names as timeline activities carry them.
 */
object ActivityType {
    /**
     * The types loaded when no selection was made: every type the timeline shows. Steps and
     * Calories are shown together as one daily activity type.
     */
    val SUPPORTED_ACTIVITIES = listOf("DailyActivity", "Running", "Walking")
}
