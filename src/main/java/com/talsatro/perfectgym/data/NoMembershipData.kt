/*
 * Bundles sixteen read-only lists of database records into one immutable value, so several related
 * tables can be passed around or compared as a single unit.
 */
package com.talsatro.perfectgym.data

/**
 * Every list defaults to emptyList(), so callers may name only the lists they have. The generated
 * equals compares all sixteen lists element by element, and copy() can replace individual lists.
 */
data class NoMembershipData(
        val activitiesConfigurations: List<DbActivityConfiguration> = emptyList(),
        val challengesTrackingServices: List<DbChallengeTrackingService> = emptyList(),
        val classesTags: List<DbClassesTag> = emptyList(),
        val classesTypesRatingSummaries: List<DbClassesTypesRatingSummary> = emptyList(),
        val classesTypesTags: List<DbClassesTypeTag> = emptyList(),
        val companies: List<DbCompany> = emptyList(),
        val clubs: List<DbClub> = emptyList(),
        val goals: List<DbGoal> = emptyList(),
        val goalsProgresses: List<DbGoalProgress> = emptyList(),
        val notifications: List<DbPushNotification> = emptyList(),
        val remoteAccounts: List<DbRemoteAccount> = emptyList(),
        val timelineActivities: List<DbTimelineActivity> = emptyList(),
        val timelineActivitiesStats: List<DbTimelineActivityStat> = emptyList(),
        val trackingServices: List<DbTrackingService> = emptyList(),
        val trackingServicesActivities: List<DbTrackingServiceActivity> = emptyList(),
        val trackingServicesConnections: List<DbTrackingServiceConnection> = emptyList()
)
