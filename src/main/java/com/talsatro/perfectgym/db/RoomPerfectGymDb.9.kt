package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable
import io.reactivex.Completable.concatArray
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@Suppress("MaxLineLength", "LongParameterList", "StringLiteralDuplication", "TooManyFunctions")
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * Each clear method wraps a single DAO call in a Completable. Nothing happens until
     * subscription, and the trace tag names the operation in the logs.
     */
    override fun clearDbFavouriteClasses(): Completable =
        db.favouriteClassesDao().completable { clear() }.trace("PerfectGymDb", "clearDbFavouriteClasses")

    override fun clearDbFavouriteClubs(): Completable =
        db.favouriteClubDao().completable { clear() }.trace("PerfectGymDb", "clearDbFavouriteClubs")

    override fun clearDbFavouriteTrainers(): Completable =
        db.favouriteTrainerDao().completable { clear() }.trace("PerfectGymDb", "clearDbFavouriteTrainers")

    override fun clearDbFavouritesSettings(): Completable =
        db.favouritesSettingsDao().completable { clear() }.trace("PerfectGymDb", "clearDbFavouritesSettings")

    override fun clearDbFeatureSettings(): Completable =
        db.featureSettingsDao().completable { clear() }.trace("PerfectGymDb", "clearDbFeatureSettings")

    override fun clearDbGoals(): Completable =
        db.goalDao().completable { clear() }.trace("PerfectGymDb", "clearDbGoals")

    override fun clearDbGoalsProgresses(): Completable =
        db.goalProgressDao().completable { clear() }.trace("PerfectGymDb", "clearDbGoalsProgresses")

    override fun clearDbOpeningHours(): Completable =
        db.openingHoursDao().completable { clear() }.trace("PerfectGymDb", "clearDbOpeningHours")

    override fun clearDbOpeningHoursExceptions(): Completable =
        db.openingHoursExceptionsDao().completable { clear() }.trace("PerfectGymDb", "clearDbOpeningHoursExceptions")

    /**
     * The trace label is singular here while the method name is plural, so searches in the logs
     * must use clearDbPaymentPlan.
     */
    override fun clearDbPaymentPlans(): Completable =
        db.paymentPlanDao().completable { clear() }.trace("PerfectGymDb", "clearDbPaymentPlan")

    override fun clearDbPendingOrders(): Completable =
        db.pendingOrderDao().completable { clear() }.trace("PerfectGymDb", "clearDbPendingOrders")

    /**
     * Removes only the pending order with this payment id, unlike the clear methods that empty a
     * whole table.
     */
    override fun deletePendingOrder(paymentId: String): Completable =
        db.pendingOrderDao().completable { delete(paymentId) }.trace("PerfectGymDb", "deletePendingOrder")

    override fun clearDbPerfectScores(): Completable =
        db.perfectScoreDao().completable { clear() }.trace("PerfectGymDb", "clearDbPerfectScores")

    override fun clearDbPerfectScoreLevels(): Completable =
        db.perfectScoreLevelDao().completable { clear() }.trace("PerfectGymDb", "clearDbPerfectScoreLevels")

    override fun clearDbPerfectScoreSettings(): Completable =
        db.perfectScoreSettingsDao().completable { clear() }.trace("PerfectGymDb", "clearDbPerfectScoreSettings")

    override fun clearDbPersonalTrainingBookings(): Completable =
        db.personalTrainingBookingsDao().completable { clear() }.trace("PerfectGymDb", "clearDbPersonalTrainingBookings")

    override fun clearDbPersonalTrainingTypes(): Completable =
        db.personalTrainingTypesDao().completable { clear() }.trace("PerfectGymDb", "clearDbPersonalTrainingTypes")

    override fun clearDbProducts(): Completable =
        db.productDao().completable { clear() }.trace("PerfectGymDb", "clearDbProducts")

    override fun clearDbProductsCategories(): Completable =
        db.productCategoryDao().completable { clear() }.trace("PerfectGymDb", "clearDbProductsCategories")

    override fun clearDbProductProductCategories(): Completable =
        db.productProductCategoryDao().completable { clear() }.trace("PerfectGymDb", "clearDbProductProductCategories")

    override fun clearDbProductsClubs(): Completable =
        db.productClubDao().completable { clear() }.trace("PerfectGymDb", "clearDbProductsClubs")

    override fun clearDbPushNotifications(): Completable =
        db.pushNotificationDao().completable { clear() }.trace("PerfectGymDb", "clearDbPushNotifications")

    override fun clearDbRateAppSettings(): Completable =
        db.rateAppDialogSettingsDao().completable { clear() }.trace("PerfectGymDb", "clearDbRateAppSettings")

    override fun clearDbReferrals(): Completable =
        db.referralDao().completable { clear() }.trace("PerfectGymDb", "clearDbReferrals")

    override fun clearDbReferralsPrizes(): Completable =
        db.referralsPrizeDao().completable { clear() }.trace("PerfectGymDb", "clearDbReferralsPrizes")

    override fun clearDbReferralsRules(): Completable =
        db.referralsRuleDao().completable { clear() }.trace("PerfectGymDb", "clearDbReferralsRules")

    override fun clearDbRemoteAccounts(): Completable =
        db.remoteAccountDao().completable { clear() }.trace("PerfectGymDb", "clearDbRemoteAccounts")

    override fun clearDbRemoteAccountContracts(): Completable =
        db.remoteAccountContractDao().completable { clear() }.trace("PerfectGymDb", "clearDbRemoteAccountContracts")

    override fun clearDbTimelineActivities(): Completable =
        db.timelineActivitiesDao().completable { clear() }.trace("PerfectGymDb", "clearDbTimelineActivities")

    override fun clearDbTimelineActivitiesStats(): Completable =
        db.timelineActivitiesStatsDao().completable { clear() }.trace("PerfectGymDb", "clearDbTimelineActivitiesStats")

    override fun clearDbTrackingServices(): Completable =
        db.trackingServiceDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrackingServices")

    override fun clearDbTrackingServicesActivities(): Completable =
        db.trackingServiceActivityDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrackingServicesActivities")

    override fun clearDbTrackingServicesConnections(): Completable =
        db.trackingServiceConnectionDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrackingServicesConnections")

    override fun clearDbTrainers(): Completable =
        db.trainerDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrainers")

    override fun clearDbTrainersClubs(): Completable =
        db.trainerClubDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrainersClubs")

    override fun clearDbUrls(): Completable =
        db.urlDao().completable { clear() }.trace("PerfectGymDb", "clearDbUrls")

    override fun clearDbTrainersSkills(): Completable =
        db.trainerSkillDao().completable { clear() }.trace("PerfectGymDb", "clearDbTrainersSkills")

    /**
     * Clears shared reference data (classes, clubs, trainers, opening hours and the like), then
     * delegates to clearUserData, which in turn runs clearMembershipData. Because concatArray
     * subscribes sequentially, a failing table leaves every later table in the list untouched.
     */
    override fun clearAllData(): Completable = concatArray(
        clearDbClasses(),
        clearDbClassesTags(),
        clearDbClassesTypes(),
        clearDbClassesTypeTags(),
        clearDbClubs(),
        clearDbClubsPhotos(),
        clearDbClubLimits(),
        clearDbContacts(),
        clearDbCompanies(),
        clearDbEquipment(),
        clearDbOpeningHours(),
        clearDbOpeningHoursExceptions(),
        clearDbTrackingServices(),
        clearDbTrackingServicesActivities(),
        clearDbTrainers(),
        clearDbUrls(),
        clearUserData()
    ).logDbCall("clearAllData").trace("PerfectGymDb", "clearAllData")

    /**
     * Runs in declaration order through concatArray: each clear starts only after the previous one
     * completes, and the first error stops the rest. Ends with clearMembershipData, so clearing
     * user data always clears membership data too.
     */
    override fun clearUserData(): Completable = concatArray(
        clearDbAccounts(),
        clearDbAccountNotificationsSettings(),
        clearDbActivitiesConfigurations(),
        clearDbClassReminders(),
        clearDbClassesReminderSettings(),
        clearDbContractCharges(),
        clearDbFavouritesSettings(),
        clearDbGoals(),
        clearDbGoalsProgresses(),
        clearDbPerfectScoreLevels(),
        clearDbPerfectScoreSettings(),
        clearDbPushNotifications(),
        clearDbRateAppSettings(),
        clearDbRemoteAccounts(),
        clearDbTimelineActivities(),
        clearDbTimelineActivitiesStats(),
        clearDbTrackingServicesConnections(),
        clearMembershipData()
    ).logDbCall("clearUserData").trace("PerfectGymDb", "clearUserData")

    /**
     * Some tables cleared here are also cleared earlier in clearUserData (contract charges,
     * perfect score levels, push notifications), so one clearUserData call clears them twice. Each
     * entry is a separate subscription, so the repeat runs a second clear on a table that is
     * already empty.
     */
    override fun clearMembershipData(): Completable = concatArray(
        clearDbAccountProducts(),
        clearDbClassBookings(),
        clearDbChallenges(),
        clearDbChallengesAttendances(),
        clearDbChallengesJoins(),
        clearDbChallengesParticipants(),
        clearDbChallengesProgresses(),
        clearDbChallengesTrackingServices(),
        clearDbClassesParticipants(),
        clearDbClassesRatings(),
        clearDbClassesVisits(),
        clearDbCompetitions(),
        clearDbCompetitionsAttendances(),
        clearDbCompetitionsJoins(),
        clearDbCompetitionsParticipants(),
        clearDbCompetitionsProgresses(),
        clearDbCompetitionsTrackingServices(),
        clearDbContractCharges(),
        clearDbFavouriteClasses(),
        clearDbFavouriteClubs(),
        clearDbFavouriteTrainers(),
        clearDbFeatureSettings(),
        clearDbPaymentPlans(),
        clearDbPerfectScores(),
        clearDbPerfectScoreLevels(),
        clearDbPersonalTrainingBookings(),
        clearDbProducts(),
        clearDbProductsClubs(),
        clearDbProductsCategories(),
        clearDbProductProductCategories(),
        clearDbPushNotifications(),
        clearDbReferrals(),
        clearDbReferralsPrizes(),
        clearDbReferralsRules(),
        clearDbRemoteAccountContracts()
    ).logDbCall("clearMembershipData").trace("PerfectGymDb", "clearMembershipData")


    /**
     * Each step uses the same currentTime, so all three thresholds are computed against one moment
     * rather than drifting while the chain runs. The steps run one after another, and an error in
     * one skips the rest.
     */
    override fun clearOutdatedEntities(currentTime: Instant): Completable = concatArray(
        clearOutdatedClasses(currentTime),
        clearOutdatedPersonalTrainingBookings(currentTime),
        clearOutdatedPushNotifications(currentTime)
    ).trace("PerfectGymDb", "clearOutdatedEntities")

    /**
     * The same threshold string is handed to the DAO's clearOutdated query, which decides which
     * rows count as older than it.
     */
    private fun clearOutdatedClasses(currentTime: Instant): Completable =
        db.classesDao()
            .completable { clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_CLASSES_DAYS)) }
            .trace("PerfectGymDb", "clearOutdatedClasses")

    private fun clearOutdatedPersonalTrainingBookings(currentTime: Instant): Completable =
        db.personalTrainingBookingsDao()
            .completable { clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_PERSONAL_TRAINING_BOOKINGS_DAYS)) }
            .trace("PerfectGymDb", "clearOutdatedPersonalTrainingBookings")

    private fun clearOutdatedPushNotifications(currentTime: Instant): Completable =
        db.pushNotificationDao()
            .completable { clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_PUSH_NOTIFICATIONS_DAYS)) }
            .trace("PerfectGymDb", "clearOutdatedPushNotifications")

    /**
     * Computes the outdated threshold: [currentTime] minus [days], placed in the provided time zone
     * and formatted as a string.
     */
    private fun outdatedThreshold(currentTime: Instant, days: Long): String =
        currentTime.minus(days, ChronoUnit.DAYS)
            .atZone(DI.provideTimeZoneId())
            .toString()

    /**
     * Retention windows in days, measured back from the time passed to clearOutdatedEntities.
     */
    companion object {
        private const val OUTDATED_CLASSES_DAYS: Long = 7

        private const val OUTDATED_PERSONAL_TRAINING_BOOKINGS_DAYS: Long = 7

        // Push notifications are kept far longer than classes or bookings: about six months rather
        // than one week.
        private const val OUTDATED_PUSH_NOTIFICATIONS_DAYS: Long = 183
    }
}
