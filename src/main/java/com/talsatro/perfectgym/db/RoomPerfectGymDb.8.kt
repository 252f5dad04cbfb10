package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable
import io.reactivex.Single

// Room-backed loaders of the newest sync timestamps and the operations that clear or delete local tables.
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * Each loader hands its DAO, a 0L fallback and a lambda to single(), so every table's newest
     * sync timestamp arrives as a Single<Long>. The 0L is passed as the value for when no
     * timestamp is found. This one is scoped by companyId, so rows of other companies never raise
     * it.
     */
    override fun loadDbEquipmentMaxTimestamp(companyId: Long): Single<Long> =
        single(db.equipmentDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    /**
     * Companies are read without a companyId filter, so the result spans every stored company.
     */
    override fun loadDbCompaniesMaxTimestamp(): Single<Long> =
        single(db.companyDao(), 0L) { maxSyncTimestamp(it.load()) }

    override fun loadDbContractChargesMaxTimestamp(): Single<Long> =
        single(db.contractChargeDao(), 0L) { maxSyncTimestamp(it.load()) }

    /**
     * Referrals, their prizes and their rules each have their own table and their own timestamp. A
     * newer referral does not move the prize or rule values.
     */
    override fun loadDbReferralsMaxTimestamp(): Single<Long> =
        single(db.referralDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbReferralsPrizesMaxTimestamp(): Single<Long> =
        single(db.referralsPrizeDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbReferralsRulesMaxTimestamp(): Single<Long> =
        single(db.referralsRuleDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbPaymentPlansMaxTimestamp(): Single<Long> =
        single(db.paymentPlanDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbFeatureSettingsMaxTimestamp(): Single<Long> =
        single(db.featureSettingsDao(), 0L) { maxSyncTimestamp(it.load()) }

    override fun loadDbProductsMaxTimestamp(): Single<Long> =
        single(db.productDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbProductsCategoriesMaxTimestamp(): Single<Long> =
        single(db.productCategoryDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbProductsClubsMaxTimestamp(): Single<Long> =
        single(db.productClubDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    /**
     * This is the product-to-category link table, kept apart from the product and category tables
     * above it. Each of the three keeps its own timestamp.
     */
    override fun loadDbProductProductCategoriesMaxTimestamp(): Single<Long> =
        single(db.productProductCategoryDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbRemoteAccountsMaxTimestamp(): Single<Long> =
        single(db.remoteAccountDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbRemoteAccountContractsMaxTimestamp(): Single<Long> =
        single(db.remoteAccountContractDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbTimelineActivitiesMaxTimestamp(): Single<Long> =
        single(db.timelineActivitiesDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbTimelineActivitiesStatsMaxTimestamp(): Single<Long> =
        single(db.timelineActivitiesStatsDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    /**
     * Club limits, photos, contacts, opening hours, their exceptions, personal training types,
     * urls and trainer tables all take companyId. Their newest timestamp is therefore per company,
     * and a value read for one company says nothing about another.
     */
    override fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.clubLimitDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    /**
     * The photo DAO is read through loadPhotos rather than load or loadAll. Keep that call if the
     * DAO is renamed.
     */
    override fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long> =
        single(db.clubPhotoDao(), 0L) { maxSyncTimestamp(it.loadPhotos(companyId)) }

    override fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.contactDao(), 0L) { maxSyncTimestamp(it.loadAll(companyId)) }

    override fun loadDbGoalsMaxTimestamp(): Single<Long> =
        single(db.goalDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbGoalsProgressesMaxTimestamp(): Single<Long> =
        single(db.goalProgressDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbFavouriteClassesMaxTimestamp(): Single<Long> =
        single(db.favouriteClassesDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbFavouriteClubsMaxTimestamp(): Single<Long> =
        single(db.favouriteClubDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbFavouriteTrainersMaxTimestamp(): Single<Long> =
        single(db.favouriteTrainerDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long> =
        single(db.openingHoursDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    override fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.openingHoursExceptionsDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    override fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long> =
        single(db.perfectScoreLevelDao(), 0L) { maxSyncTimestamp(it.load()) }

    override fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long> =
        single(db.personalTrainingTypesDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    override fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long> =
        single(db.personalTrainingBookingsDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbPushNotificationsMaxTimestamp(): Single<Long> =
        single(db.pushNotificationDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbUrlsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.urlDao(), 0L) { maxSyncTimestamp(it.load(companyId)) }

    /**
     * Trainers, trainer clubs and trainer skills use loadAll(companyId). Some other scoped tables
     * use load(companyId). Each DAO's method name is kept as it is.
     */
    override fun loadDbTrainersMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerDao(), 0L) { maxSyncTimestamp(it.loadAll(companyId)) }

    override fun loadDbTrainersClubsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerClubDao(), 0L) { maxSyncTimestamp(it.loadAll(companyId)) }

    override fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerSkillDao(), 0L) { maxSyncTimestamp(it.loadAll(companyId)) }

    override fun loadDbTrackingServicesMaxTimestamp(): Single<Long> =
        single(db.trackingServiceDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbTrackingServicesActivitiesMaxTimestamp(): Single<Long> =
        single(db.trackingServiceActivityDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbTrackingServicesConnectionsMaxTimestamp(): Single<Long> =
        single(db.trackingServiceConnectionDao(), 0L) { maxSyncTimestamp(it.loadAll()) }


    /**
     * The competition loaders match the competition tables that the clear methods below wipe.
     * Adding a competition table means adding both a loader here and a clear method.
     */
    override fun loadDbCompetitionsMaxTimestamp(): Single<Long> =
        single(db.competitionDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbCompetitionsAttendancesMaxTimestamp(): Single<Long> =
        single(db.competitionAttendanceDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbCompetitionsJoinsMaxTimestamp(): Single<Long> =
        single(db.competitionJoinDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbCompetitionsParticipantsMaxTimestamp(): Single<Long> =
        single(db.competitionParticipantDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbCompetitionsProgressesMaxTimestamp(): Single<Long> =
        single(db.competitionProgressDao(), 0L) { maxSyncTimestamp(it.loadAll()) }

    override fun loadDbCompetitionsTrackingServicesMaxTimestamp(): Single<Long> =
        single(db.competitionTrackingServiceDao(), 0L) { maxSyncTimestamp(it.loadAll()) }


    /**
     * Every clear method wraps completable() in trace() under the "PerfectGymDb" tag. The third
     * argument is the label that shows in the trace, so keep it unique per method.
     */
    override fun clearDbAccounts(): Completable = trace(completable(db.accountDao()) { it.clear() }, "PerfectGymDb", "clearDbAccounts")
    override fun clearDbAccountNotificationsSettings(): Completable = trace(completable(db.accountNotificationsSettingsDao()) { it.clear() }, "PerfectGymDb", "clearDbAccountNotificationsSettings")
    override fun clearDbAccountProducts(): Completable = trace(completable(db.accountProductDao()) { it.clear() }, "PerfectGymDb", "clearDbAccountProducts")
    override fun clearDbActivitiesConfigurations(): Completable = trace(completable(db.activityConfigurationDao()) { it.clear() }, "PerfectGymDb", "clearDbActivitiesConfigurations")
    /**
     * This label is "clearDbBookings", not the method name. Look for that string when matching
     * this call in traces.
     */
    override fun clearDbClassBookings(): Completable = trace(completable(db.classBookingDao()) { it.clear() }, "PerfectGymDb", "clearDbBookings")
    override fun clearDbChallenges(): Completable = trace(completable(db.challengeDao()) { it.clear() }, "PerfectGymDb", "clearDbChallenges")
    override fun clearDbChallengesAttendances(): Completable = trace(completable(db.challengeAttendanceDao()) { it.clear() }, "PerfectGymDb", "clearDbChallengesAttendances")
    override fun clearDbChallengesJoins(): Completable = trace(completable(db.challengeJoinDao()) { it.clear() }, "PerfectGymDb", "clearDbChallengesJoins")
    override fun clearDbChallengesParticipants(): Completable = trace(completable(db.challengeParticipantDao()) { it.clear() }, "PerfectGymDb", "clearDbChallengesParticipants")
    override fun clearDbChallengesProgresses(): Completable = trace(completable(db.challengeProgressDao()) { it.clear() }, "PerfectGymDb", "clearDbChallengesProgresses")
    override fun clearDbChallengesTrackingServices(): Completable = trace(completable(db.challengeTrackingServiceDao()) { it.clear() }, "PerfectGymDb", "clearDbChallengesTrackingServices")
    override fun clearDbCompanies(): Completable = trace(completable(db.companyDao()) { it.clear() }, "PerfectGymDb", "clearDbCompanies")
    override fun clearDbContacts(): Completable = trace(completable(db.contactDao()) { it.clear() }, "PerfectGymDb", "clearDbContacts")
    override fun clearDbContractCharges(): Completable = trace(completable(db.contractChargeDao()) { it.clear() }, "PerfectGymDb", "clearDbContractCharges")
    override fun clearDbClasses(): Completable = trace(completable(db.classesDao()) { it.clear() }, "PerfectGymDb", "clearDbClasses")
    override fun clearDbClassesParticipants(): Completable = trace(completable(db.classesParticipantsDao()) { it.clear() }, "PerfectGymDb", "clearDbClassesParticipants")
    /**
     * This label drops the "Db" and reads "clearClassesRatings".
     */
    override fun clearDbClassesRatings(): Completable = trace(completable(db.classesRatingDao()) { it.clear() }, "PerfectGymDb", "clearClassesRatings")
    override fun clearDbClassReminders(): Completable = trace(completable(db.classReminderDao()) { it.clear() }, "PerfectGymDb", "clearDbClassReminders")
    /**
     * This removes one reminder through the DAO's delete, not the whole table. It shares the
     * "PerfectGymDb" trace tag with the table-wide clears.
     */
    override fun deleteDbClassReminder(reminder: DbClassReminder): Completable =
        trace(completable(db.classReminderDao()) {
            // Only the reminder passed in is removed, not every reminder. clearDbClassReminders
            // above is the call that empties the table.
            it.delete(reminder)
        }, "PerfectGymDb", "deleteDbClassReminder")

    /**
     * This label reads "clearDbClassReminderSettings", singular "Class", while the method says
     * "Classes".
     */
    override fun clearDbClassesReminderSettings(): Completable = trace(completable(db.classReminderSettingsDao()) { it.clear() }, "PerfectGymDb", "clearDbClassReminderSettings")
    override fun clearDbClassesTags(): Completable = trace(completable(db.classesTagDao()) { it.clear() }, "PerfectGymDb", "clearDbClassesTags")
    override fun clearDbClassesTypes(): Completable = trace(completable(db.classesTypeDao()) { it.clear() }, "PerfectGymDb", "clearDbClassesTypes")
    override fun clearDbClassesTypeTags(): Completable = trace(completable(db.classesTypeTagDao()) { it.clear() }, "PerfectGymDb", "clearDbClassesTypeTags")
    /**
     * This label drops the "Db" and reads "clearClassesVisits".
     */
    override fun clearDbClassesVisits(): Completable = trace(completable(db.classesVisitsDao()) { it.clear() }, "PerfectGymDb", "clearClassesVisits")
    override fun clearDbClubs(): Completable = trace(completable(db.clubDao()) { it.clear() }, "PerfectGymDb", "clearDbClubs")
    /**
     * This empties club photos for every company at once. The photo timestamp loader is per
     * company, but this clear takes no companyId.
     */
    override fun clearDbClubsPhotos(): Completable = trace(completable(db.clubPhotoDao()) { it.clear() }, "PerfectGymDb", "clearDbClubsPhotos")
    /**
     * Challenges and competitions are separate tables with separate DAOs. Clearing one family
     * leaves the other's rows in place.
     */
    override fun clearDbCompetitions(): Completable = trace(completable(db.competitionDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitions")
    override fun clearDbCompetitionsAttendances(): Completable = trace(completable(db.competitionAttendanceDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitionsAttendances")
    override fun clearDbCompetitionsJoins(): Completable = trace(completable(db.competitionJoinDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitionsJoins")
    override fun clearDbCompetitionsParticipants(): Completable = trace(completable(db.competitionParticipantDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitionsParticipants")
    override fun clearDbCompetitionsProgresses(): Completable = trace(completable(db.competitionProgressDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitionsProgresses")
    override fun clearDbCompetitionsTrackingServices(): Completable = trace(completable(db.competitionTrackingServiceDao()) { it.clear() }, "PerfectGymDb", "clearDbCompetitionsTrackingServices")
    /**
     * Club limits are loaded per company but cleared here for all companies together.
     */
    override fun clearDbClubLimits(): Completable = trace(completable(db.clubLimitDao()) { it.clear() }, "PerfectGymDb", "clearDbClubLimits")
    override fun clearDbEquipment(): Completable = trace(completable(db.equipmentDao()) { it.clear() }, "PerfectGymDb", "clearDbEquipment")
}
