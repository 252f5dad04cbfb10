package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * Runs every per-table clear in sequence, each in its own transaction and each subscribed on
     * the io scheduler. concatArray starts a step only after the previous one completes, so two
     * clears never overlap. An error in one step ends the whole chain and every later table is
     * left uncleared. Tables cleared before the failure stay cleared, because each one committed
     * on its own. The order in this list, not the order of the helper methods below, decides which
     * tables run first.
     */
    override fun clearAllDeletedData() = Completable.concatArray(
            clearDeletedDbAccounts(),
            clearDeletedDbAccountProducts(),
            clearDeletedDbActivitiesConfigurations(),
            clearDeletedDbBookings(),
            clearDeletedDbChallenges(),
            clearDeletedDbChallengesAttendances(),
            clearDeletedDbChallengesJoins(),
            clearDeletedDbChallengesParticipants(),
            clearDeletedDbChallengesProgresses(),
            clearDeletedDbChallengesTrackingServices(),
            clearDeletedDbCompanies(),
            clearDeletedDbCompetitions(),
            clearDeletedDbCompetitionsAttendances(),
            clearDeletedDbCompetitionsJoins(),
            clearDeletedDbCompetitionsParticipants(),
            clearDeletedDbCompetitionsProgresses(),
            clearDeletedDbCompetitionsTrackingServices(),
            clearDeletedDbContractCharges(),
            clearDeletedDbClasses(),
            clearDeletedDbClassesParticipants(),
            clearDeletedDbClassesTags(),
            clearDeletedDbClassesTypes(),
            clearDeletedDbClassesTypeTags(),
            clearDeletedDbClubs(),
            clearDeletedDbClubsLimits(),
            clearDeletedDbClubsPhotos(),
            clearDeletedDbContacts(),
            clearDeletedDbEquipment(),
            clearDeletedDbFavouriteClasses(),
            clearDeletedDbFavouriteClubs(),
            clearDeletedDbFavouriteTrainers(),
            clearDeletedDbGoals(),
            clearDeletedDbGoalsProgresses(),
            clearDeletedDbOpeningHours(),
            clearDeletedDbOpeningHoursExceptions(),
            clearDeletedDbPerfectScoreLevels(),
            clearDeletedDbPersonalTrainingBookings(),
            clearDeletedDbPersonalTrainingTypes(),
            clearDeletedDbProducts(),
            clearDeletedDbProductsCategories(),
            clearDeletedDbProductProductCategories(),
            clearDeletedDbProductsClubs(),
            clearDeletedDbPushNotifications(),
            clearDeletedDbRemoteAccounts(),
            clearDeletedDbReferrals(),
            clearDeletedDbReferralsPrizes(),
            clearDeletedDbReferralsRules(),
            clearDeletedDbRemoteAccountContracts(),
            clearDeletedDbTimelineActivities(),
            clearDeletedDbTimelineActivitiesStats(),
            clearDeletedDbTrackingServices(),
            clearDeletedDbTrackingServicesActivities(),
            clearDeletedDbTrackingServicesConnections(),
            clearDeletedDbTrainers(),
            clearDeletedDbTrainersClubs(),
            clearDeletedDbTrainersSkills(),
            clearDeletedDbUrls()
    ).logDbCall("clearAllDeletedData").trace("PerfectGymDb", "clearAllDeletedData")

    /**
     * Each helper below pairs one DAO with its matching block through completable. Nothing runs
     * until the returned Completable is subscribed, so building the list in clearAllDeletedData
     * does no database work. A new table needs a helper here and an entry in the concatArray list,
     * or it will never be cleared.
     */
    private fun clearDeletedDbAccounts() = completable(db.accountDao(), clearDeletedDbAccountsBlock)

    private fun clearDeletedDbAccountProducts() = completable(db.accountProductDao(), clearDeletedDbAccountProductsBlock)

    private fun clearDeletedDbActivitiesConfigurations() = completable(db.activityConfigurationDao(), clearDeletedDbActivitiesConfigurationsBlock)

    private fun clearDeletedDbBookings() = completable(db.classBookingDao(), clearDeletedDbBookingsBlock)

    private fun clearDeletedDbChallenges() = completable(db.challengeDao(), clearDeletedDbChallengesBlock)

    private fun clearDeletedDbChallengesAttendances() = completable(db.challengeAttendanceDao(), clearDeletedDbChallengesAttendancesBlock)

    private fun clearDeletedDbChallengesJoins() = completable(db.challengeJoinDao(), clearDeletedDbChallengesJoinsBlock)

    private fun clearDeletedDbChallengesParticipants() = completable(db.challengeParticipantDao(), clearDeletedDbChallengesParticipantsBlock)

    private fun clearDeletedDbChallengesProgresses() = completable(db.challengeProgressDao(), clearDeletedDbChallengesProgressesBlock)

    private fun clearDeletedDbChallengesTrackingServices() = completable(db.challengeTrackingServiceDao(), clearDeletedDbChallengesTrackingServicesBlock)

    private fun clearDeletedDbClasses() = completable(db.classesDao(), clearDeletedDbClassesBlock)

    private fun clearDeletedDbClassesParticipants() = completable(db.classesParticipantsDao(), clearDeletedDbClassesParticipantsBlock)

    private fun clearDeletedDbClassesTypes() = completable(db.classesTypeDao(), clearDeletedDbClassesTypesBlock)

    private fun clearDeletedDbClassesTypeTags() = completable(db.classesTypeTagDao(), clearDeletedDbClassesTypeTagsBlock)

    private fun clearDeletedDbClassesTags() = completable(db.classesTagDao(), clearDeletedDbClassesTagsBlock)

    private fun clearDeletedDbClubs() = completable(db.clubDao(), clearDeletedDbClubsBlock)

    private fun clearDeletedDbClubsLimits() = completable(db.clubLimitDao(), clearDeletedDbClubsLimitsBlock)

    private fun clearDeletedDbClubsPhotos() = completable(db.clubPhotoDao(), clearDeletedDbClubsPhotosBlock)

    private fun clearDeletedDbCompanies() = completable(db.companyDao(), clearDeletedDbCompaniesBlock)

    private fun clearDeletedDbCompetitions() = completable(db.competitionDao(), clearDeletedDbCompetitionsBlock)

    private fun clearDeletedDbCompetitionsAttendances() = completable(db.competitionAttendanceDao(), clearDeletedDbCompetitionsAttendancesBlock)

    private fun clearDeletedDbCompetitionsJoins() = completable(db.competitionJoinDao(), clearDeletedDbCompetitionsJoinsBlock)

    private fun clearDeletedDbCompetitionsProgresses() = completable(db.competitionProgressDao(), clearDeletedDbCompetitionsProgressesBlock)

    private fun clearDeletedDbCompetitionsParticipants() = completable(db.competitionParticipantDao(), clearDeletedDbCompetitionsParticipantsBlock)

    private fun clearDeletedDbCompetitionsTrackingServices() = completable(db.competitionTrackingServiceDao(), clearDeletedDbCompetitionsTrackingServicesBlock)

    private fun clearDeletedDbContacts() = completable(db.contactDao(), clearDeletedDbContactsBlock)

    private fun clearDeletedDbContractCharges() = completable(db.contractChargeDao(), clearDeletedDbContractChargesBlock)

    private fun clearDeletedDbEquipment() = completable(db.equipmentDao(), clearDeletedDbEquipmentBlock)

    private fun clearDeletedDbFavouriteClasses() = completable(db.favouriteClassesDao(), clearDeletedDbFavouriteClassesBlock)

    private fun clearDeletedDbFavouriteClubs() = completable(db.favouriteClubDao(), clearDeletedDbFavouriteClubsBlock)

    private fun clearDeletedDbFavouriteTrainers() = completable(db.favouriteTrainerDao(), clearDeletedDbFavouriteTrainersBlock)

    private fun clearDeletedDbGoals() = completable(db.goalDao(), clearDeletedDbGoalsBlock)

    private fun clearDeletedDbGoalsProgresses() = completable(db.goalProgressDao(), clearDeletedDbGoalsProgressesBlock)

    private fun clearDeletedDbOpeningHours() = completable(db.openingHoursDao(), clearDeletedDbOpeningHoursBlock)

    private fun clearDeletedDbOpeningHoursExceptions() = completable(db.openingHoursExceptionsDao(), clearDeletedDbOpeningHoursExceptionsBlock)

    private fun clearDeletedDbPerfectScoreLevels() = completable(db.perfectScoreLevelDao(), clearDeletedDbPerfectScoreLevelsBlock)

    private fun clearDeletedDbPersonalTrainingBookings() = completable(db.personalTrainingBookingsDao(), clearDeletedDbPersonalTrainingBookingsBlock)

    private fun clearDeletedDbPersonalTrainingTypes() = completable(db.personalTrainingTypesDao(), clearDeletedDbPersonalTrainingTypesBlock)

    private fun clearDeletedDbProducts() = completable(db.productDao(), clearDeletedDbProductsBlock)

    private fun clearDeletedDbProductsCategories() = completable(db.productCategoryDao(), clearDeletedDbProductsCategoriesBlock)

    private fun clearDeletedDbProductsClubs() = completable(db.productClubDao(), clearDeletedDbProductsClubsBlock)

    private fun clearDeletedDbProductProductCategories() = completable(db.productProductCategoryDao(), clearDeletedDbProductProductCategoriesBlock)

    private fun clearDeletedDbPushNotifications() = completable(db.pushNotificationDao(), clearDeletedDbPushNotificationsBlock)

    private fun clearDeletedDbReferrals() = completable(db.referralDao(), clearDeletedDbReferralsBlock)

    private fun clearDeletedDbReferralsPrizes() = completable(db.referralsPrizeDao(), clearDeletedDbReferralsPrizesBlock)

    private fun clearDeletedDbReferralsRules() = completable(db.referralsRuleDao(), clearDeletedDbReferralsRulesBlock)

    private fun clearDeletedDbRemoteAccounts() = completable(db.remoteAccountDao(), clearDeletedDbRemoteAccountsBlock)

    private fun clearDeletedDbRemoteAccountContracts() = completable(db.remoteAccountContractDao(), clearDeletedDbRemoteAccountContractsBlock)

    private fun clearDeletedDbTimelineActivities() = completable(db.timelineActivitiesDao(), clearDeletedDbTimelineActivitiesBlock)

    private fun clearDeletedDbTimelineActivitiesStats() = completable(db.timelineActivitiesStatsDao(), clearDeletedDbTimelineActivitiesStatsBlock)

    private fun clearDeletedDbTrackingServices() = completable(db.trackingServiceDao(), clearDeletedDbTrackingServicesBlock)

    private fun clearDeletedDbTrackingServicesActivities() = completable(db.trackingServiceActivityDao(), clearDeletedDbTrackingServicesActivitiesBlock)

    private fun clearDeletedDbTrackingServicesConnections() = completable(db.trackingServiceConnectionDao(), clearDeletedDbTrackingServicesConnectionsBlock)

    private fun clearDeletedDbTrainers() = completable(db.trainerDao(), clearDeletedDbTrainersBlock)

    private fun clearDeletedDbTrainersClubs() = completable(db.trainerClubDao(), clearDeletedDbTrainersClubsBlock)

    private fun clearDeletedDbUrls() = completable(db.urlDao(), clearDeletedDbUrlsBlock)

    private fun clearDeletedDbTrainersSkills() = completable(db.trainerSkillDao(), clearDeletedDbTrainersSkillsBlock)

    /**
     * Only the notification with this id is passed to the block, and the update runs in a
     * transaction on the io scheduler. Unlike clearAllDeletedData it is traced but not passed
     * through logDbCall.
     */
    override fun markNotificationAsRead(id: Long) = completable(
            db.pushNotificationDao(),
            markNotificationAsReadBlock(id)
    ).trace("PerfectGymDb", "markNotificationAsRead")

    /**
     * Uses the same push notification DAO as markNotificationAsRead, but the block takes no id, so
     * the change is not limited to a single notification.
     */
    override fun markAllNotificationsAsRead() = completable(
            db.pushNotificationDao(),
            markAllNotificationsAsReadBlock
    ).trace("PerfectGymDb", "markAllNotificationsAsRead")

    /**
     * This closes the underlying database directly. Any Completable or Single built from this
     * object afterwards still reaches db when it is subscribed.
     */
    override fun close() {
        db.close()
    }

    // Runs the block on the DAO inside a database transaction, on the io scheduler.
    private fun <D> completable(source: D, block: ((D) -> Unit)): Completable {
        return Completable.fromAction { db.runInTransaction { block(source) } }.subscribeOn(Schedulers.io())
    }

    /**
     * Turns a Maybe from the block into a Single. When the Maybe completes without a value, the
     * Single emits empty instead of failing with NoSuchElementException. Unlike completable, this
     * does not open a transaction. The block is also called right away, when single is called, and
     * only the returned Maybe's subscription moves to the io scheduler.
     */
    private fun <D, E> single(source: D, empty: E, block: ((D) -> Maybe<E>)): Single<E> {
        return block(source).toSingle(empty).subscribeOn(Schedulers.io())
    }

    /**
     * An empty result becomes an empty list rather than an error, so callers never need to handle
     * a missing list separately from one with no rows.
     */
    private fun <D, E> singleList(source: D, block: ((D) -> Maybe<List<E>>)): Single<List<E>> {
        return single(source, emptyList(), block)
    }
}
