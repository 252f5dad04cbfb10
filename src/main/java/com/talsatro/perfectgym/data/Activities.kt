/*
 * Data records for fitness activities: goals with their progress entries, timeline activities with
 * their stats, tracking services with per-activity configurations, and what a service returns
 * after authorization. The paired classes only hold a record together with its lists; they do no
 * grouping themselves.
 */
package com.talsatro.perfectgym.data

/**
 * endDate and trackingServiceId may be null, and the dates are kept as strings.
 */
data class Goal(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val status: GoalStatus,
    val targetActivityGoal: DbTargetActivityGoal,
    val goalTimePeriod: GoalPeriod,
    val activityType: DbGoalActivityType,
    val targetValue: Int,
    val startDate: String,
    val endDate: String?,
    val trackingServiceId: Long?
)

/**
 * goalId ties a progress entry to Goal.id. activityValue is an Int, the same type as
 * Goal.targetValue.
 */
data class GoalProgress(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val goalId: Long,
    val iteration: Int,
    val activityValue: Int
)

data class GoalWithProgresses(
    val goal: Goal,
    val progresses: List<GoalProgress>
)

/**
 * A timeline activity with the type, logo and colour of the tracking service that recorded it;
 * those three are null when the service is not stored.
 */
data class TimelineActivityDetails(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val activityType: String,
    val trackingServiceId: Long,
    val startDate: String,
    val serviceType: String?,
    val serviceLogoUrl: String?,
    val serviceColor: String?
)

data class TimelineActivityWithStats(
    val activity: TimelineActivityDetails,
    val stats: List<DbTimelineActivityStat>
)

/**
 * authMethod is "OAuth1" or "OAuth2"; a service without one cannot be connected.
 */
data class TrackingService(
    val id: Long,
    val logoUrl: String,
    val authMethod: String?,
    val authUrl: String?,
    val connectionId: Long?
)

/**
 * trackingServiceId ties the configuration to TrackingService.id. activityType is an Int here,
 * unlike the String on TimelineActivityDetails.
 */
data class ActivityConfiguration(
    val id: Long,
    val trackingServiceId: Long,
    val activityType: Int,
    val turnOn: Boolean
)

data class TrackingServiceWithConfigurations(
    val trackingService: TrackingService,
    val activitiesConfigurations: List<ActivityConfiguration>
)

/**
 * What the tracking service sends back after the user authorizes the app.
 */
sealed class OAuthParameter {
    // A token and a verifier are the pair an OAuth 1 callback returns.
    data class OAuth1(val oauthToken: String, val oauthVerifier: String) : OAuthParameter()
    // OAuth 2 returns a single authorization code.
    data class OAuth2(val oauthCode: String) : OAuthParameter()
}
