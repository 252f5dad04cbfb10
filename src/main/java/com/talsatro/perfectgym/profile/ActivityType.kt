package com.talsatro.perfectgym.profile

/**
 * Activity types of the timeline; Steps and Calories come together as DailyActivity.
 */
object ActivityType {
    val SUPPORTED_ACTIVITIES: List<String> = listOf(
        "Running",
        "Walking",
        "Cycling",
        "Swimming",
        "Workout",
        "DailyActivity"
    )
}
