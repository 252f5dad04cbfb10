/*
 * Keeps the app's gym, membership and activity data in a Room database and hands it to the rest of
 * the program as RxJava Completables, Singles and Maybes, with save, load, newest-timestamp, clear
 * and clear-deleted methods for each table. Every write goes through the private completable
 * helper, which runs one DAO call inside a Room transaction on the io scheduler. Most reads go
 * through single or singleList, which turn a DAO Maybe into a Single with a fallback value for the
 * no-row case. Composite reads for clubs, challenges, competitions, goals, referrals, timeline
 * activities and tracking services zip several DAO queries and build one result object from their
 * outputs. The bulk clear methods chain per-table clears with concatArray so they run one after
 * another. All of this shares the single db field, whose nested DB class declares the schema and
 * one DAO getter per table.
 */
package com.talsatro.perfectgym.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ChallengeParticipant
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.Competition
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.db.dao.DbAccountDao
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao
import com.talsatro.perfectgym.db.dao.DbAccountProductDao
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao
import com.talsatro.perfectgym.db.dao.DbChallengeAttendanceDao
import com.talsatro.perfectgym.db.dao.DbChallengeDao
import com.talsatro.perfectgym.db.dao.DbChallengeJoinDao
import com.talsatro.perfectgym.db.dao.DbChallengeParticipantDao
import com.talsatro.perfectgym.db.dao.DbChallengeProgressDao
import com.talsatro.perfectgym.db.dao.DbChallengeTrackingServiceDao
import com.talsatro.perfectgym.db.dao.DbClassBookingDao
import com.talsatro.perfectgym.db.dao.DbClassReminderDao
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao
import com.talsatro.perfectgym.db.dao.DbClassesDao
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao
import com.talsatro.perfectgym.db.dao.DbClassesTagDao
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao
import com.talsatro.perfectgym.db.dao.DbClubDao
import com.talsatro.perfectgym.db.dao.DbClubLimitDao
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao
import com.talsatro.perfectgym.db.dao.DbCompanyDao
import com.talsatro.perfectgym.db.dao.DbCompetitionAttendanceDao
import com.talsatro.perfectgym.db.dao.DbCompetitionDao
import com.talsatro.perfectgym.db.dao.DbCompetitionJoinDao
import com.talsatro.perfectgym.db.dao.DbCompetitionParticipantDao
import com.talsatro.perfectgym.db.dao.DbCompetitionProgressDao
import com.talsatro.perfectgym.db.dao.DbCompetitionTrackingServiceDao
import com.talsatro.perfectgym.db.dao.DbContactDao
import com.talsatro.perfectgym.db.dao.DbContractChargeDao
import com.talsatro.perfectgym.db.dao.DbEquipmentDao
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao
import com.talsatro.perfectgym.db.dao.DbFavouriteClubDao
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao
import com.talsatro.perfectgym.db.dao.DbGoalDao
import com.talsatro.perfectgym.db.dao.DbGoalProgressDao
import com.talsatro.perfectgym.db.dao.DbOpeningHoursDao
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao
import com.talsatro.perfectgym.db.dao.DbProductClubDao
import com.talsatro.perfectgym.db.dao.DbProductDao
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao
import com.talsatro.perfectgym.db.dao.DbRateAppDialogSettingsDao
import com.talsatro.perfectgym.db.dao.DbReferralDao
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao
import com.talsatro.perfectgym.db.dao.DbTrainerDao
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao
import com.talsatro.perfectgym.db.dao.DbUrlDao
import com.talsatro.perfectgym.util.CLASSES_BOOKING_PERIOD_DAYS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.emptyDbReferralsRule
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.trace
import com.talsatro.perfectgym.util.zip
import io.reactivex.Completable
import io.reactivex.Completable.concatArray
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
/**
 * Room-backed PerfectGymDb. A database is built when the instance is created; the default name
 * selects the on-disk file, and inMemory swaps in a throwaway database, for example in tests.
 * All table access goes through the DAO getters declared on the nested DB class, each table
 * reached through its own DAO.
 */
@Suppress("MaxLineLength", "LongParameterList", "StringLiteralDuplication", "TooManyFunctions")
class RoomPerfectGymDb(
    context: Context,
    name: String = "perfect-gym-db",
    inMemory: Boolean = false,
) : PerfectGymDb {

    /**
     * Built in the initializer, so every RoomPerfectGymDb instance owns its own Room database
     * object, and close() later releases exactly this one; two instances built with the same name
     * point at the same file through separate objects.
     */
    private val db =
        if (inMemory) {
            // The in-memory branch registers no migrations and no destructive fallback, because
            // its tables are created fresh on every construction and vanish with the process, so a
            // test that builds a new instance never sees rows from an earlier one.
            Room.inMemoryDatabaseBuilder(context, DB::class.java).build()
        } else {
            // On disk MIGRATION_39_40 is the only registered step. fallbackToDestructiveMigration
            // makes Room drop and recreate every table when the stored version cannot be reached
            // through registered migrations, for example a file at version 38 opened by schema
            // version 40. Raising the version in @Database without adding a migration therefore
            // erases all local rows.
            Room.databaseBuilder(context, DB::class.java, name)
                .addMigrations(MIGRATION_39_40)
                .fallbackToDestructiveMigration()
                .build()
        }

    /**
     * Used as the defaultIfEmpty value for the club limit query in loadClubDetails. Maybes.zip
     * emits only when every source emits, so without this default a club that has no limit row
     * would make the whole club details load complete with no value.
     */
    private val DEFAULT_CLUB_LIMIT = DbClubLimit(0, 0, 0, null, 0, false)

    // The first constructor parameter keeps its default value.
    private val DEFAULT_FAVOURITES_SETTINGS = DbFavouritesSettings(
        isFavouriteClubsEnabled = false,
        isFavouriteTrainersEnabled = false,
        isFavouriteClassesEnabled = false,
    )

    /**
     * Returned by loadRateAppDialogSettings while no settings row is stored, because single falls
     * back to it when the DAO Maybe completes empty; its timestamp is Instant.EPOCH.
     */
    private val DEFAULT_RATE_APP_DIALOG_SETTINGS = DbRateAppDialogSettings(1, Instant.EPOCH)

    /**
     * Each save method upserts: the fetchers ask only for rows changed since the newest stored one,
     * so rows left out of the list are kept (a row deleted on the server comes back marked
     * isDeleted). The list is passed to doIfNotEmpty, and then to the DAO's insert in one call.
     * Constraint errors are wrapped with the method name and the list so the failing data can be
     * identified.
     */
    override fun saveDbAccounts(accounts: List<DbAccount>): Completable = accounts.doIfNotEmpty { list ->
        completable(db.accountDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccounts")
            .wrapConstraintError("saveDbAccounts", list)
    }

    /**
     * Follows the same chain as the other list saves, but the DAO method called is insert rather
     * than insertAll; the whole list still goes to the DAO in one call inside one transaction.
     */
    override fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable = settings.doIfNotEmpty { list ->
        completable(db.accountNotificationsSettingsDao()) { it.insert(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccountNotificationsSettings")
            .wrapConstraintError("saveDbAccountNotificationsSettings", list)
    }

    /**
     * The completable helper runs the insert inside db.runInTransaction, so if any row of the list
     * throws, Room ends the transaction without marking it successful, none of that list is kept,
     * and the exception reaches the subscriber as the Completable's error after trace and
     * wrapConstraintError have seen it.
     */
    override fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable = accountProducts.doIfNotEmpty { list ->
        completable(db.accountProductDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccountProducts")
            .wrapConstraintError("saveDbAccountProducts", list)
    }

    /**
     * Rows saved here are the ones loadActivitiesConfigurations and
     * loadTrackingServiceWithConfigurations later read back through the same
     * activityConfigurationDao.
     */
    override fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable = activitiesConfigurations.doIfNotEmpty { list ->
        completable(db.activityConfigurationDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbActivitiesConfigurations")
            .wrapConstraintError("saveDbActivitiesConfigurations", list)
    }

    /**
     * Both trace and wrapConstraintError are given the label saveDbBookings rather than the method
     * name, so performance traces and wrapped errors for class bookings carry that label;
     * doClassBookingExist later asks the same DAO whether a booking id is present.
     */
    override fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable = bookings.doIfNotEmpty { list ->
        completable(db.classBookingDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbBookings")
            .wrapConstraintError("saveDbBookings", list)
    }

    /**
     * Challenge rows saved here feed loadActiveDbChallenges, loadAvailableDbChallenges and
     * loadPastDbChallenges, which all query challengeDao with a time supplied by the caller.
     */
    override fun saveDbChallenges(challenges: List<DbChallenge>): Completable = challenges.doIfNotEmpty { list ->
        completable(db.challengeDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallenges")
            .wrapConstraintError("saveDbChallenges", list)
    }

    /**
     * Attendance rows have their own newest-timestamp reader,
     * loadDbChallengesAttendancesMaxTimestamp, which returns 0 while this table is empty.
     */
    override fun saveDbChallengesAttendances(challengesAttendances: List<DbChallengeAttendance>): Completable = challengesAttendances.doIfNotEmpty { list ->
        completable(db.challengeAttendanceDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesAttendances")
            .wrapConstraintError("saveDbChallengesAttendances", list)
    }

    /**
     * Join rows saved here go to challengeJoinDao and are removed by clearMembershipData through
     * clearDbChallengesJoins.
     */
    override fun saveDbChallengesJoins(challengesJoins: List<DbChallengeJoin>): Completable = challengesJoins.doIfNotEmpty { list ->
        completable(db.challengeJoinDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesJoins")
            .wrapConstraintError("saveDbChallengesJoins", list)
    }

    /**
     * Participants saved here are what LoadChallengeParticipantsBlock reads when
     * loadChallengeDetails assembles a challenge.
     */
    override fun saveDbChallengesParticipants(challengesParticipants: List<DbChallengeParticipant>): Completable = challengesParticipants.doIfNotEmpty { list ->
        completable(db.challengeParticipantDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesParticipants")
            .wrapConstraintError("saveDbChallengesParticipants", list)
    }

    override fun saveDbChallengesProgresses(challengesProgresses: List<DbChallengeProgress>): Completable = challengesProgresses.doIfNotEmpty { list ->
        completable(db.challengeProgressDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesProgresses")
            .wrapConstraintError("saveDbChallengesProgresses", list)
    }

    /**
     * Links between challenges and tracking services; loadChallengeDetails reads tracking services
     * for a challenge through trackingServiceDao, not through this DAO.
     */
    override fun saveDbChallengesTrackingServices(challengesTrackingServices: List<DbChallengeTrackingService>): Completable = challengesTrackingServices.doIfNotEmpty { list ->
        completable(db.challengeTrackingServiceDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesTrackingServices")
            .wrapConstraintError("saveDbChallengesTrackingServices", list)
    }

    /**
     * Companies are cleared by clearAllData through clearDbCompanies, not by clearUserData or
     * clearMembershipData.
     */
    override fun saveDbCompanies(companies: List<DbCompany>): Completable = companies.doIfNotEmpty { list ->
        completable(db.companyDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbCompanies")
            .wrapConstraintError("saveDbCompanies", list)
    }

    /**
     * Contacts saved here are read back per club by loadClubDetails through
     * contactDao().load(clubId).
     */
    override fun saveDbContacts(contacts: List<DbContact>): Completable = contacts.doIfNotEmpty { list ->
        completable(db.contactDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbContacts")
            .wrapConstraintError("saveDbContacts", list)
    }

    /**
     * Classes saved here are later pruned by clearOutdatedClasses, which hands classesDao a
     * threshold string computed seven days before the time it is given.
     */
    override fun saveDbClasses(classes: List<DbClasses>): Completable = classes.doIfNotEmpty { list ->
        completable(db.classesDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbClasses")
            .wrapConstraintError("saveDbClasses", list)
    }

    /**
     * Participants saved here are read back all at once by loadDbClassesParticipants or for one
     * class by loadDbClassesParticipantsOfClasses.
     */
    override fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable = classesParticipants.doIfNotEmpty { list ->
        completable(db.classesParticipantsDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbClassesParticipants")
            .wrapConstraintError("saveDbClassesParticipants", list)
    }

    /**
     * Ratings are cleared in clearMembershipData through clearDbClassesRatings, whose trace label
     * is clearClassesRatings.
     */
    override fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable = classesRatings.doIfNotEmpty { list ->
        completable(db.classesRatingDao()) { it.insertAll(list) }
            .trace(PERFORMANCE_ENTITY, "saveDbClassesRatings")
            .wrapConstraintError("saveDbClassesRatings", list)
    }

    // Save methods write through their DAOs; list saves are skipped when the list is empty.

    override fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable = classesTags
        .doIfNotEmpty { list ->
            completable(db.classesTagDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClassesTags")
                .wrapConstraintError("saveDbClassesTags", list)
        }

    /**
     * Class types are read back either whole or filtered by club, through LoadDbClassesTypesQuery
     * or LoadDbClassesTypesInClubQuery.
     */
    override fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable = classesTypes
        .doIfNotEmpty { list ->
            completable(db.classesTypeDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClassesTypes")
                .wrapConstraintError("saveDbClassesTypes", list)
        }

    override fun saveDbClassesTypesRatingSummaries(
        classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>
    ): Completable {
        // The rating summaries table has a save, a load and a newest-timestamp reader here but no
        // clear method, so none of the bulk clear chains remove its rows.
        return classesTypesRatingSummaries
            .doIfNotEmpty { list ->
                completable(db.classesTypesRatingSummariesDao()) { it.insertAll(list) }
                    .trace("PerfectGymDb", "saveDbClassesTypesRatingSummaries")
                    .wrapConstraintError("saveDbClassesTypesRatingSummaries", list)
            }
    }

    /**
     * Traced and wrapped under saveDbClassesTypeTags, which differs from the method name by one
     * letter, so search logs for that label.
     */
    override fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable = classesTypesTags
        .doIfNotEmpty { list ->
            completable(db.classesTypeTagDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClassesTypeTags")
                .wrapConstraintError("saveDbClassesTypeTags", list)
        }

    /**
     * Visits saved here are what loadUnratedClassesVisits later filters.
     */
    override fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable = classesVisits
        .doIfNotEmpty { list ->
            completable(db.classesVisitsDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClassesVisits")
                .wrapConstraintError("saveDbClassesVisits", list)
        }

    /**
     * A single reminder rather than a list, so there is no empty check; the trace and error label
     * is the plural saveDbClassReminders.
     */
    override fun saveDbClassReminder(reminder: DbClassReminder): Completable =
        completable(db.classReminderDao()) { it.insert(reminder) }
            .trace("PerfectGymDb", "saveDbClassReminders")
            .wrapConstraintError("saveDbClassReminders", reminder)

    /**
     * A single settings object goes straight to the DAO's insert in its own transaction;
     * loadDbClassReminderSettings returns DbClassReminderDialogSettings(true) while no row is
     * stored.
     */
    override fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable =
        completable(db.classReminderSettingsDao()) { it.insert(settings) }
            .trace("PerfectGymDb", "saveDbClassReminderSettings")
            .wrapConstraintError("saveDbClassReminderSettings", settings)

    /**
     * Clubs are cleared only by clearAllData, so clearUserData and clearMembershipData leave them
     * in place.
     */
    override fun saveDbClubs(clubs: List<DbClub>): Completable = clubs
        .doIfNotEmpty { list ->
            completable(db.clubDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClubs")
                .wrapConstraintError("saveDbClubs", list)
        }

    /**
     * An empty club limits list does not reach the DAO.
     */
    override fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable = clubLimits
        .doIfNotEmpty { list ->
            completable(db.clubLimitDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClubLimits")
                .wrapConstraintError("saveDbClubLimits", list)
        }

    /**
     * Photos saved here are read back as URLs per club by loadClubDetails through
     * clubPhotoDao().loadUrls(clubId).
     */
    override fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable = clubsPhotos
        .doIfNotEmpty { list ->
            completable(db.clubPhotoDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbClubsPhotos")
                .wrapConstraintError("saveDbClubsPhotos", list)
        }

    /**
     * Competition rows feed loadDbCompetitions, loadActiveDbCompetitions and the competition
     * details loaders.
     */
    override fun saveDbCompetitions(competitions: List<DbCompetition>): Completable = competitions
        .doIfNotEmpty { list ->
            completable(db.competitionDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbCompetitions")
                .wrapConstraintError("saveDbCompetitions", list)
        }

    override fun saveDbCompetitionsAttendances(competitionsAttendances: List<DbCompetitionAttendance>): Completable {
        // Attendances for competitions are handled exactly like those for challenges, in a
        // separate table with a separate DAO.
        return competitionsAttendances
            .doIfNotEmpty { list ->
                completable(db.competitionAttendanceDao()) { it.insertAll(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsAttendances")
                    .wrapConstraintError("saveDbCompetitionsAttendances", list)
            }
    }

    /**
     * Join rows saved here decide isJoined in loadCompetitionDetails, where a competition counts
     * as joined when a join row with its id is not marked deleted.
     */
    override fun saveDbCompetitionsJoins(competitionsJoins: List<DbCompetitionJoin>): Completable = competitionsJoins
        .doIfNotEmpty { list ->
            completable(db.competitionJoinDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbCompetitionsJoins")
                .wrapConstraintError("saveDbCompetitionsJoins", list)
        }

    /**
     * Participants are read back for one competition by loadCompetitionDetails through
     * loadCompetitionParticipants.
     */
    override fun saveDbCompetitionsParticipants(competitionsParticipants: List<DbCompetitionParticipant>): Completable {
        return competitionsParticipants
            .doIfNotEmpty { list ->
                completable(db.competitionParticipantDao()) { it.insertAll(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsParticipants")
                    .wrapConstraintError("saveDbCompetitionsParticipants", list)
            }
    }

    /**
     * Progress rows are cleared by clearMembershipData and their deleted rows by
     * clearAllDeletedData.
     */
    override fun saveDbCompetitionsProgresses(competitionsProgresses: List<DbCompetitionProgress>): Completable {
        return competitionsProgresses
            .doIfNotEmpty { list ->
                completable(db.competitionProgressDao()) { it.insertAll(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsProgresses")
                    .wrapConstraintError("saveDbCompetitionsProgresses", list)
            }
    }

    /**
     * Tracking service links for competitions; the details loaders read tracking services through
     * trackingServiceDao with LoadCompetitionTrackingServices.
     */
    override fun saveDbCompetitionsTrackingServices(trackingServices: List<DbCompetitionTrackingService>): Completable {
        return trackingServices
            .doIfNotEmpty { list ->
                completable(db.competitionTrackingServiceDao()) { it.insertAll(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsTrackingServices")
                    .wrapConstraintError("saveDbCompetitionsTrackingServices", list)
            }
    }

    /**
     * Contract charges appear in both clearUserData and clearMembershipData, so a clearUserData
     * run clears this table twice, the second time on an already empty table.
     */
    override fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable = contractCharges
        .doIfNotEmpty { list ->
            completable(db.contractChargeDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbContractCharges")
                .wrapConstraintError("saveDbContractCharges", list)
        }

    /**
     * Equipment is read back per club in loadClubDetails and has a newest-timestamp reader that
     * takes a company id.
     */
    override fun saveDbEquipment(equipment: List<DbEquipment>): Completable = equipment
        .doIfNotEmpty { list ->
            completable(db.equipmentDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbEquipment")
                .wrapConstraintError("saveDbEquipment", list)
        }

    /**
     * Unlike most list saves this one is not passed through doIfNotEmpty, so even an empty list
     * opens a transaction and reaches the DAO's insert.
     */
    override fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable =
        completable(db.favouriteClassesDao()) { it.insert(classes) }
            .trace("PerfectGymDb", "saveDbFavouriteClasses")
            .wrapConstraintError("saveDbFavouriteClasses", classes)

    /**
     * Also called without doIfNotEmpty; the favourite club ids stored here decide isFavourite in
     * loadClubDetails.
     */
    override fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable =
        completable(db.favouriteClubDao()) { it.insert(favouriteClubs) }
            .trace("PerfectGymDb", "saveDbFavouriteClubs")
            .wrapConstraintError("saveDbFavouriteClubs", favouriteClubs)

    /**
     * Like the other two favourites saves, the DAO's insert is called even for an empty list.
     */
    override fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable =
        completable(db.favouriteTrainerDao()) { it.insert(favouriteTrainers) }
            .trace("PerfectGymDb", "saveDbFavouriteTrainers")
            .wrapConstraintError("saveDbFavouriteTrainers", favouriteTrainers)

    // Every save method follows the same chain: a DAO call inside completable, then trace, then
    // wrapConstraintError. New save methods should keep that order so they behave like the others.

    override fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable =
        completable(db.favouritesSettingsDao()) { it.insert(settings) }
            .trace("PerfectGymDb", "saveDbFavouritesSettings")
            .wrapConstraintError("saveDbFavouritesSettings", settings)

    /**
     * Feature settings are cleared in clearMembershipData rather than clearUserData, and have
     * their own newest-timestamp reader.
     */
    override fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable =
        settings.doIfNotEmpty { list ->
            completable(db.featureSettingsDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbFeatureSettings")
                .wrapConstraintError("saveDbFeatureSettings", list)
        }

    /**
     * Goals saved here are what loadGoal pairs with goal progresses through Maybe.zip.
     */
    override fun saveDbGoals(goals: List<DbGoal>): Completable =
        goals.doIfNotEmpty { list ->
            completable(db.goalDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbGoals")
                .wrapConstraintError("saveDbGoals", list)
        }

    /**
     * Progress rows are the second source of loadGoal, so while this table yields no value
     * loadGoal completes without one.
     */
    override fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable =
        goalsProgresses.doIfNotEmpty { list ->
            completable(db.goalProgressDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbGoalsProgresses")
                .wrapConstraintError("saveDbGoalsProgresses", list)
        }

    /**
     * Opening hours are read back per club in loadClubDetails; their newest-timestamp reader takes
     * a company id.
     */
    override fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable =
        hours.doIfNotEmpty { list ->
            completable(db.openingHoursDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbOpeningHours")
                .wrapConstraintError("saveDbOpeningHours", list)
        }

    /**
     * Exceptions to the opening hours, read back per club in loadClubDetails next to the regular
     * hours.
     */
    override fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable =
        hoursExceptions.doIfNotEmpty { list ->
            completable(db.openingHoursExceptionsDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbOpeningHoursExceptions")
                .wrapConstraintError("saveDbOpeningHoursExceptions", list)
        }

    /**
     * Pending orders have a save, loads, a clear and deletePendingOrder by payment id, but they
     * appear in none of the bulk clear chains.
     */
    override fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable =
        pendingOrders.doIfNotEmpty { list ->
            completable(db.pendingOrderDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbPendingOrders")
                .wrapConstraintError("saveDbPendingOrders", list)
        }

    /**
     * Scores saved here are cleared by clearMembershipData through clearDbPerfectScores.
     */
    override fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable =
        perfectScores.doIfNotEmpty { list ->
            completable(db.perfectScoreDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbPerfectScores")
                .wrapConstraintError("saveDbPerfectScores", list)
        }

    /**
     * Levels appear in both clearUserData and clearMembershipData, so they are cleared twice in
     * one clearUserData run.
     */
    override fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable =
        levels.doIfNotEmpty { list ->
            completable(db.perfectScoreLevelDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbPerfectScoreLevels")
                .wrapConstraintError("saveDbPerfectScoreLevels", list)
        }

    /**
     * A single settings object; loadDbPerfectScoreSettings falls back to DbPerfectScoreSettings(1,
     * false) while none is stored.
     */
    override fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable =
        completable(db.perfectScoreSettingsDao()) { it.insert(settings) }
            .trace("PerfectGymDb", "saveDbPerfectScoreSettings")
            .wrapConstraintError("saveDbPerfectScoreSettings", settings)

    /**
     * Calls the DAO's insert rather than insertAll; clearOutdatedPersonalTrainingBookings later
     * prunes these rows with a seven-day threshold.
     */
    override fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable =
        bookings.doIfNotEmpty { list ->
            completable(db.personalTrainingBookingsDao()) { it.insert(list) }
                .trace("PerfectGymDb", "saveDbPersonalTrainingBookings")
                .wrapConstraintError("saveDbPersonalTrainingBookings", list)
        }

    /**
     * Personal training types can be read back whole or for one company, and their
     * newest-timestamp reader takes a company id.
     */
    override fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable =
        personalTrainingTypes.doIfNotEmpty { list ->
            completable(db.personalTrainingTypesDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbPersonalTrainingTypes")
                .wrapConstraintError("saveDbPersonalTrainingTypes", personalTrainingTypes)
        }

    /**
     * Products are read back whole, or as AvailableProduct projections for one club through
     * loadDbAvailableProducts.
     */
    override fun saveDbProducts(products: List<DbProduct>): Completable =
        products.doIfNotEmpty { list ->
            completable(db.productDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbProducts")
                .wrapConstraintError("saveDbProducts", list)
        }

    /**
     * Categories can be read back whole or for one company; both loaders use the same trace label.
     */
    override fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable =
        productCategories.doIfNotEmpty { list ->
            completable(db.productCategoryDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbProductsCategories")
                .wrapConstraintError("saveDbProductsCategories", list)
        }

    /**
     * Rows linking products to categories; loadDbProductProductCategories has one overload for all
     * rows and one for a company.
     */
    override fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable =
        productProductCategories.doIfNotEmpty { list ->
            completable(db.productProductCategoryDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbProductProductCategories")
                .wrapConstraintError("saveDbProductProductCategories", list)
        }

    /**
     * Rows linking products to clubs, cleared together with products in clearMembershipData.
     */
    override fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable =
        productsClubs.doIfNotEmpty { list ->
            completable(db.productClubDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbProductsClubs")
                .wrapConstraintError("saveDbProductsClubs", list)
        }

    /**
     * Notifications saved here are later pruned by clearOutdatedPushNotifications with a threshold
     * 183 days before the given time, and can be marked read one by one or all together.
     */
    override fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable =
        notifications.doIfNotEmpty { list ->
            completable(db.pushNotificationDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbPushNotifications")
                .wrapConstraintError("saveDbPushNotifications", list)
        }

    /**
     * Overwrites are decided by the DAO's insert; loadRateAppDialogSettings returns
     * DEFAULT_RATE_APP_DIALOG_SETTINGS while no row is stored.
     */
    override fun saveRateAppDialogSettings(settings: DbRateAppDialogSettings): Completable =
        completable(db.rateAppDialogSettingsDao()) { it.insert(settings) }
            .trace("PerfectGymDb", "saveRateAppDialogSettings")
            .wrapConstraintError("saveRateAppDialogSettings", settings)

    /**
     * Referrals saved here are the first source of the Maybe.zip in loadReferralsDetails.
     */
    override fun saveDbReferrals(referrals: List<DbReferral>): Completable =
        referrals.doIfNotEmpty { list ->
            completable(db.referralDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbReferrals")
                .wrapConstraintError("saveDbReferrals", list)
        }

    /**
     * Prizes saved here are the second source of the Maybe.zip in loadReferralsDetails.
     */
    override fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable =
        referralsPrizes.doIfNotEmpty { list ->
            completable(db.referralsPrizeDao()) { it.insertAll(list) }
                .trace("PerfectGymDb", "saveDbReferralsPrizes")
                .wrapConstraintError("saveDbReferralsPrizes", list)
        }

    /**
     * Each save method pairs a DAO with a block object. The block calls insertAll with the
     * whole list in a single DAO call. The operation name given to trace and wrapConstraintError
     * matches the method, so failures can be traced back to the list being saved.
     */
    override fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>) = referralsRules.doIfNotEmpty {
        // SaveDbReferralsRulesBlock is a data class implementing the DAO function type, so
        // completable receives it as its block and calls invoke with the DAO inside the
        // transaction.
        completable(db.referralsRuleDao(), SaveDbReferralsRulesBlock(it))
                .trace("PerfectGymDb", "saveDbReferralsRules")
                .wrapConstraintError("saveDbReferralsRules", it)
    }

    override fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>) = remoteAccounts.doIfNotEmpty {
        // The block is built from remoteAccounts, the method parameter, while wrapConstraintError
        // gets it, the value doIfNotEmpty passes to the lambda.
        completable(db.remoteAccountDao(), SaveDbRemoteAccountsBlock(remoteAccounts))
                .trace("PerfectGymDb", "saveDbRemoteAccounts")
                .wrapConstraintError("saveDbRemoteAccounts", it)
    }

    override fun saveDbRemoteAccountContracts(remoteAccountContracts: List<DbRemoteAccountContract>) = remoteAccountContracts.doIfNotEmpty {
        // Contracts saved here are read back sorted by status order in
        // loadRemoteAccountContractsByStatuses.
        completable(db.remoteAccountContractDao(), SaveDbRemoteAccountContractsBlock(it))
                .trace("PerfectGymDb", "saveDbRemoteAccountContracts")
                .wrapConstraintError("saveDbRemoteAccountContracts", it)
    }

    override fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>) = remotePaymentPlans.doIfNotEmpty {
        // Traced and wrapped under saveDbPaymentPlans, not the method name
        // saveDbRemotePaymentPlans.
        completable(db.paymentPlanDao(), SaveDbRemotePaymentPlansBlock(it))
                .trace("PerfectGymDb", "saveDbPaymentPlans")
                .wrapConstraintError("saveDbPaymentPlans", it)
    }

    override fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>) = timelineActivities.doIfNotEmpty {
        // Activities saved here are joined with their stats by loadTimelineActivitiesWithStats and
        // loadTimelineActivityWithStats.
        completable(db.timelineActivitiesDao(), SaveDbTimelineActivitiesBlock(it))
                .trace("PerfectGymDb", "saveDbTimelineActivities")
                .wrapConstraintError("saveDbTimelineActivities", it)
    }

    override fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>) = timelineActivitiesStats.doIfNotEmpty {
        // Stats saved here are matched to activities by activityId in the timeline loaders; stats
        // whose activity is not loaded are not returned.
        completable(db.timelineActivitiesStatsDao(), SaveDbTimelineActivitiesStatsBlock(it))
                .trace("PerfectGymDb", "saveDbTimelineActivitiesStats")
                .wrapConstraintError("saveDbTimelineActivitiesStats", it)
    }

    override fun saveDbTrackingServices(trackingServices: List<DbTrackingService>) = trackingServices.doIfNotEmpty {
        // Tracking services saved here are read back with their activity configurations by the two
        // tracking service loaders.
        completable(db.trackingServiceDao(), SaveDbTrackingServicesBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServices")
                .wrapConstraintError("saveDbTrackingServices", it)
    }

    override fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>) = trackingServicesActivities.doIfNotEmpty {
        // Tracking service activities are cleared only by clearAllData, not by clearUserData.
        completable(db.trackingServiceActivityDao(), SaveDbTrackingServicesActivitiesBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServicesActivities")
                .wrapConstraintError("saveDbTrackingServicesActivities", it)
    }

    override fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>) = trackingServicesConnections.doIfNotEmpty {
        // Connections are user data: clearUserData clears them, while the tracking services they
        // belong to survive until clearAllData.
        completable(db.trackingServiceConnectionDao(), SaveDbTrackingServicesConnectionsBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServicesConnections")
                .wrapConstraintError("saveDbTrackingServicesConnections", it)
    }

    override fun saveDbTrainers(trainers: List<DbTrainer>) = trainers.doIfNotEmpty {
        // Trainers saved here are sorted with trainerComparator when loadClubDetails returns the
        // trainers of a club.
        completable(db.trainerDao(), SaveDbTrainersBlock(it))
                .trace("PerfectGymDb", "saveDbTrainers")
                .wrapConstraintError("saveDbTrainers", it)
    }

    override fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>) = trainersClubs.doIfNotEmpty {
        // Trainer and club links are read back all at once or for one club through
        // TrainersClubsLoadByClub.
        completable(db.trainerClubDao(), SaveDbTrainersClubsBlock(it))
                .trace("PerfectGymDb", "saveDbTrainersClubs")
                .wrapConstraintError("saveDbTrainersClubs", it)
    }

    override fun saveDbUrls(urls: List<DbUrl>) = urls.doIfNotEmpty {
        // URLs are read back per club in loadClubDetails and have a newest-timestamp reader that
        // takes a company id.
        completable(db.urlDao(), SaveDbUrlsBlock(it))
                .trace("PerfectGymDb", "saveDbUrls")
                .wrapConstraintError("saveDbUrls", it)
    }

    /**
     * Unlike the other save methods, this one is not wrapped in doIfNotEmpty. An empty skills list
     * still reaches insert and still produces the trace and the constraint-error wrapping.
     */
    override fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable {
        // The block calls the DAO's insert, not insertAll, and the trace and error label is
        // saveDbPtTrainersSkills rather than the method name.
        return completable(db.trainerSkillDao(), SaveDbTrainersSkillsBlock(skills))
                .trace("PerfectGymDb", "saveDbPtTrainersSkills")
                .wrapConstraintError("saveDbPtTrainersSkills", skills)
    }

    /**
     * singleList gives an empty list when the DAO Maybe completes without a value, so none of
     * these list loads signals NoSuchElementException for an empty table.
     */
    override fun loadDbAccounts(): Single<List<DbAccount>> {
        return singleList(db.accountDao(), LoadDbAccounts)
                .trace("PerfectGymDb", "loadDbAccounts")
    }

    override fun loadDbAccountNotificationsSettings(): Single<List<DbAccountNotificationsSettings>> {
        return singleList(db.accountNotificationsSettingsDao(), LoadDbAccountNotificationsSettings)
                .trace("PerfectGymDb", "loadDbAccountNotificationsSettings")
    }

    override fun loadDbAccountProducts(): Single<List<DbAccountProduct>> {
        return singleList(db.accountProductDao(), LoadDbAccountProducts)
                .trace("PerfectGymDb", "loadDbAccountProducts")
    }

    override fun loadDbActivitiesConfigurations(): Single<List<DbActivityConfiguration>> {
        return singleList(db.activityConfigurationDao(), LoadDbActivitiesConfigurations)
                .trace("PerfectGymDb", "loadDbActivitiesConfigurations")
    }

    /**
     * Returns ActivityConfiguration projections for one tracking service rather than raw
     * DbActivityConfiguration rows; an unknown id yields an empty list.
     */
    override fun loadActivitiesConfigurations(trackingServiceId: Long): Single<List<ActivityConfiguration>> {
        return singleList(db.activityConfigurationDao(), LoadActivitiesConfigurations(trackingServiceId))
                .trace("PerfectGymDb", "loadActivitiesConfigurations")
    }

    /**
     * The block is a stateless object, so one instance serves every call; the trace label is
     * loadDbBookings.
     */
    override fun loadDbClassBookings(): Single<List<DbClassBooking>> {
        return singleList(db.classBookingDao(), LoadDbClassBookingsBlock)
                .trace("PerfectGymDb", "loadDbBookings")
    }

    /**
     * Goes to the DAO's Single directly instead of through single, so whatever that query returns
     * for an unknown id is the answer; only the io scheduler and trace, under bookingExists, are
     * added.
     */
    override fun doClassBookingExist(bookingId: Long): Single<Boolean> {
        return db.classBookingDao().bookingExists(bookingId)
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "bookingExists")
    }

    /**
     * Returns every challenge row; the active, available and past loaders below are the filtered
     * views.
     */
    override fun loadDbChallenges(): Single<List<DbChallenge>> {
        return singleList(db.challengeDao(), LoadDbChallenges)
                .trace("PerfectGymDb", "loadDbChallenges")
    }

    /**
     * The challenge slot defaults to Optional(null), so its Single still emits when no challenge
     * is found, but ChallengeDetailsZip unwraps it with !! and the zipped Single then fails with a
     * NullPointerException. Callers must pass a challengeId that the DAO query returns at
     * currentTime; tracking services and participants default to empty lists.
     */
    override fun loadChallengeDetails(challengeId: Long, currentTime: Instant): Single<ChallengeDetails> {
        return Singles.zip(
                single(db.challengeDao(), Optional<ChallengeDetails>(null), LoadChallengeDetailsBlock(challengeId, currentTime)),
                singleList(db.trackingServiceDao(), LoadChallengeTrackingServices(challengeId)),
                singleList(db.challengeParticipantDao(), LoadChallengeParticipantsBlock(challengeId)),
                ChallengeDetailsZip()
        ).trace("PerfectGymDb", "loadChallengeDetails")
    }

    /**
     * Each call builds a new LoadActiveDbChallengesBlock holding currentTime, so the DAO query
     * sees the time given on this call and not the time of an earlier one.
     */
    override fun loadActiveDbChallenges(currentTime: Instant): Single<List<ActiveChallenge>> {
        return singleList(db.challengeDao(), LoadActiveDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadActiveDbChallenges")
    }

    override fun loadAvailableDbChallenges(currentTime: Instant): Single<List<AvailableChallenge>> {
        return singleList(db.challengeDao(), LoadAvailableDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadAvailableDbChallenges")
    }

    override fun loadPastDbChallenges(currentTime: Instant): Single<List<PastChallenge>> {
        return singleList(db.challengeDao(), LoadPastDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadPastDbChallenges")
    }

    /**
     * Raw attendance rows, with no time filter.
     */
    override fun loadDbChallengesAttendances(): Single<List<DbChallengeAttendance>> {
        return singleList(db.challengeAttendanceDao(), LoadDbChallengesAttendances)
                .trace("PerfectGymDb", "loadDbChallengesAttendances")
    }

    // Orders trainers by display name using the locale-aware collator
    private val trainerComparator = Comparator<DbTrainer?> { trainer, otherTrainer ->
        DI.provideCollator().compare(trainer?.displayName, otherTrainer?.displayName)
    }

    /**
     * Raw join rows, including any that are marked deleted, since the loader does no filtering of
     * its own.
     */
    override fun loadDbChallengesJoins(): Single<List<DbChallengeJoin>> = singleList(db.challengeJoinDao(), LoadDbChallengesJoins)
            .trace("PerfectGymDb", "loadDbChallengesJoins")

    override fun loadDbChallengesProgresses(): Single<List<DbChallengeProgress>> = singleList(db.challengeProgressDao(), LoadDbChallengesProgresses)
            .trace("PerfectGymDb", "loadDbChallengesProgresses")

    override fun loadDbChallengesParticipants(): Single<List<DbChallengeParticipant>> = singleList(db.challengeParticipantDao(), LoadDbChallengesParticipants)
            .trace("PerfectGymDb", "loadDbChallengesParticipants")

    override fun loadDbChallengesTrackingServices(): Single<List<DbChallengeTrackingService>> = singleList(db.challengeTrackingServiceDao(), LoadDbChallengesTrackingServices)
            .trace("PerfectGymDb", "loadDbChallengesTrackingServices")

    /**
     * Shares LoadChallengeTrackingServices with loadChallengeDetails, so both return the same
     * tracking services for a challenge.
     */
    override fun loadChallengeTrackingServices(challengeId: Long): Single<List<TrackingService>> = singleList(db.trackingServiceDao(), LoadChallengeTrackingServices(challengeId))
            .trace("PerfectGymDb", "loadChallengeTrackingServices")

    /**
     * Every class row in the table, with no company or time filter.
     */
    override fun loadDbClasses(): Single<List<DbClasses>> = singleList(db.classesDao(), LoadDbClasses)
            .trace("PerfectGymDb", "loadDbClasses")

    /**
     * Traced under loadDbClasses, the same label as the unfiltered loader above, so the two cannot
     * be told apart in traces.
     */
    override fun loadDbClassesForCompany(companyId: Long): Single<List<DbClasses>> = singleList(db.classesDao(), LoadDbClassesForCompany(companyId))
            .trace("PerfectGymDb", "loadDbClasses")

    /**
     * The ClassesFilter is captured in a LoadClassesDetails block and handed to the DAO as is; how
     * it narrows the rows is decided by the DAO query.
     */
    override fun loadClassesDetails(filter: ClassesFilter): Single<List<ClassesDetails>> = singleList(db.classesDao(), LoadClassesDetails(filter))
            .trace("PerfectGymDb", "loadClassesDetails")

    /**
     * Result is a set of calendar dates within the booking window that have at least one class
     * matching the filter; three classes spread over two days give a set of two dates.
     */
    override fun loadDaysWithClasses(filter: DaysFilter): Single<Set<LocalDate>> {
        // The window runs CLASSES_BOOKING_PERIOD_DAYS days from filter.from; both ends are passed
        // to every DAO variant below, so changing that constant widens or narrows all of them at
        // once.
        val tillDate = filter.from.plus(CLASSES_BOOKING_PERIOD_DAYS, ChronoUnit.DAYS)
        return db.classesDao()
                .let { dao ->
                    val selectedClubs = filter.selectedClubsIds
                    // Order of branches matters: null club ids means no club filter, an empty list
                    // means nothing is selected, and only then is the tag checked. With ids [5, 9]
                    // and no tag the from-clubs query runs; with [5] and a tag the tagged
                    // single-club query runs; with [5, 9] and a tag the exception below is thrown.
                    when {
                        selectedClubs == null -> dao.loadDaysWithClasses(filter.from, tillDate)
                        // No query runs for an empty selection; Single.just(emptyList()) becomes
                        // an empty set after the map below.
                        selectedClubs.isEmpty() -> Single.just(emptyList())
                        filter.tag != null -> {
                            // The tagged query takes exactly one club. The exception is thrown
                            // inside let while the Single is being built, so it escapes from this
                            // method call itself and never reaches a subscriber's onError.
                            if (selectedClubs.size == 1) dao.loadDaysWithClasses(filter.from, tillDate, filter.tag.id, selectedClubs[0])
                            else throw IllegalArgumentException("Incorrect classes filter selectedClubsIds must have 1 element")
                        }
                        else -> dao.loadDaysWithClassesFromClubs(filter.from, tillDate, selectedClubs)
                    }
                }
                .map { days -> days.map { it.toLocalDate() }.toSet() }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadDaysWithClasses")
    }

    /**
     * Same branch structure and window as loadDaysWithClasses, but every branch calls the
     * booked-classes variants of the DAO queries, so only days with booked classes are returned.
     */
    override fun loadDaysWithBookedClasses(filter: DaysFilter): Single<Set<LocalDate>> {
        // The same CLASSES_BOOKING_PERIOD_DAYS window as loadDaysWithClasses, starting at
        // filter.from.
        val tillDate = filter.from.plus(CLASSES_BOOKING_PERIOD_DAYS, ChronoUnit.DAYS)
        return db.classesDao()
                .let { dao ->
                    val selectedClubs = filter.selectedClubsIds
                    when {
                        selectedClubs == null -> dao.loadDaysWithBookedClasses(filter.from, tillDate)
                        // An empty selection again returns an empty set without touching the
                        // database.
                        selectedClubs.isEmpty() -> Single.just(emptyList())
                        filter.tag != null -> {
                            // As in loadDaysWithClasses, more than one club with a tag throws
                            // synchronously when this method is called.
                            if (selectedClubs.size == 1) dao.loadDaysWithBookedClasses(filter.from, tillDate, filter.tag.id, selectedClubs[0])
                            else throw IllegalArgumentException("Incorrect classes filter selectedClubsIds must have 1 element")
                        }
                        else -> dao.loadDaysWithBookedClassesFromClubs(filter.from, tillDate, selectedClubs)
                    }
                }
                .map { days -> days.map { it.toLocalDate() }.toSet() }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadDaysWithBookedClasses")
    }

    /**
     * The DAO's load already returns a Single, so there is no fallback value; the trace label is
     * loadClassDetailsResultS.
     */
    override fun loadClassDetails(classId: Long): Single<FullClassesDetails> = db.classesDao()
            .load(classId)
            .subscribeOn(Schedulers.io())
            .trace("PerfectGymDb", "loadClassDetailsResultS")

    /**
     * A null companyId yields an empty list; otherwise only that company's classes are loaded.
     */
    override fun loadUpcomingClassesDetails(currentTime: Instant, companyId: Long?): Single<List<FullClassesDetails>> = singleList(db.classesDao(), LoadUpcomingClassesDetails(companyId, currentTime))
            .trace("PerfectGymDb", "loadUpcomingClassesDetails")

    /**
     * Every participant row of every class; the next loader narrows to one class.
     */
    override fun loadDbClassesParticipants(): Single<List<DbClassesParticipant>> = singleList(db.classesParticipantsDao(), LoadDbClassesParticipantsQuery)
            .trace("PerfectGymDb", "loadDbClassesParticipants")

    override fun loadDbClassesParticipantsOfClasses(classesId: Long): Single<List<DbClassesParticipant>> = singleList(db.classesParticipantsDao(), LoadDbClassesParticipantsOfClassesQuery(classesId))
            .trace("PerfectGymDb", "loadDbClassesParticipantsOfClasses")

    /**
     * Passes a lambda rather than a named block object; singleList treats both alike.
     */
    override fun loadDbClassReminders(): Single<List<DbClassReminder>> = singleList(db.classReminderDao()) { it.loadAll() }
            .trace("PerfectGymDb", "loadDbClassReminders")

    override fun loadDbClassesTags(): Single<List<DbClassesTag>> = singleList(db.classesTagDao(), LoadDbClassesTagsQuery)
            .trace("PerfectGymDb", "loadDbClassesTags")

    /**
     * Tags for one club only, through LoadDbClassesTagsInClubQuery.
     */
    override fun loadDbClassesTagsInClub(clubId: Long): Single<List<DbClassesTag>> = singleList(db.classesTagDao(), LoadDbClassesTagsInClubQuery(clubId))
            .trace("PerfectGymDb", "loadDbClassesTagsInClub")

    override fun loadDbClassesTypes(): Single<List<DbClassesType>> = singleList(db.classesTypeDao(), LoadDbClassesTypesQuery)
            .trace("PerfectGymDb", "loadDbClassesTypes")

    override fun loadDbClassesTypesInClub(clubId: Long): Single<List<DbClassesType>> = singleList(db.classesTypeDao(), LoadDbClassesTypesInClubQuery(clubId))
            .trace("PerfectGymDb", "loadDbClassesTypesInClub")

    override fun loadDbClassesTypesRatingSummaries(): Single<List<DbClassesTypesRatingSummary>> = singleList(db.classesTypesRatingSummariesDao(), LoadDbClassesTypesRatingSummariesQuery)
            .trace("PerfectGymDb", "loadDbClassesTypesRatingSummaries")

    override fun loadDbClassesTypesTags(): Single<List<DbClassesTypeTag>> = singleList(db.classesTypeTagDao(), LoadDbClassesTypesTagsQuery)
            .trace("PerfectGymDb", "loadDbClassesTypesTags")

    override fun loadDbClassesTypesTagsInClub(clubId: Long): Single<List<DbClassesTypeTag>> = singleList(db.classesTypeTagDao(), LoadDbClassesTypesTagsInClubQuery(clubId))
            .trace("PerfectGymDb", "loadDbClassesTypesTagsInClub")

    override fun loadDbClassesRatings(): Single<List<DbClassesRating>> = singleList(db.classesRatingDao(), LoadDbClassesRatingsQuery)
            .trace("PerfectGymDb", "loadClassesRatings")

    /**
     * The default DbClassReminderDialogSettings(true) is built on every call and returned while no
     * settings row exists.
     */
    override fun loadDbClassReminderSettings(): Single<DbClassReminderDialogSettings> = single(db.classReminderSettingsDao(), DbClassReminderDialogSettings(true), LoadDbClassReminderSettings)
            .trace("PerfectGymDb", "loadDbClassReminderSettings")

    /**
     * Filtering to unrated visits is done by the DAO query behind LoadUnratedClassesVisits.
     */
    override fun loadUnratedClassesVisits(): Single<List<DbClassesVisit>> = singleList(db.classesVisitsDao(), LoadUnratedClassesVisits)
            .trace("PerfectGymDb", "loadUnratedClassesVisits")

    /**
     * toSingle() is called without a default, so for an unknown clubId the Single fails with
     * NoSuchElementException instead of emitting.
     */
    override fun loadDbClub(clubId: Long): Single<DbClub> = db.clubDao()
            .load(clubId)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .trace("PerfectGymDb", "loadDbClub")

    /**
     * db.run puts the DB's DAO getters in scope, so clubDao(), trainerDao() and the rest below are
     * all called on the same database.
     */
    override fun loadClubDetails(clubId: Long, from: Instant, to: Instant): Maybe<ClubDetails> = db.run {
        // The outer Maybes.zip combines three groups of sources; each group and the outer zip emit
        // only if all their sources emit. The club limit is the only source given a default, so a
        // club with no row in, for example, the club query makes the whole result complete without
        // a value.
        Maybes.zip(
                zip(
                        clubDao().load(clubId),
                        classesTagDao().loadWithTimestamp(clubId, from, to),
                        trainerDao().loadByClub(clubId),
                        clubPhotoDao().loadUrls(clubId)
                ),
                zip(
                        openingHoursDao().load(clubId),
                        openingHoursExceptionsDao().load(clubId),
                        urlDao().load(clubId),
                        equipmentDao().load(clubId)
                ),
                Maybes.zip(
                        contactDao().load(clubId),
                        clubLimitDao().load(clubId).defaultIfEmpty(DEFAULT_CLUB_LIMIT),
                        favouriteClubDao().loadAll().map<List<Long>> { list -> list.map { it.clubId } }
                )
        ) { (club, tags, trainers, clubPhotos), (openingHours, openingHoursExceptions, urls, equipments), (contacts, limit, favouriteClubsIds) ->
            ClubDetails(
                    club = club,
                    classesTags = tags,
                    trainers = trainers.sortedWith(trainerComparator),
                    photosUrls = clubPhotos,
                    openingHours = openingHours,
                    openingHoursExceptions = openingHoursExceptions,
                    urls = urls,
                    equipment = equipments,
                    contacts = contacts,
                    limit = limit,
                    isFavourite = favouriteClubsIds.contains(club.id)
            )
        }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadClubDetails")
    }

    /**
     * All clubs, including ones loadVisibleDbClubs would leave out.
     */
    override fun loadDbClubs(): Single<List<DbClub>> = singleList(db.clubDao(), LoadDbClubsQuery)
            .trace("PerfectGymDb", "loadDbClubs")

    // Every loader returns a cold Rx source, so nothing touches the database until it is
    // subscribed. Most loaders go through singleList or single, and each is tagged with trace under
    // "PerfectGymDb" plus the method name.
    override fun loadDbClubLimits(): Single<List<DbClubLimit>> =
        singleList(db.clubLimitDao(), LoadDbClubLimitsQuery)
            .trace("PerfectGymDb", "loadDbClubLimits")

    /**
     * All photo rows of every club, in contrast to the per-club URLs loadClubDetails reads.
     */
    override fun loadDbClubsPhotos(): Single<List<DbClubPhoto>> =
            singleList(db.clubPhotoDao(), LoadDbClubsPhotosQuery)
                    .trace("PerfectGymDb", "loadDbClubsPhotos")

    /**
     * Which clubs count as visible is decided by the DAO query behind LoadVisibleDbClubs.
     */
    override fun loadVisibleDbClubs(): Single<List<DbClub>> =
            singleList(db.clubDao(), LoadVisibleDbClubs)
                    .trace("PerfectGymDb", "loadVisibleDbClubs")

    override fun loadDbCompanies(): Single<List<DbCompany>> =
            singleList(db.companyDao(), LoadDbCompaniesQuery)
                    .trace("PerfectGymDb", "loadDbCompanies")

    override fun loadDbCompetitions(): Single<List<DbCompetition>> =
            singleList(db.competitionDao(), LoadDbCompetitionsQuery)
                    .trace("PerfectGymDb", "loadDbCompetitions")

    /**
     * The lambda hands currentTime to the DAO's loadActiveCompetitions, so the active set depends
     * on the time passed by the caller.
     */
    override fun loadActiveDbCompetitions(currentTime: Instant): Single<List<DbCompetition>> =
            singleList(db.competitionDao()) { it.loadActiveCompetitions(currentTime) }
                    .trace("PerfectGymDb", "loadActiveDbCompetitions")

    override fun loadDbCompetitionsAttendances(): Single<List<DbCompetitionAttendance>> =
            singleList(db.competitionAttendanceDao(), LoadDbCompetitionsAttendancesQuery)
                    .trace("PerfectGymDb", "loadDbCompetitionsAttendances")

    /**
     * The same LoadDbCompetitionsJoinsQuery block is also the fourth source of
     * loadCompetitionDetails.
     */
    override fun loadDbCompetitionsJoins(): Single<List<DbCompetitionJoin>> =
            singleList(db.competitionJoinDao(), LoadDbCompetitionsJoinsQuery)
                    .trace("PerfectGymDb", "loadDbCompetitionsJoins")

    override fun loadDbCompetitionsParticipants(): Single<List<DbCompetitionParticipant>> =
            singleList(db.competitionParticipantDao(), LoadDbCompetitionsParticipantsQuery)
                    .trace("PerfectGymDb", "loadDbCompetitionsParticipants")

    override fun loadDbCompetitionsProgresses(): Single<List<DbCompetitionProgress>> =
            singleList(db.competitionProgressDao(), LoadDbCompetitionsProgressesQuery)
                    .trace("PerfectGymDb", "loadDbCompetitionsProgresses")

    override fun loadDbCompetitionsTrackingServices(): Single<List<DbCompetitionTrackingService>> =
            singleList(db.competitionTrackingServiceDao(), LoadDbCompetitionsTrackingServicesQuery)
                    .trace("PerfectGymDb", "loadDbCompetitionsTrackingServices")

    /**
     * Singles.zip waits for all four queries and fails as a whole if any one fails. The
     * competition slot is an Optional, defaulting to getOptional(null), so an unknown id still
     * yields details, with an empty competition and whatever tracking services and participants
     * match the id. The competition is joined while a join row of it is not deleted.
     */
    override fun loadCompetitionDetails(competitionId: Long, currentTime: Instant): Single<CompetitionDetails> =
            Singles.zip(
                    single(db.competitionDao(), getOptional<Competition>(null)) { it.loadCompetition(competitionId).map { competition -> competition.optional } },
                    singleList(db.trackingServiceDao(), LoadCompetitionTrackingServices(competitionId)),
                    singleList(db.competitionParticipantDao()) { it.loadCompetitionParticipants(competitionId) },
                    singleList(db.competitionJoinDao(), LoadDbCompetitionsJoinsQuery)
            ) { competition, trackingServices, participants, joins ->
                CompetitionDetails(
                        competition = competition,
                        participants = participants,
                        trackingServices = trackingServices,
                        isJoined = joins.any { it.competitionId == competitionId && !it.isDeleted }
                )
            }.trace("PerfectGymDb", "loadCompetitionDetails")

    // Falls back to empty details when there is no competition.
    override fun loadNewestCompetitionDetails(currentTime: Instant): Single<CompetitionDetails> =
            db.competitionDao()
                    .loadNewestCompetitionId()
                    .flatMapSingleElement { loadCompetitionDetails(it, currentTime) }
                    .toSingle(CompetitionDetails(
                            competition = getOptional(null),
                            participants = emptyList(),
                            trackingServices = emptyList()
                    ))
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadNewestCompetitionDetails")

    /**
     * Shares LoadCompetitionTrackingServices with loadCompetitionDetails, so both return the same
     * services for a competition id.
     */
    override fun loadCompetitionTrackingServices(competitionId: Long): Single<List<TrackingService>> =
            singleList(db.trackingServiceDao(), LoadCompetitionTrackingServices(competitionId))
                    .trace("PerfectGymDb", "loadCompetitionTrackingServices")

    override fun loadDbContacts(): Single<List<DbContact>> =
            singleList(db.contactDao(), LoadDbContacts)
                    .trace("PerfectGymDb", "loadDbContacts")

    override fun loadDbContractCharges(): Single<List<DbContractCharge>> =
            singleList(db.contractChargeDao(), LoadDbContractCharges)
                    .trace("PerfectGymDb", "loadDbContractCharges")

    override fun loadDbEquipment(): Single<List<DbEquipment>> =
            singleList(db.equipmentDao(), LoadDbEquipment)
                    .trace("PerfectGymDb", "loadDbEquipment")

    /**
     * All favourite class type rows; nothing here filters out rows marked deleted.
     */
    override fun loadDbFavouriteClasses(): Single<List<DbFavouriteClassType>> =
            singleList(db.favouriteClassesDao(), LoadDbFavouriteClasses)
                    .trace("PerfectGymDb", "loadDbFavouriteClasses")

    /**
     * All favourite club rows; loadClubDetails reads the same table to compute isFavourite.
     */
    override fun loadDbFavouriteClubs(): Single<List<DbFavouriteClub>> =
            singleList(db.favouriteClubDao(), LoadDbFavouriteClubs)
                    .trace("PerfectGymDb", "loadDbFavouriteClubs")

    override fun loadDbFavouriteTrainers(): Single<List<DbFavouriteTrainer>> =
            singleList(db.favouriteTrainerDao(), LoadDbFavouriteTrainers)
                    .trace("PerfectGymDb", "loadDbFavouriteTrainers")

    /**
     * DEFAULT_FAVOURITES_SETTINGS is handed to single as its default value, so this returns a
     * Single rather than a Maybe.
     */
    override fun loadDbFavouritesSettings(): Single<DbFavouritesSettings> =
            single(db.favouritesSettingsDao(), DEFAULT_FAVOURITES_SETTINGS, LoadDbFavouritesSettings)
                    .trace("PerfectGymDb", "loadDbFavouritesSettings")

    /**
     * Every feature setting row, newest or not, with an empty list for an empty table.
     */
    override fun loadDbFeatureSettings(): Single<List<DbFeatureSetting>> =
            singleList(db.featureSettingsDao(), LoadDbFeatureSettings)
                    .trace("PerfectGymDb", "loadDbFeatureSettings")

    /**
     * All goal rows, unlike loadGoal, which takes a single goal and pairs it with progresses.
     */
    override fun loadDbGoals(): Single<List<DbGoal>> =
            singleList(db.goalDao(), LoadDbGoals)
                    .trace("PerfectGymDb", "loadDbGoals")

    /**
     * Maybe.zip emits only when both sources emit, so if either the goal or its progresses are
     * empty the result completes empty rather than pairing a goal with nothing. Consumers must
     * handle completion without a value.
     */
    override fun loadGoal(): Maybe<GoalWithProgresses> =
            Maybe.zip(
                    db.goalDao().loadGoal(),
                    db.goalProgressDao().loadGoalProgresses(),
                    LoadGoalZip()
            )
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadGoal")

    /**
     * All progress rows of all goals.
     */
    override fun loadDbGoalsProgresses(): Single<List<DbGoalProgress>> =
            singleList(db.goalProgressDao(), LoadDbGoalsProgresses)
                    .trace("PerfectGymDb", "loadDbGoalsProgresses")

    override fun loadDbOpeningHours(): Single<List<DbOpeningHours>> =
            singleList(db.openingHoursDao(), LoadDbOpeningHours)
                    .trace("PerfectGymDb", "loadDbOpeningHours")

    override fun loadDbOpeningHoursExceptions(): Single<List<DbOpeningHoursExceptions>> =
            singleList(db.openingHoursExceptionsDao(), LoadDbOpeningHoursExceptions)
                    .trace("PerfectGymDb", "loadDbOpeningHoursExceptions")

    /**
     * Payment plans are written by saveDbRemotePaymentPlans and read back here unchanged.
     */
    override fun loadDbPaymentPlans(): Single<List<DbPaymentPlan>> =
            singleList(db.paymentPlanDao(), LoadDbPaymentPlans)
                    .trace("PerfectGymDb", "loadDbPaymentPlans")

    override fun loadDbPendingOrders(): Single<List<DbPendingOrder>> =
            singleList(db.pendingOrderDao(), LoadDbPendingOrders)
                    .trace("PerfectGymDb", "loadDbPendingOrders")

    /**
     * PendingOrder projections rather than raw DbPendingOrder rows, from the same pendingOrderDao.
     */
    override fun loadPendingOrders(): Single<List<PendingOrder>> =
            singleList(db.pendingOrderDao(), LoadPendingOrders)
                    .trace("PerfectGymDb", "loadPendingOrders")

    override fun loadDbPerfectScores(): Single<List<DbPerfectScore>> =
            singleList(db.perfectScoreDao(), LoadDbPerfectScores)
                    .trace("PerfectGymDb", "loadDbPerfectScores")

    /**
     * All score levels, with no filtering here.
     */
    override fun loadDbPerfectScoreLevels(): Single<List<DbPerfectScoreLevel>> =
            singleList(db.perfectScoreLevelDao(), LoadDbPerfectScoreLevels)
                    .trace("PerfectGymDb", "loadDbPerfectScoreLevels")

    /**
     * The default given to single is built inline on each call instead of being kept in a field like
     * the other settings defaults.
     */
    override fun loadDbPerfectScoreSettings(): Single<DbPerfectScoreSettings> =
            single(db.perfectScoreSettingsDao(), DbPerfectScoreSettings(1, false), LoadDbPerfectScoreSettings)

    /**
     * Reads the rows that clearOutdatedPersonalTrainingBookings prunes after seven days.
     */
    override fun loadDbPersonalTrainingBookings(): Single<List<DbPersonalTrainingBooking>> =
            singleList(db.personalTrainingBookingsDao(), LoadDbPersonalTrainingBookings)
                    .trace("PerfectGymDb", "loadDbPersonalTrainingBookings")

    override fun loadDbPersonalTrainingTypes(): Single<List<DbPersonalTrainingType>> =
            singleList(db.personalTrainingTypesDao(), LoadDbPersonalTrainingTypes)
                    .trace("PerfectGymDb", "loadDbPersonalTrainingTypes")

    /**
     * Only the types of one company, through LoadDbPersonalTrainingTypesForCompany.
     */
    override fun loadDbPersonalTrainingTypesForCompany(companyId: Long): Single<List<DbPersonalTrainingType>> =
            singleList(db.personalTrainingTypesDao(), LoadDbPersonalTrainingTypesForCompany(companyId))
                    .trace("PerfectGymDb", "loadDbPersonalTrainingTypesForCompany")

    override fun loadDbProducts(): Single<List<DbProduct>> =
            singleList(db.productDao(), ProductsLoadAll)
                    .trace("PerfectGymDb", "loadDbProducts")

    /**
     * AvailableProduct projections for one club; the trace label is loadAvailableProducts.
     */
    override fun loadDbAvailableProducts(clubId: Long): Single<List<AvailableProduct>> =
            singleList(db.productDao(), LoadDbAvailableProducts(clubId))
                    .trace("PerfectGymDb", "loadAvailableProducts")

    /**
     * Reads through accountProductDao, not productDao, and hands currentTime to the query, so
     * which products count as bought depends on the time the caller passes.
     */
    override fun loadBoughtProducts(currentTime: Instant): Single<List<BoughtProduct>> =
            singleList(db.accountProductDao(), LoadBoughtProducts(currentTime))
                    .trace("PerfectGymDb", "loadBoughtProducts")

    override fun loadDbProductsCategories(): Single<List<DbProductCategory>> =
            singleList(db.productCategoryDao(), ProductsCategoriesLoadAll)
                    .trace("PerfectGymDb", "loadDbProductsCategories")

    /**
     * Traced under loadDbProductsCategories, the same label as the unfiltered loader.
     */
    override fun loadDbProductsCategoriesForCompany(companyId: Long): Single<List<DbProductCategory>> =
            singleList(db.productCategoryDao(), ProductsCategoriesLoadByCompany(companyId))
                    .trace("PerfectGymDb", "loadDbProductsCategories")

    override fun loadDbProductProductCategories(): Single<List<DbProductProductCategory>> =
            singleList(db.productProductCategoryDao(), ProductProductCategoriesLoadAll)
                    .trace("PerfectGymDb", "loadDbProductProductCategories")

    /**
     * Overload of the loader above, narrowed to one company and traced under the same label.
     */
    override fun loadDbProductProductCategories(companyId: Long): Single<List<DbProductProductCategory>> =
            singleList(db.productProductCategoryDao(), ProductProductCategoriesLoadByCompany(companyId))
                    .trace("PerfectGymDb", "loadDbProductProductCategories")

    override fun loadDbProductsClubs(): Single<List<DbProductClub>> =
            singleList(db.productClubDao(), ProductsClubsLoadAll)
                    .trace("PerfectGymDb", "loadDbProductsClubs")

    /**
     * All notifications, read or unread.
     */
    override fun loadDbPushNotifications(): Single<List<DbPushNotification>> =
            singleList(db.pushNotificationDao(), PushNotificationsLoadAll)
                    .trace("PerfectGymDb", "loadDbPushNotifications")

    /**
     * toSingle() without a default, so an unknown id gives a Single that fails with
     * NoSuchElementException.
     */
    override fun loadDbPushNotification(id: Long): Single<DbPushNotification> =
            db.pushNotificationDao()
                    .load(id)
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadDbPushNotification")

    /**
     * DEFAULT_RATE_APP_DIALOG_SETTINGS is the default passed to single here.
     */
    override fun loadRateAppDialogSettings(): Single<DbRateAppDialogSettings> =
            single(db.rateAppDialogSettingsDao(), DEFAULT_RATE_APP_DIALOG_SETTINGS, LoadRateAppDialogSettings)
                    .trace("PerfectGymDb", "loadRateAppDialogSettings")

    // Each query is wrapped in trace under TAG and a method label, and the combined reads are moved
    // onto the io scheduler.
    override fun loadDbReferrals(): Single<List<DbReferral>> {
        // TAG holds the same string as the literal used above, so traces from both styles share
        // one tag.
        return singleList(db.referralDao(), ReferralsLoadAll).trace(TAG, "loadDbReferrals")
    }

    /**
     * Maybe.zip emits nothing if any source completes empty. The rule source is therefore given
     * emptyDbReferralsRule as a default. If referrals or prizes come back empty, toSingle() without
     * a default signals NoSuchElementException instead of a value.
     */
    override fun loadReferralsDetails(): Single<ReferralsDetails> {
        // Referrals and prizes come first and rules last, in the order LoadReferralsDetailsZip
        // expects its three inputs.
        return Maybe.zip(
                db.referralDao().loadReferrals(),
                db.referralsPrizeDao().loadPrizes(),
                db.referralsRuleDao().load().defaultIfEmpty(emptyDbReferralsRule),
                LoadReferralsDetailsZip()
            )
                .toSingle().subscribeOn(Schedulers.io())
                .trace(TAG, "loadReferralsDetails")
    }

    /**
     * All prize rows, traced under TAG.
     */
    override fun loadDbReferralsPrizes(): Single<List<DbReferralsPrize>> {
        return singleList(db.referralsPrizeDao(), ReferralsPrizesLoadAll).trace(TAG, "loadDbReferralsPrizes")
    }

    override fun loadDbReferralsRules(): Single<List<DbReferralsRule>> {
        return singleList(db.referralsRuleDao(), ReferralsRulesLoadAll).trace(TAG, "loadDbReferralsRules")
    }

    override fun loadDbRemoteAccounts(): Single<List<DbRemoteAccount>> {
        return singleList(db.remoteAccountDao(), RemoteAccountsLoadAll).trace(TAG, "loadDbRemoteAccounts")
    }

    /**
     * RemoteAccountDetails projections rather than raw rows.
     */
    override fun loadRemoteAccountsDetails(): Single<List<RemoteAccountDetails>> {
        return singleList(db.remoteAccountDao(), LoadRemoteAccountsDetails).trace(TAG, "loadRemoteAccountsDetails")
    }

    override fun loadDbRemoteAccountContracts(): Single<List<DbRemoteAccountContract>> {
        return singleList(db.remoteAccountContractDao(), RemoteAccountContractsLoadAll).trace(TAG, "loadDbRemoteAccountContracts")
    }

    /**
     * The comparator is applied inside map, on the list the DAO emits; toSingle() without a
     * default then makes the Single fail with NoSuchElementException if the DAO Maybe completes
     * without a list.
     */
    override fun loadRemoteAccountContractsByStatuses(statuses: List<String>): Single<List<RemoteAccountContract>> {
        return db.remoteAccountContractDao().loadByStatuses(statuses)
                .map { it.sortedWith(contractsComparator(statuses)) }
                .toSingle()
                .subscribeOn(Schedulers.io())
                .trace(TAG, "loadRemoteAccountContractsByStatuses")
    }

    // Orders contracts by the position of their status in the given statuses list.
    private fun contractsComparator(statuses: List<String>): Comparator<RemoteAccountContract> {
        // Subtracts list positions, so with statuses ["A", "B"] a contract in "A" (index 0) comes
        // before one in "B" (index 1). A status not in the list has index -1 and sorts before
        // every listed one. sortedWith is stable, so contracts with the same status keep the DAO's
        // order.
        return Comparator { contract1, contract2 ->
            statuses.indexOf(contract1.status) - statuses.indexOf(contract2.status)
        }
    }

    /**
     * Every timeline activity, including rows marked deleted; loadTimelineActivitiesWithStats is
     * the view that drops those.
     */
    override fun loadDbTimelineActivities(): Single<List<DbTimelineActivity>> {
        return singleList(db.timelineActivitiesDao(), TimelineActivitiesLoadAll).trace(TAG, "loadDbTimelineActivities")
    }

    override fun loadDbTimelineActivitiesStats(): Single<List<DbTimelineActivityStat>> {
        return singleList(db.timelineActivitiesStatsDao(), TimelineActivitiesStatsLoadAll).trace(TAG, "loadDbTimelineActivitiesStats")
    }

    /**
     * Each activity gets the stats whose activityId equals its id, and an activity with no matches
     * gets an empty list. Stats that belong to no loaded activity are dropped, and so are activities
     * marked deleted (kept until the deleted rows are cleared).
     */
    override fun loadTimelineActivitiesWithStats(types: List<String>): Single<List<TimelineActivityWithStats>> {
        // The types list goes to the activities query only; the stats query loads every stat row
        // and LoadTimelineActivitiesWithStatsZip does the matching. toSingle() without a default
        // fails with NoSuchElementException if either query completes without a value.
        return Maybe.zip(
                db.timelineActivitiesDao().loadDetails(types),
                db.timelineActivitiesStatsDao().loadAll(),
                LoadTimelineActivitiesWithStatsZip()
            ).map { it.filterNot { activity -> activity.activity.isDeleted } }
                .toSingle().subscribeOn(Schedulers.io())
                .trace(TAG, "loadTimelineActivitiesWithStats")
    }

    /**
     * Maybe.zip emits only if both the activity and its stats emit, so an unknown activityId gives
     * a Maybe that completes empty. Unlike the list loader, this one does not drop activities
     * marked deleted.
     */
    override fun loadTimelineActivityWithStats(activityId: Long): Maybe<TimelineActivityWithStats> {
        return Maybe.zip(
                db.timelineActivitiesDao().loadDetails(activityId),
                db.timelineActivitiesStatsDao().load(activityId),
                LoadTimelineActivityWithStatsZip()
            )
                .subscribeOn(Schedulers.io())
                .trace(TAG, "loadTimelineActivityWithStats")
    }

    override fun loadDbTrackingServices(): Single<List<DbTrackingService>> {
        // Raw tracking service rows, with no configurations attached.
        return singleList(db.trackingServiceDao(), TrackingServicesLoadAll).trace(TAG, "loadDbTrackingServices")
    }

    override fun loadDbTrackingServicesActivities(): Single<List<DbTrackingServiceActivity>> {
        return singleList(db.trackingServiceActivityDao(), TrackingServicesActivitiesLoadAll).trace(TAG, "loadDbTrackingServicesActivities")
    }

    override fun loadDbTrackingServicesConnections(): Single<List<DbTrackingServiceConnection>> {
        return singleList(db.trackingServiceConnectionDao(), TrackingServicesConnectionsLoadAll).trace(TAG, "loadDbTrackingServicesConnections")
    }

    override fun loadTrackingServices(): Single<List<TrackingService>> {
        // TrackingService projections through LoadTrackingServices, not the raw rows of the loader
        // above.
        return singleList(db.trackingServiceDao(), LoadTrackingServices).trace(TAG, "loadTrackingServices")
    }

    /**
     * Pairs one tracking service with its activity configurations; if either query yields no value
     * the Maybe completes empty.
     */
    override fun loadTrackingServiceWithConfigurations(trackingServiceId: Long): Maybe<TrackingServiceWithConfigurations> {
        return Maybe.zip(
                db.trackingServiceDao().loadTrackingService(trackingServiceId),
                db.activityConfigurationDao().loadActivitiesConfigurations(trackingServiceId),
                LoadTrackingServiceWithConfigurationsZip()
            )
                .subscribeOn(Schedulers.io())
                .trace(TAG, "loadTrackingServiceWithConfigurations")
    }

    /**
     * Loads all services and all configurations and lets LoadTrackingServicesWithConfigurationsZip
     * group them; toSingle() without a default fails with NoSuchElementException if either query
     * completes without a value.
     */
    override fun loadTrackingServicesWithConfigurations(): Single<List<TrackingServiceWithConfigurations>> {
        return Maybe.zip(
                db.trackingServiceDao().loadTrackingServices(),
                db.activityConfigurationDao().loadActivitiesConfigurations(),
                LoadTrackingServicesWithConfigurationsZip()
            ).toSingle().subscribeOn(Schedulers.io())
                .trace(TAG, "loadTrackingServicesWithConfigurations")
    }

    override fun loadDbTrainers(): Single<List<DbTrainer>> {
        return singleList(db.trainerDao(), TrainersLoadAll).trace(TAG, "loadDbTrainers")
    }

    /**
     * Uses the DAO's Single directly, so there is no fallback for an unknown id; traced under
     * loadTrainerById.
     */
    override fun loadDbTrainerById(trainerId: Long): Single<DbTrainer> {
        return db.trainerDao().loadById(trainerId).subscribeOn(Schedulers.io()).trace(TAG, "loadTrainerById")
    }

    /**
     * Trainers of one club, unsorted; only loadClubDetails applies trainerComparator.
     */
    override fun loadDbTrainersInClub(clubId: Long): Single<List<DbTrainer>> {
        return singleList(db.trainerDao(), LoadDbTrainersInClub(clubId)).trace(TAG, "loadDbTrainersInClub")
    }

    override fun loadDbTrainersInCompany(companyId: Long): Single<List<DbTrainer>> {
        return singleList(db.trainerDao(), LoadDbTrainersInCompany(companyId)).trace(TAG, "loadDbTrainersInCompany")
    }

    /**
     * Link rows for one club through TrainersClubsLoadByClub.
     */
    override fun loadDbTrainersClubsInClub(clubId: Long): Single<List<DbTrainerClub>> {
        return singleList(db.trainerClubDao(), TrainersClubsLoadByClub(clubId)).trace(TAG, "loadDbTrainersClubsInClub")
    }

    override fun loadDbTrainersClubs(): Single<List<DbTrainerClub>> {
        return singleList(db.trainerClubDao(), TrainersClubsLoadAll).trace(TAG, "loadDbTrainersClubs")
    }

    override fun loadDbUrls(): Single<List<DbUrl>> {
        return singleList(db.urlDao(), LoadDbUrls).trace(TAG, "loadDbUrls")
    }

    /**
     * A Maybe, so a caller sees completion without a value when no user account row is stored,
     * rather than an error.
     */
    override fun loadDbUserAccount(): Maybe<DbAccount> {
        return db.accountDao().loadUserAccount().subscribeOn(Schedulers.io()).trace(TAG, "loadDbUserAccount")
    }

    /**
     * Traced under loadDbTrainersSkills, while the unfiltered loader below uses
     * loadDbTrainersSkillsAll.
     */
    override fun loadDbTrainersSkillsInCompany(companyId: Long): Single<List<DbTrainerSkill>> {
        return singleList(db.trainerSkillDao(), LoadDbTrainersSkillsInCompany(companyId)).trace(TAG, "loadDbTrainersSkills")
    }

    override fun loadDbTrainersSkills(): Single<List<DbTrainerSkill>> {
        return singleList(db.trainerSkillDao(), LoadDbTrainersSkills).trace(TAG, "loadDbTrainersSkillsAll")
    }

    /**
     * single falls back to 0 when the DAO Maybe completes without a value, so an empty table
     * reports 0 as its newest timestamp. None of the timestamp readers is traced.
     */
    override fun loadDbAccountsMaxTimestamp(): Single<Long> = single(db.accountDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbAccountNotificationsSettingsMaxTimestamp(): Single<Long> = single(db.accountNotificationsSettingsDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbAccountProductsMaxTimestamp(): Single<Long> = single(db.accountProductDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbActivitiesConfigurationsMaxTimestamp(): Single<Long> = single(db.activityConfigurationDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbClassBookingsMaxTimestamp(): Single<Long> = single(db.classBookingDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesMaxTimestamp(): Single<Long> = single(db.challengeDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesAttendancesMaxTimestamp(): Single<Long> = single(db.challengeAttendanceDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesJoinsMaxTimestamp(): Single<Long> = single(db.challengeJoinDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesParticipantsMaxTimestamp(): Single<Long> = single(db.challengeParticipantDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesProgressesMaxTimestamp(): Single<Long> = single(db.challengeProgressDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbChallengesTrackingServicesMaxTimestamp(): Single<Long> = single(db.challengeTrackingServiceDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Takes a company id, so the newest timestamp is read per company; an empty result for that
     * company gives 0.
     */
    override fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long> = single(db.classesDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbClassesParticipantsMaxTimestamp(): Single<Long> = single(db.classesParticipantsDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbClassesTagMaxTimestamp(): Single<Long> = single(db.classesTagDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Class types are also tracked per company, with 0 when the company has none stored.
     */
    override fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long> = single(db.classesTypeDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long> = single(db.classesTypesRatingSummariesDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbClassesTypeTagMaxTimestamp(): Single<Long> = single(db.classesTypeTagDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbClassesRatingMaxTimestamp(): Single<Long> = single(db.classesRatingDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbClassesVisitsMaxTimestamp(): Single<Long> = single(db.classesVisitsDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Clubs are tracked across all companies, unlike equipment, contacts and trainers, which take
     * a company id.
     */
    override fun loadDbClubsMaxTimestamp(): Single<Long> = single(db.clubDao(), 0L) { it.loadMaxTimestamp() }

    // Loaders of the newest sync timestamps and the operations that clear or delete local tables.

    override fun loadDbEquipmentMaxTimestamp(companyId: Long): Single<Long> =
        single(db.equipmentDao(), 0L) { it.loadMaxTimestamp(companyId) }

    /**
     * Returns 0 while no company row is stored.
     */
    override fun loadDbCompaniesMaxTimestamp(): Single<Long> =
        single(db.companyDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbContractChargesMaxTimestamp(): Single<Long> =
        single(db.contractChargeDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbReferralsMaxTimestamp(): Single<Long> =
        single(db.referralDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbReferralsPrizesMaxTimestamp(): Single<Long> =
        single(db.referralsPrizeDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Returns 0 while no referral rule row is stored.
     */
    override fun loadDbReferralsRulesMaxTimestamp(): Single<Long> =
        single(db.referralsRuleDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbPaymentPlansMaxTimestamp(): Single<Long> =
        single(db.paymentPlanDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbFeatureSettingsMaxTimestamp(): Single<Long> =
        single(db.featureSettingsDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbProductsMaxTimestamp(): Single<Long> =
        single(db.productDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbProductsCategoriesMaxTimestamp(): Single<Long> =
        single(db.productCategoryDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbProductsClubsMaxTimestamp(): Single<Long> =
        single(db.productClubDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbProductProductCategoriesMaxTimestamp(): Single<Long> =
        single(db.productProductCategoryDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbRemoteAccountsMaxTimestamp(): Single<Long> =
        single(db.remoteAccountDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbRemoteAccountContractsMaxTimestamp(): Single<Long> =
        single(db.remoteAccountContractDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbTimelineActivitiesMaxTimestamp(): Single<Long> =
        single(db.timelineActivitiesDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbTimelineActivitiesStatsMaxTimestamp(): Single<Long> =
        single(db.timelineActivitiesStatsDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Per-company newest timestamp for club limits, 0 when none are stored for that company.
     */
    override fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.clubLimitDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long> =
        single(db.clubPhotoDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.contactDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbGoalsMaxTimestamp(): Single<Long> =
        single(db.goalDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbGoalsProgressesMaxTimestamp(): Single<Long> =
        single(db.goalProgressDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Returns 0 while no favourite class row is stored.
     */
    override fun loadDbFavouriteClassesMaxTimestamp(): Single<Long> =
        single(db.favouriteClassesDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbFavouriteClubsMaxTimestamp(): Single<Long> =
        single(db.favouriteClubDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbFavouriteTrainersMaxTimestamp(): Single<Long> =
        single(db.favouriteTrainerDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long> =
        single(db.openingHoursDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.openingHoursExceptionsDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long> =
        single(db.perfectScoreLevelDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Per-company newest timestamp for personal training types.
     */
    override fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long> =
        single(db.personalTrainingTypesDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long> =
        single(db.personalTrainingBookingsDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbPushNotificationsMaxTimestamp(): Single<Long> =
        single(db.pushNotificationDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbUrlsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.urlDao(), 0L) { it.loadMaxTimestamp(companyId) }

    /**
     * Trainers, their clubs and their skills are all tracked per company, each with its own DAO
     * query.
     */
    override fun loadDbTrainersMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbTrainersClubsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerClubDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long> =
        single(db.trainerSkillDao(), 0L) { it.loadMaxTimestamp(companyId) }

    override fun loadDbTrackingServicesMaxTimestamp(): Single<Long> =
        single(db.trackingServiceDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbTrackingServicesActivitiesMaxTimestamp(): Single<Long> =
        single(db.trackingServiceActivityDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbTrackingServicesConnectionsMaxTimestamp(): Single<Long> =
        single(db.trackingServiceConnectionDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbCompetitionsMaxTimestamp(): Single<Long> =
        single(db.competitionDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbCompetitionsAttendancesMaxTimestamp(): Single<Long> =
        single(db.competitionAttendanceDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbCompetitionsJoinsMaxTimestamp(): Single<Long> =
        single(db.competitionJoinDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbCompetitionsParticipantsMaxTimestamp(): Single<Long> =
        single(db.competitionParticipantDao(), 0L) { it.loadMaxTimestamp() }

    override fun loadDbCompetitionsProgressesMaxTimestamp(): Single<Long> =
        single(db.competitionProgressDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Last of the timestamp readers; like the others it runs its query on the io scheduler through
     * single.
     */
    override fun loadDbCompetitionsTrackingServicesMaxTimestamp(): Single<Long> =
        single(db.competitionTrackingServiceDao(), 0L) { it.loadMaxTimestamp() }

    /**
     * Every clear method wraps completable() in trace() under the "PerfectGymDb" tag. The second
     * argument is the label that shows in the trace, so keep it unique per method.
     */
    override fun clearDbAccounts(): Completable = completable(db.accountDao()) { it.clear() }.trace("PerfectGymDb", "clearDbAccounts")
    /**
     * Each one-line clear runs the DAO's clear inside its own transaction on the io scheduler;
     * nothing happens until the Completable is subscribed.
     */
    override fun clearDbAccountNotificationsSettings(): Completable = completable(db.accountNotificationsSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbAccountNotificationsSettings")
    override fun clearDbAccountProducts(): Completable = completable(db.accountProductDao()) { it.clear() }.trace("PerfectGymDb", "clearDbAccountProducts")
    override fun clearDbActivitiesConfigurations(): Completable = completable(db.activityConfigurationDao()) { it.clear() }.trace("PerfectGymDb", "clearDbActivitiesConfigurations")
    /**
     * Traced under clearDbBookings rather than the method name.
     */
    override fun clearDbClassBookings(): Completable = completable(db.classBookingDao()) { it.clear() }.trace("PerfectGymDb", "clearDbBookings")
    override fun clearDbChallenges(): Completable = completable(db.challengeDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallenges")
    override fun clearDbChallengesAttendances(): Completable = completable(db.challengeAttendanceDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallengesAttendances")
    override fun clearDbChallengesJoins(): Completable = completable(db.challengeJoinDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallengesJoins")
    override fun clearDbChallengesParticipants(): Completable = completable(db.challengeParticipantDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallengesParticipants")
    override fun clearDbChallengesProgresses(): Completable = completable(db.challengeProgressDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallengesProgresses")
    override fun clearDbChallengesTrackingServices(): Completable = completable(db.challengeTrackingServiceDao()) { it.clear() }.trace("PerfectGymDb", "clearDbChallengesTrackingServices")
    override fun clearDbCompanies(): Completable = completable(db.companyDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompanies")
    override fun clearDbContacts(): Completable = completable(db.contactDao()) { it.clear() }.trace("PerfectGymDb", "clearDbContacts")
    override fun clearDbContractCharges(): Completable = completable(db.contractChargeDao()) { it.clear() }.trace("PerfectGymDb", "clearDbContractCharges")
    override fun clearDbClasses(): Completable = completable(db.classesDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClasses")
    override fun clearDbClassesParticipants(): Completable = completable(db.classesParticipantsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassesParticipants")
    /**
     * Traced under clearClassesRatings, without the Db prefix the other labels carry.
     */
    override fun clearDbClassesRatings(): Completable = completable(db.classesRatingDao()) { it.clear() }.trace("PerfectGymDb", "clearClassesRatings")
    override fun clearDbClassReminders(): Completable = completable(db.classReminderDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassReminders")
    /**
     * Removes one reminder object through the DAO's delete rather than clearing the table; it is
     * not part of any bulk clear chain.
     */
    override fun deleteDbClassReminder(reminder: DbClassReminder): Completable =
        completable(db.classReminderDao()) {
            // Which row matches the given reminder is decided by the DAO's delete.
            it.delete(reminder)
        }.trace("PerfectGymDb", "deleteDbClassReminder")

    /**
     * Traced under clearDbClassReminderSettings, not the method name.
     */
    override fun clearDbClassesReminderSettings(): Completable = completable(db.classReminderSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassReminderSettings")
    override fun clearDbClassesTags(): Completable = completable(db.classesTagDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassesTags")
    override fun clearDbClassesTypes(): Completable = completable(db.classesTypeDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassesTypes")
    override fun clearDbClassesTypeTags(): Completable = completable(db.classesTypeTagDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClassesTypeTags")
    /**
     * Traced under clearClassesVisits, without the Db prefix.
     */
    override fun clearDbClassesVisits(): Completable = completable(db.classesVisitsDao()) { it.clear() }.trace("PerfectGymDb", "clearClassesVisits")
    override fun clearDbClubs(): Completable = completable(db.clubDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClubs")
    override fun clearDbClubsPhotos(): Completable = completable(db.clubPhotoDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClubsPhotos")
    override fun clearDbCompetitions(): Completable = completable(db.competitionDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitions")
    override fun clearDbCompetitionsAttendances(): Completable = completable(db.competitionAttendanceDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitionsAttendances")
    override fun clearDbCompetitionsJoins(): Completable = completable(db.competitionJoinDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitionsJoins")
    override fun clearDbCompetitionsParticipants(): Completable = completable(db.competitionParticipantDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitionsParticipants")
    override fun clearDbCompetitionsProgresses(): Completable = completable(db.competitionProgressDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitionsProgresses")
    override fun clearDbCompetitionsTrackingServices(): Completable = completable(db.competitionTrackingServiceDao()) { it.clear() }.trace("PerfectGymDb", "clearDbCompetitionsTrackingServices")
    /**
     * Club limits are cleared only by clearAllData.
     */
    override fun clearDbClubLimits(): Completable = completable(db.clubLimitDao()) { it.clear() }.trace("PerfectGymDb", "clearDbClubLimits")
    override fun clearDbEquipment(): Completable = completable(db.equipmentDao()) { it.clear() }.trace("PerfectGymDb", "clearDbEquipment")

    /**
     * Favourite class types are membership data and are cleared by clearMembershipData.
     */
    override fun clearDbFavouriteClasses(): Completable =
        completable(db.favouriteClassesDao()) { it.clear() }.trace("PerfectGymDb", "clearDbFavouriteClasses")

    override fun clearDbFavouriteClubs(): Completable =
        completable(db.favouriteClubDao()) { it.clear() }.trace("PerfectGymDb", "clearDbFavouriteClubs")

    override fun clearDbFavouriteTrainers(): Completable =
        completable(db.favouriteTrainerDao()) { it.clear() }.trace("PerfectGymDb", "clearDbFavouriteTrainers")

    override fun clearDbFavouritesSettings(): Completable =
        completable(db.favouritesSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbFavouritesSettings")

    /**
     * Feature settings are cleared as membership data.
     */
    override fun clearDbFeatureSettings(): Completable =
        completable(db.featureSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbFeatureSettings")

    override fun clearDbGoals(): Completable =
        completable(db.goalDao()) { it.clear() }.trace("PerfectGymDb", "clearDbGoals")

    override fun clearDbGoalsProgresses(): Completable =
        completable(db.goalProgressDao()) { it.clear() }.trace("PerfectGymDb", "clearDbGoalsProgresses")

    override fun clearDbOpeningHours(): Completable =
        completable(db.openingHoursDao()) { it.clear() }.trace("PerfectGymDb", "clearDbOpeningHours")

    override fun clearDbOpeningHoursExceptions(): Completable =
        completable(db.openingHoursExceptionsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbOpeningHoursExceptions")

    /**
     * Traced under the singular clearDbPaymentPlan.
     */
    override fun clearDbPaymentPlans(): Completable =
        completable(db.paymentPlanDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPaymentPlan")

    override fun clearDbPendingOrders(): Completable =
        completable(db.pendingOrderDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPendingOrders")

    /**
     * Deletes by payment id through the DAO, inside its own transaction on the io scheduler.
     */
    override fun deletePendingOrder(paymentId: String): Completable =
        completable(db.pendingOrderDao()) { it.delete(paymentId) }.trace("PerfectGymDb", "deletePendingOrder")

    override fun clearDbPerfectScores(): Completable =
        completable(db.perfectScoreDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPerfectScores")

    override fun clearDbPerfectScoreLevels(): Completable =
        completable(db.perfectScoreLevelDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPerfectScoreLevels")

    /**
     * Settings are cleared by clearUserData; after that loadDbPerfectScoreSettings returns its
     * built-in default.
     */
    override fun clearDbPerfectScoreSettings(): Completable =
        completable(db.perfectScoreSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPerfectScoreSettings")

    override fun clearDbPersonalTrainingBookings(): Completable =
        completable(db.personalTrainingBookingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPersonalTrainingBookings")

    /**
     * Personal training types are in none of the bulk clear chains, so only a direct call to this
     * method empties them.
     */
    override fun clearDbPersonalTrainingTypes(): Completable =
        completable(db.personalTrainingTypesDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPersonalTrainingTypes")

    override fun clearDbProducts(): Completable =
        completable(db.productDao()) { it.clear() }.trace("PerfectGymDb", "clearDbProducts")

    override fun clearDbProductsCategories(): Completable =
        completable(db.productCategoryDao()) { it.clear() }.trace("PerfectGymDb", "clearDbProductsCategories")

    override fun clearDbProductProductCategories(): Completable =
        completable(db.productProductCategoryDao()) { it.clear() }.trace("PerfectGymDb", "clearDbProductProductCategories")

    override fun clearDbProductsClubs(): Completable =
        completable(db.productClubDao()) { it.clear() }.trace("PerfectGymDb", "clearDbProductsClubs")

    override fun clearDbPushNotifications(): Completable =
        completable(db.pushNotificationDao()) { it.clear() }.trace("PerfectGymDb", "clearDbPushNotifications")

    /**
     * After this runs, loadRateAppDialogSettings returns DEFAULT_RATE_APP_DIALOG_SETTINGS again.
     */
    override fun clearDbRateAppSettings(): Completable =
        completable(db.rateAppDialogSettingsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbRateAppSettings")

    override fun clearDbReferrals(): Completable =
        completable(db.referralDao()) { it.clear() }.trace("PerfectGymDb", "clearDbReferrals")

    override fun clearDbReferralsPrizes(): Completable =
        completable(db.referralsPrizeDao()) { it.clear() }.trace("PerfectGymDb", "clearDbReferralsPrizes")

    override fun clearDbReferralsRules(): Completable =
        completable(db.referralsRuleDao()) { it.clear() }.trace("PerfectGymDb", "clearDbReferralsRules")

    override fun clearDbRemoteAccounts(): Completable =
        completable(db.remoteAccountDao()) { it.clear() }.trace("PerfectGymDb", "clearDbRemoteAccounts")

    override fun clearDbRemoteAccountContracts(): Completable =
        completable(db.remoteAccountContractDao()) { it.clear() }.trace("PerfectGymDb", "clearDbRemoteAccountContracts")

    override fun clearDbTimelineActivities(): Completable =
        completable(db.timelineActivitiesDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTimelineActivities")

    override fun clearDbTimelineActivitiesStats(): Completable =
        completable(db.timelineActivitiesStatsDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTimelineActivitiesStats")

    override fun clearDbTrackingServices(): Completable =
        completable(db.trackingServiceDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrackingServices")

    override fun clearDbTrackingServicesActivities(): Completable =
        completable(db.trackingServiceActivityDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrackingServicesActivities")

    override fun clearDbTrackingServicesConnections(): Completable =
        completable(db.trackingServiceConnectionDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrackingServicesConnections")

    override fun clearDbTrainers(): Completable =
        completable(db.trainerDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrainers")

    /**
     * Trainer club links are in none of the bulk clear chains; only this method empties them.
     */
    override fun clearDbTrainersClubs(): Completable =
        completable(db.trainerClubDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrainersClubs")

    override fun clearDbUrls(): Completable =
        completable(db.urlDao()) { it.clear() }.trace("PerfectGymDb", "clearDbUrls")

    /**
     * Trainer skills are in none of the bulk clear chains; only this method empties them.
     */
    override fun clearDbTrainersSkills(): Completable =
        completable(db.trainerSkillDao()) { it.clear() }.trace("PerfectGymDb", "clearDbTrainersSkills")

    /**
     * concatArray subscribes to each clear only after the previous one completes, and stops at the
     * first error, so tables earlier in the list stay cleared and later ones are left. Because it
     * ends with clearUserData, which ends with clearMembershipData, one call covers all three
     * lists. Pending orders, personal training types, trainer club links and trainer skills are
     * not in any of the three.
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
     * Clears account-level data and then, through clearMembershipData at the end, membership data;
     * shared catalogue tables such as clubs, classes and trainers are kept. Contract charges,
     * perfect score levels and push notifications are listed here and again in
     * clearMembershipData, so each is cleared twice in one run.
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
     * Clears per-membership data only; each entry is a separate transaction, so a failure part way
     * leaves the earlier tables empty and the later ones intact.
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
     * Runs the three outdated deletes one after another; each helper computes its own threshold
     * from the same currentTime.
     */
    override fun clearOutdatedEntities(currentTime: Instant): Completable = concatArray(
        clearOutdatedClasses(currentTime),
        clearOutdatedPersonalTrainingBookings(currentTime),
        clearOutdatedPushNotifications(currentTime)
    ).trace("PerfectGymDb", "clearOutdatedEntities")

    /**
     * Hands classesDao a threshold OUTDATED_CLASSES_DAYS (7) days before currentTime; which rows
     * fall on which side of it is decided by the DAO's clearOutdated.
     */
    private fun clearOutdatedClasses(currentTime: Instant): Completable =
        completable(db.classesDao()) { it.clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_CLASSES_DAYS)) }
            .trace("PerfectGymDb", "clearOutdatedClasses")

    /**
     * Same pattern with OUTDATED_PERSONAL_TRAINING_BOOKINGS_DAYS, also 7 days.
     */
    private fun clearOutdatedPersonalTrainingBookings(currentTime: Instant): Completable =
        completable(db.personalTrainingBookingsDao()) { it.clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_PERSONAL_TRAINING_BOOKINGS_DAYS)) }
            .trace("PerfectGymDb", "clearOutdatedPersonalTrainingBookings")

    /**
     * Push notifications are kept much longer, with OUTDATED_PUSH_NOTIFICATIONS_DAYS set to 183
     * days.
     */
    private fun clearOutdatedPushNotifications(currentTime: Instant): Completable =
        completable(db.pushNotificationDao()) { it.clearOutdated(outdatedThreshold(currentTime, days = OUTDATED_PUSH_NOTIFICATIONS_DAYS)) }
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
     * Each entry removes rows marked deleted from one table, in its own transaction, one after
     * another; the first error stops the chain and later tables keep their deleted rows until a
     * later run.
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
     * Each helper below pairs one DAO with its clearDeleted call through completable. Nothing runs
     * until the returned Completable is subscribed, so building the list in clearAllDeletedData
     * does no database work. A new table needs a helper here and an entry in the concatArray list,
     * or it will never be cleared.
     */
    private fun clearDeletedDbAccounts() = completable(db.accountDao()) { it.clearDeleted() }

    /**
     * Like every helper in this group, it has no trace of its own; only the combined
     * clearAllDeletedData is traced.
     */
    private fun clearDeletedDbAccountProducts() = completable(db.accountProductDao()) { it.clearDeleted() }

    private fun clearDeletedDbActivitiesConfigurations() = completable(db.activityConfigurationDao()) { it.clearDeleted() }

    /**
     * Clears deleted rows of the class bookings table; the name drops the Class prefix the other
     * booking methods use.
     */
    private fun clearDeletedDbBookings() = completable(db.classBookingDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallenges() = completable(db.challengeDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallengesAttendances() = completable(db.challengeAttendanceDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallengesJoins() = completable(db.challengeJoinDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallengesParticipants() = completable(db.challengeParticipantDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallengesProgresses() = completable(db.challengeProgressDao()) { it.clearDeleted() }

    private fun clearDeletedDbChallengesTrackingServices() = completable(db.challengeTrackingServiceDao()) { it.clearDeleted() }

    /**
     * Clears deleted class rows, separately from clearOutdatedClasses, which prunes by date.
     */
    private fun clearDeletedDbClasses() = completable(db.classesDao()) { it.clearDeleted() }

    private fun clearDeletedDbClassesParticipants() = completable(db.classesParticipantsDao()) { it.clearDeleted() }

    private fun clearDeletedDbClassesTypes() = completable(db.classesTypeDao()) { it.clearDeleted() }

    private fun clearDeletedDbClassesTypeTags() = completable(db.classesTypeTagDao()) { it.clearDeleted() }

    private fun clearDeletedDbClassesTags() = completable(db.classesTagDao()) { it.clearDeleted() }

    private fun clearDeletedDbClubs() = completable(db.clubDao()) { it.clearDeleted() }

    /**
     * Named Clubs plural but works on the club limit table through clubLimitDao.
     */
    private fun clearDeletedDbClubsLimits() = completable(db.clubLimitDao()) { it.clearDeleted() }

    private fun clearDeletedDbClubsPhotos() = completable(db.clubPhotoDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompanies() = completable(db.companyDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitions() = completable(db.competitionDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitionsAttendances() = completable(db.competitionAttendanceDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitionsJoins() = completable(db.competitionJoinDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitionsProgresses() = completable(db.competitionProgressDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitionsParticipants() = completable(db.competitionParticipantDao()) { it.clearDeleted() }

    private fun clearDeletedDbCompetitionsTrackingServices() = completable(db.competitionTrackingServiceDao()) { it.clearDeleted() }

    private fun clearDeletedDbContacts() = completable(db.contactDao()) { it.clearDeleted() }

    private fun clearDeletedDbContractCharges() = completable(db.contractChargeDao()) { it.clearDeleted() }

    private fun clearDeletedDbEquipment() = completable(db.equipmentDao()) { it.clearDeleted() }

    private fun clearDeletedDbFavouriteClasses() = completable(db.favouriteClassesDao()) { it.clearDeleted() }

    private fun clearDeletedDbFavouriteClubs() = completable(db.favouriteClubDao()) { it.clearDeleted() }

    private fun clearDeletedDbFavouriteTrainers() = completable(db.favouriteTrainerDao()) { it.clearDeleted() }

    private fun clearDeletedDbGoals() = completable(db.goalDao()) { it.clearDeleted() }

    private fun clearDeletedDbGoalsProgresses() = completable(db.goalProgressDao()) { it.clearDeleted() }

    private fun clearDeletedDbOpeningHours() = completable(db.openingHoursDao()) { it.clearDeleted() }

    private fun clearDeletedDbOpeningHoursExceptions() = completable(db.openingHoursExceptionsDao()) { it.clearDeleted() }

    private fun clearDeletedDbPerfectScoreLevels() = completable(db.perfectScoreLevelDao()) { it.clearDeleted() }

    /**
     * Removes rows marked deleted, independently of clearOutdatedPersonalTrainingBookings, which
     * prunes by date.
     */
    private fun clearDeletedDbPersonalTrainingBookings() = completable(db.personalTrainingBookingsDao()) { it.clearDeleted() }

    private fun clearDeletedDbPersonalTrainingTypes() = completable(db.personalTrainingTypesDao()) { it.clearDeleted() }

    private fun clearDeletedDbProducts() = completable(db.productDao()) { it.clearDeleted() }

    private fun clearDeletedDbProductsCategories() = completable(db.productCategoryDao()) { it.clearDeleted() }

    private fun clearDeletedDbProductsClubs() = completable(db.productClubDao()) { it.clearDeleted() }

    private fun clearDeletedDbProductProductCategories() = completable(db.productProductCategoryDao()) { it.clearDeleted() }

    /**
     * Removes notifications marked deleted; read or unread state plays no part here.
     */
    private fun clearDeletedDbPushNotifications() = completable(db.pushNotificationDao()) { it.clearDeleted() }

    private fun clearDeletedDbReferrals() = completable(db.referralDao()) { it.clearDeleted() }

    private fun clearDeletedDbReferralsPrizes() = completable(db.referralsPrizeDao()) { it.clearDeleted() }

    private fun clearDeletedDbReferralsRules() = completable(db.referralsRuleDao()) { it.clearDeleted() }

    private fun clearDeletedDbRemoteAccounts() = completable(db.remoteAccountDao()) { it.clearDeleted() }

    private fun clearDeletedDbRemoteAccountContracts() = completable(db.remoteAccountContractDao()) { it.clearDeleted() }

    private fun clearDeletedDbTimelineActivities() = completable(db.timelineActivitiesDao()) { it.clearDeleted() }

    private fun clearDeletedDbTimelineActivitiesStats() = completable(db.timelineActivitiesStatsDao()) { it.clearDeleted() }

    private fun clearDeletedDbTrackingServices() = completable(db.trackingServiceDao()) { it.clearDeleted() }

    private fun clearDeletedDbTrackingServicesActivities() = completable(db.trackingServiceActivityDao()) { it.clearDeleted() }

    private fun clearDeletedDbTrackingServicesConnections() = completable(db.trackingServiceConnectionDao()) { it.clearDeleted() }

    private fun clearDeletedDbTrainers() = completable(db.trainerDao()) { it.clearDeleted() }

    private fun clearDeletedDbTrainersClubs() = completable(db.trainerClubDao()) { it.clearDeleted() }

    private fun clearDeletedDbUrls() = completable(db.urlDao()) { it.clearDeleted() }

    /**
     * Listed last in this group but placed second to last in the clearAllDeletedData chain; the
     * order of the chain, not of these declarations, decides which runs first.
     */
    private fun clearDeletedDbTrainersSkills() = completable(db.trainerSkillDao()) { it.clearDeleted() }

    /**
     * Runs the DAO's markAsRead for one id inside a transaction on the io scheduler.
     */
    override fun markNotificationAsRead(id: Long) = completable(
            db.pushNotificationDao()
    ) { it.markAsRead(id) }.trace("PerfectGymDb", "markNotificationAsRead")

    /**
     * One DAO call marks every notification, inside a single transaction.
     */
    override fun markAllNotificationsAsRead() = completable(
            db.pushNotificationDao()
    ) { it.markAllAsRead() }.trace("PerfectGymDb", "markAllNotificationsAsRead")

    /**
     * Closes the Room database this instance built; the DAO getters on db should not be used after
     * it.
     */
    override fun close() {
        db.close()
    }

    // Runs the block on the DAO inside a database transaction, on the io scheduler.
    private fun <D> completable(source: D, block: ((D) -> Unit)): Completable {
        // fromAction defers the block until subscription, and runInTransaction commits only if the
        // block returns normally; an exception rolls the transaction back and becomes the
        // Completable's error. subscribeOn(io) keeps the work off the subscribing thread, which
        // Room needs because it rejects queries on the main thread by default.
        return Completable.fromAction { db.runInTransaction { block(source) } }.subscribeOn(Schedulers.io())
    }

    /**
     * block(source) is called right away to build the DAO Maybe; toSingle(empty) then emits empty
     * when that Maybe completes without a value, so a missing row becomes the fallback instead of
     * NoSuchElementException.
     */
    private fun <D, E> single(source: D, empty: E, block: ((D) -> Maybe<E>)): Single<E> {
        return block(source).toSingle(empty).subscribeOn(Schedulers.io())
    }

    private fun <D, E> singleList(source: D, block: ((D) -> Maybe<List<E>>)): Single<List<E>> {
        // An empty list is the fallback, so every list loader built on this emits [] rather than
        // failing when the DAO Maybe completes empty.
        return single(source, emptyList(), block)
    }

    // Logs the number of rows loaded from every table, each load running on the IO scheduler.
    override fun dumpRowsNumber() {
        // Every subscription below starts at once on its own io thread, so the log lines can
        // appear in any order; the disposables are only collected in a local CompositeDisposable
        // that this method neither returns nor disposes.
        CompositeDisposable().apply {
            // The first two log lines read it.size, while the rest use it?.size and print null for
            // a null list.
            db.accountDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Accounts", "${it.size}")}
                    .addTo(this)
            db.accountProductDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== AccountProduct", "${it.size}")}
                    .addTo(this)
            db.activityConfigurationDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ActivityConfiguration", "${it?.size}")}
                    .addTo(this)
            db.classBookingDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassBooking", "${it?.size}")}
                    .addTo(this)
            db.classesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Classes", "${it?.size}")}
                    .addTo(this)
            db.classesParticipantsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesParticipants", "${it?.size}")}
                    .addTo(this)
            db.classesTagDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTag", "${it?.size}")}
                    .addTo(this)
            db.classesTypeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesType", "${it?.size}")}
                    .addTo(this)
            db.classesTypeTagDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTypeTag", "${it?.size}")}
                    .addTo(this)
            db.classesVisitsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesVisits", "${it?.size}")}
                    .addTo(this)
            db.classesRatingDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesRating", "${it?.size}")}
                    .addTo(this)
            db.classesTypesRatingSummariesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTypesRatingSummaries", "${it?.size}")}
                    .addTo(this)
            db.classReminderDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe{Log.d("=== ClassReminder", "${it?.size}")}
                    .addTo(this)
            db.companyDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Company", "${it?.size}")}
                    .addTo(this)
            db.contactDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Contact", "${it?.size}")}
                    .addTo(this)
            db.contractChargeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ContractCharge", "${it?.size}")}
                    .addTo(this)
            db.clubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Club", "${it?.size}")}
                    .addTo(this)
            db.clubLimitDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClubLimit", "${it?.size}")}
                    .addTo(this)
            db.clubPhotoDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClubPhoto", "${it?.size}")}
                    .addTo(this)
            db.equipmentDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Equipment", "${it?.size}")}
                    .addTo(this)
            db.favouriteClassesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteClasses", "${it?.size}")}
                    .addTo(this)
            db.favouriteClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteClub", "${it?.size}")}
                    .addTo(this)
            db.favouriteTrainerDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteTrainer", "${it?.size}")}
                    .addTo(this)
            db.featureSettingsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FeatureSettings", "${it?.size}")}
                    .addTo(this)
            db.goalDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Goal", "${it?.size}")}
                    .addTo(this)
            db.goalProgressDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== GoalProgress", "${it?.size}")}
                    .addTo(this)
            db.openingHoursExceptionsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== OpeningHoursExceptions", "${it?.size}")}
                    .addTo(this)
            db.openingHoursDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== OpeningHours", "${it?.size}")}
                    .addTo(this)
            db.paymentPlanDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PaymentPlan", "${it?.size}")}
                    .addTo(this)
            db.pendingOrderDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PendingOrder", "${it?.size}")}
                    .addTo(this)
            db.perfectScoreDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PerfectScore", "${it?.size}")}
                    .addTo(this)
            db.perfectScoreLevelDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PerfectScoreLevel", "${it?.size}")}
                    .addTo(this)
            // Uses the DAO's load() rather than loadAll().
            db.personalTrainingBookingsDao().load()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PersonalTrainingBookings", "${it?.size}")}
                    .addTo(this)
            db.personalTrainingTypesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PersonalTrainingTypes", "${it?.size}")}
                    .addTo(this)
            db.productDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Product", "${it?.size}")}
                    .addTo(this)
            db.productCategoryDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductCategory", "${it?.size}")}
                    .addTo(this)
            db.productProductCategoryDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductProductCategory", "${it?.size}")}
                    .addTo(this)
            db.productClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductClub", "${it?.size}")}
                    .addTo(this)
            db.pushNotificationDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PushNotification", "${it?.size}")}
                    .addTo(this)
            db.referralDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Referral", "${it?.size}")}
                    .addTo(this)
            db.referralsPrizeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ReferralsPrize", "${it?.size}")}
                    .addTo(this)
            db.referralsRuleDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ReferralsRule", "${it?.size}")}
                    .addTo(this)
            db.remoteAccountDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== RemoteAccount", "${it?.size}")}
                    .addTo(this)
            db.remoteAccountContractDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== RemoteAccountContract", "${it?.size}")}
                    .addTo(this)
            db.timelineActivitiesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TimelineActivities", "${it?.size}")}
                    .addTo(this)
            db.timelineActivitiesStatsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TimelineActivitiesStats", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceActivityDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingServiceActivity", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceConnectionDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingServiceConnection", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingService", "${it?.size}")}
                    .addTo(this)
            db.trainerDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Trainer", "${it?.size}")}
                    .addTo(this)
            db.trainerClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrainerClub", "${it?.size}")}
                    .addTo(this)
            db.trainerSkillDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrainerSkill", "${it?.size}")}
                    .addTo(this)
            db.urlDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Url", "${it?.size}")}
                    .addTo(this)
        }
    }


    // Each helper logs the row count of one table's query result during a database dump.
    private fun logAccounts(dbObject: List<*>) {
        // The remaining helpers all log through the util log function with a ptsz dump prefix;
        // those taking a nullable list print null when passed null.
        log("ptsz dump accounts; ${dbObject.size}")
    }

    /**
     * Takes a non-null list, so the size is always a number.
     */
    private fun logAccountProducts(dbObject: List<*>) {
        log("ptsz dump accountProducts; ${dbObject.size}")
    }

    private fun logActivityConfiguration(dbObject: List<*>?) {
        log("ptsz dump activityConfiguration; ${dbObject?.size}")
    }

    private fun logClassBooking(dbObject: List<*>?) {
        log("ptsz dump classBooking; ${dbObject?.size}")
    }

    private fun logClassesDao(dbObject: List<*>?) {
        log("ptsz dump classesDao; ${dbObject?.size}")
    }

    private fun logClassesParticipantsDao(dbObject: List<*>?) {
        log("ptsz dump classesParticipantsDao; ${dbObject?.size}")
    }

    private fun logClassesTagDao(dbObject: List<*>?) {
        log("ptsz dump classesTagDao; ${dbObject?.size}")
    }

    private fun logClassesTypeDao(dbObject: List<*>?) {
        log("ptsz dump classesTypeDao; ${dbObject?.size}")
    }

    private fun logClassesTypeTagDao(dbObject: List<*>?) {
        log("ptsz dump classesTypeTagDao; ${dbObject?.size}")
    }

    private fun logClassesVisitsDao(dbObject: List<*>?) {
        log("ptsz dump classesVisitsDao; ${dbObject?.size}")
    }

    private fun logClassesRatingDao(dbObject: List<*>?) {
        log("ptsz dump classesRatingDao; ${dbObject?.size}")
    }

    private fun logClassesTypesRatingSummariesDao(dbObject: List<*>?) {
        log("ptsz dump classesTypesRatingSummariesDao; ${dbObject?.size}")
    }

    private fun logClassReminderDao(dbObject: List<*>?) {
        log("ptsz dump classReminderDao; ${dbObject?.size}")
    }

    private fun logCompanyDao(dbObject: List<*>?) {
        log("ptsz dump companyDao; ${dbObject?.size}")
    }

    private fun logContactDao(dbObject: List<*>?) {
        log("ptsz dump contactDao; ${dbObject?.size}")
    }

    private fun logContractChargeDao(dbObject: List<*>?) {
        log("ptsz dump contractChargeDao; ${dbObject?.size}")
    }

    private fun logClubDao(dbObject: List<*>?) {
        log("ptsz dump clubDao; ${dbObject?.size}")
    }

    private fun logClubLimitDao(dbObject: List<*>?) {
        log("ptsz dump clubLimitDao; ${dbObject?.size}")
    }

    private fun logClubPhotoDao(dbObject: List<*>?) {
        log("ptsz dump clubPhotoDao; ${dbObject?.size}")
    }

    private fun logEquipmentDao(dbObject: List<*>?) {
        log("ptsz dump equipmentDao; ${dbObject?.size}")
    }

    /**
     * Logs the same accountProducts message as logAccountProducts, but accepts a nullable list.
     */
    private fun logAccountProductsAlt(dbObject: List<*>?) {
        log("ptsz dump accountProducts; ${dbObject?.size}")
    }

    private fun logFavouriteClassesDao(dbObject: List<*>?) {
        log("ptsz dump favouriteClassesDao; ${dbObject?.size}")
    }

    private fun logFavouriteTrainerDao(dbObject: List<*>?) {
        log("ptsz dump favouriteTrainerDao; ${dbObject?.size}")
    }

    private fun logFeatureSettingsDao(dbObject: List<*>?) {
        log("ptsz dump featureSettingsDao; ${dbObject?.size}")
    }

    private fun logGoalDao(dbObject: List<*>?) {
        log("ptsz dump goalDao; ${dbObject?.size}")
    }

    private fun logGoalProgressDao(dbObject: List<*>?) {
        log("ptsz dump goalProgressDao; ${dbObject?.size}")
    }

    private fun logOpeningHoursExceptionsDao(dbObject: List<*>?) {
        log("ptsz dump openingHoursExceptionsDao; ${dbObject?.size}")
    }

    private fun logOpeningHoursDao(dbObject: List<*>?) {
        log("ptsz dump openingHoursDao; ${dbObject?.size}")
    }

    private fun logPaymentPlanDao(dbObject: List<*>?) {
        log("ptsz dump paymentPlanDao; ${dbObject?.size}")
    }

    private fun logPendingOrderDao(dbObject: List<*>?) {
        log("ptsz dump pendingOrderDao; ${dbObject?.size}")
    }

    private fun logPerfectScoreDao(dbObject: List<*>?) {
        log("ptsz dump perfectScoreDao; ${dbObject?.size}")
    }

    private fun logPerfectScoreLevelDao(dbObject: List<*>?) {
        log("ptsz dump perfectScoreLevelDao; ${dbObject?.size}")
    }

    private fun logPersonalTrainingBookingsDao(dbObject: List<*>?) {
        log("ptsz dump personalTrainingBookingsDao; ${dbObject?.size}")
    }

    private fun logPersonalTrainingTypesDao(dbObject: List<*>?) {
        log("ptsz dump personalTrainingTypesDao; ${dbObject?.size}")
    }

    private fun logProductDao(dbObject: List<*>?) {
        log("ptsz dump productDao; ${dbObject?.size}")
    }

    private fun logProductCategoryDao(dbObject: List<*>?) {
        log("ptsz dump productCategoryDao; ${dbObject?.size}")
    }

    private fun logProductProductCategoryDao(dbObject: List<*>?) {
        log("ptsz dump productProductCategoryDao; ${dbObject?.size}")
    }

    private fun logProductClubDao(dbObject: List<*>?) {
        log("ptsz dump productClubDao; ${dbObject?.size}")
    }

    private fun logPushNotificationDao(dbObject: List<*>?) {
        log("ptsz dump pushNotificationDao; ${dbObject?.size}")
    }

    private fun logReferralDao(dbObject: List<*>?) {
        log("ptsz dump referralDao; ${dbObject?.size}")
    }

    private fun logReferralsPrizeDao(dbObject: List<*>?) {
        log("ptsz dump referralsPrizeDao; ${dbObject?.size}")
    }

    private fun logReferralsRuleDao(dbObject: List<*>?) {
        log("ptsz dump referralsRuleDao; ${dbObject?.size}")
    }

    private fun logRemoteAccountDao(dbObject: List<*>?) {
        log("ptsz dump remoteAccountDao; ${dbObject?.size}")
    }

    private fun logRemoteAccountContractDao(dbObject: List<*>?) {
        log("ptsz dump remoteAccountContractDao; ${dbObject?.size}")
    }

    private fun logTimelineActivitiesDao(dbObject: List<*>?) {
        log("ptsz dump timelineActivitiesDao; ${dbObject?.size}")
    }

    private fun logTimelineActivitiesStatsDao(dbObject: List<*>?) {
        log("ptsz dump timelineActivitiesStatsDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceActivityDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceActivityDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceConnectionDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceConnectionDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceDao; ${dbObject?.size}")
    }

    private fun logTrainerDao(dbObject: List<*>?) {
        log("ptsz dump trainerDao; ${dbObject?.size}")
    }

    private fun logTrainerClubDao(dbObject: List<*>?) {
        log("ptsz dump trainerClubDao; ${dbObject?.size}")
    }

    private fun logTrainerSkillDao(dbObject: List<*>?) {
        log("ptsz dump trainerSkillDao; ${dbObject?.size}")
    }

    private fun logUrlDao(dbObject: List<*>?) {
        log("ptsz dump urlDao; ${dbObject?.size}")
    }

    /**
     * A companion object gives Kotlin a receiver for extension functions and properties declared
     * on RoomPerfectGymDb.Companion elsewhere, so deleting it breaks any such extension.
     */
    companion object {
        /**
         * Passed to trace by the first save methods; holds the same string as TAG and the literal
         * used elsewhere, so all traces land under one name.
         */
        private const val PERFORMANCE_ENTITY = "PerfectGymDb"

        /**
         * Used by the later loaders as the trace tag.
         */
        private const val TAG = "PerfectGymDb"

        /**
         * Days subtracted from the current time to build the threshold handed to the classes DAO's
         * clearOutdated.
         */
        private const val OUTDATED_CLASSES_DAYS: Long = 7

        /**
         * Seven days, as for classes, for personal training bookings.
         */
        private const val OUTDATED_PERSONAL_TRAINING_BOOKINGS_DAYS: Long = 7

        /**
         * Push notifications use a threshold of 183 days.
         */
        private const val OUTDATED_PUSH_NOTIFICATIONS_DAYS: Long = 183
    }

    // DB is an abstract class extending RoomDatabase. The actual implementation is generated by Room!
    @Database(
        entities = [
            DbAccount::class, DbAccountNotificationsSettings::class, DbAccountProduct::class,
            DbActivityConfiguration::class, DbChallenge::class, DbChallengeAttendance::class,
            DbChallengeJoin::class, DbChallengeParticipant::class, DbChallengeProgress::class,
            DbChallengeTrackingService::class, DbClassBooking::class, DbClasses::class,
            DbClassesParticipant::class, DbClassesRating::class, DbClassReminder::class,
            DbClassReminderDialogSettings::class, DbClassesTag::class, DbClassesType::class,
            DbClassesTypesRatingSummary::class, DbClassesTypeTag::class, DbClassesVisit::class,
            DbClub::class, DbClubPhoto::class, DbClubLimit::class,
            DbCompany::class, DbCompetition::class, DbCompetitionAttendance::class,
            DbCompetitionJoin::class, DbCompetitionParticipant::class, DbCompetitionProgress::class,
            DbCompetitionTrackingService::class, DbContact::class, DbContractCharge::class,
            DbEquipment::class, DbFavouriteClassType::class, DbFavouriteClub::class,
            DbFavouriteTrainer::class, DbFavouritesSettings::class, DbFeatureSetting::class,
            DbGoal::class, DbGoalProgress::class, DbOpeningHours::class,
            DbOpeningHoursExceptions::class, DbPaymentPlan::class, DbPendingOrder::class,
            DbPerfectScore::class, DbPerfectScoreLevel::class, DbPerfectScoreSettings::class,
            DbPersonalTrainingBooking::class, DbPersonalTrainingType::class, DbProduct::class,
            DbProductCategory::class, DbProductProductCategory::class, DbProductClub::class,
            DbTrainerSkill::class, DbPushNotification::class, DbRateAppDialogSettings::class,
            DbReferral::class, DbReferralsPrize::class, DbReferralsRule::class,
            DbRemoteAccount::class, DbRemoteAccountContract::class, DbTrackingService::class,
            DbTimelineActivity::class, DbTimelineActivityStat::class, DbTrackingServiceActivity::class,
            DbTrackingServiceConnection::class, DbTrainer::class, DbTrainerClub::class,
            DbUrl::class
        ],
        version = 40,
        exportSchema = false
    )
    /**
     * RoomConverters is registered for the whole database, so any of its conversions applies to
     * every entity and DAO declared here.
     */
    @TypeConverters(RoomConverters::class)
    abstract class DB : RoomDatabase() {
        // Each abstract getter is implemented by the class Room generates for DB; adding a table
        // needs an entity in the list above and a getter here.
        abstract fun accountDao(): DbAccountDao
        abstract fun accountProductDao(): DbAccountProductDao
        abstract fun activityConfigurationDao(): DbActivityConfigurationDao
        abstract fun clubDao(): DbClubDao
        abstract fun companyDao(): DbCompanyDao
        abstract fun referralDao(): DbReferralDao
        abstract fun challengeDao(): DbChallengeDao
        abstract fun challengeJoinDao(): DbChallengeJoinDao
        abstract fun challengeProgressDao(): DbChallengeProgressDao
        abstract fun challengeParticipantDao(): DbChallengeParticipantDao
        abstract fun challengeAttendanceDao(): DbChallengeAttendanceDao
        abstract fun challengeTrackingServiceDao(): DbChallengeTrackingServiceDao
        abstract fun personalTrainingTypesDao(): DbPersonalTrainingTypeDao
        abstract fun personalTrainingBookingsDao(): DbPersonalTrainingBookingDao
        abstract fun pendingOrderDao(): DbPendingOrderDao
        abstract fun trainerDao(): DbTrainerDao
        abstract fun trainerClubDao(): DbTrainerClubDao
        abstract fun trainerSkillDao(): DbTrainerSkillDao
        abstract fun productDao(): DbProductDao
        abstract fun productClubDao(): DbProductClubDao
        abstract fun productCategoryDao(): DbProductCategoryDao
        abstract fun productProductCategoryDao(): DbProductProductCategoryDao
        abstract fun contractChargeDao(): DbContractChargeDao
        abstract fun contactDao(): DbContactDao
        abstract fun clubPhotoDao(): DbClubPhotoDao
        abstract fun openingHoursDao(): DbOpeningHoursDao
        abstract fun openingHoursExceptionsDao(): DbOpeningHoursExceptionsDao
        abstract fun favouriteClubDao(): DbFavouriteClubDao
        abstract fun favouriteTrainerDao(): DbFavouriteTrainerDao
        abstract fun favouriteClassesDao(): DbFavouriteClassesDao
        abstract fun favouritesSettingsDao(): DbFavouritesSettingsDao
        abstract fun classesDao(): DbClassesDao
        abstract fun classesParticipantsDao(): DbClassesParticipantsDao
        abstract fun classesTypeDao(): DbClassesTypeDao
        abstract fun classesVisitsDao(): DbClassesVisitDao
        abstract fun classesRatingDao(): DbClassesRatingDao
        abstract fun classesTagDao(): DbClassesTagDao
        abstract fun classesTypeTagDao(): DbClassesTypeTagDao
        abstract fun goalDao(): DbGoalDao
        abstract fun goalProgressDao(): DbGoalProgressDao
        abstract fun clubLimitDao(): DbClubLimitDao
        abstract fun equipmentDao(): DbEquipmentDao
        abstract fun urlDao(): DbUrlDao
        abstract fun timelineActivitiesDao(): DbTimelineActivityDao
        abstract fun timelineActivitiesStatsDao(): DbTimelineActivityStatDao
        abstract fun trackingServiceConnectionDao(): DbTrackingServiceConnectionDao
        abstract fun referralsRuleDao(): DbReferralsRuleDao
        abstract fun referralsPrizeDao(): DbReferralsPrizeDao
        abstract fun competitionDao(): DbCompetitionDao
        abstract fun competitionParticipantDao(): DbCompetitionParticipantDao
        abstract fun competitionTrackingServiceDao(): DbCompetitionTrackingServiceDao
        abstract fun competitionJoinDao(): DbCompetitionJoinDao
        abstract fun competitionProgressDao(): DbCompetitionProgressDao
        abstract fun competitionAttendanceDao(): DbCompetitionAttendanceDao
        abstract fun trackingServiceDao(): DbTrackingServiceDao
        abstract fun trackingServiceActivityDao(): DbTrackingServiceActivityDao
        abstract fun accountNotificationsSettingsDao(): DbAccountNotificationsSettingsDao
        abstract fun featureSettingsDao(): DbFeatureSettingsDao
        abstract fun rateAppDialogSettingsDao(): DbRateAppDialogSettingsDao
        abstract fun pushNotificationDao(): DbPushNotificationDao
        abstract fun classReminderDao(): DbClassReminderDao
        abstract fun classReminderSettingsDao(): DbClassReminderSettingsDao
        abstract fun classBookingDao(): DbClassBookingDao
        abstract fun remoteAccountDao(): DbRemoteAccountDao
        abstract fun remoteAccountContractDao(): DbRemoteAccountContractDao
        abstract fun perfectScoreSettingsDao(): DbPerfectScoreSettingsDao
        abstract fun perfectScoreDao(): DbPerfectScoreDao
        abstract fun perfectScoreLevelDao(): DbPerfectScoreLevelDao
        abstract fun paymentPlanDao(): DbPaymentPlanDao
        abstract fun classesTypesRatingSummariesDao(): DbClassesTypesRatingSummaryDao
    }
}

/**
 * Data classes, so two blocks built from equal lists compare equal; each implements the DAO
 * function type and is passed directly as the block argument of completable.
 */
private data class SaveDbReferralsRulesBlock(val referralsRules: List<DbReferralsRule>) : (DbReferralsRuleDao) -> Unit {
    override fun invoke(dao: DbReferralsRuleDao) = dao.insertAll(referralsRules)
}

/**
 * Used by saveDbRemoteAccounts; invoke hands the held list to the DAO's insertAll.
 */
private data class SaveDbRemoteAccountsBlock(val remoteAccounts: List<DbRemoteAccount>) : (DbRemoteAccountDao) -> Unit {
    override fun invoke(dao: DbRemoteAccountDao) = dao.insertAll(remoteAccounts)
}

private data class SaveDbRemoteAccountContractsBlock(val remoteAccountContracts: List<DbRemoteAccountContract>) : (DbRemoteAccountContractDao) -> Unit {
    override fun invoke(dao: DbRemoteAccountContractDao) = dao.insertAll(remoteAccountContracts)
}

/**
 * Used by saveDbRemotePaymentPlans to store payment plans.
 */
private data class SaveDbRemotePaymentPlansBlock(val paymentPlans: List<DbPaymentPlan>) : (DbPaymentPlanDao) -> Unit {
    override fun invoke(dao: DbPaymentPlanDao) = dao.insertAll(paymentPlans)
}

/**
 * Used by saveDbTimelineActivities; the whole list goes in one insertAll call.
 */
private data class SaveDbTimelineActivitiesBlock(val timelineActivities: List<DbTimelineActivity>) : (DbTimelineActivityDao) -> Unit {
    override fun invoke(dao: DbTimelineActivityDao) = dao.insertAll(timelineActivities)
}

private data class SaveDbTimelineActivitiesStatsBlock(val timelineActivitiesStats: List<DbTimelineActivityStat>) : (DbTimelineActivityStatDao) -> Unit {
    override fun invoke(dao: DbTimelineActivityStatDao) = dao.insertAll(timelineActivitiesStats)
}

private data class SaveDbTrackingServicesBlock(val trackingServices: List<DbTrackingService>) : (DbTrackingServiceDao) -> Unit {
    override fun invoke(dao: DbTrackingServiceDao) = dao.insertAll(trackingServices)
}

private data class SaveDbTrackingServicesActivitiesBlock(val trackingServicesActivities: List<DbTrackingServiceActivity>) : (DbTrackingServiceActivityDao) -> Unit {
    override fun invoke(dao: DbTrackingServiceActivityDao) = dao.insertAll(trackingServicesActivities)
}

private data class SaveDbTrackingServicesConnectionsBlock(val trackingServicesConnections: List<DbTrackingServiceConnection>) : (DbTrackingServiceConnectionDao) -> Unit {
    override fun invoke(dao: DbTrackingServiceConnectionDao) = dao.insertAll(trackingServicesConnections)
}

private data class SaveDbTrainersBlock(val trainers: List<DbTrainer>) : (DbTrainerDao) -> Unit {
    override fun invoke(dao: DbTrainerDao) = dao.insertAll(trainers)
}

private data class SaveDbTrainersClubsBlock(val trainersClubs: List<DbTrainerClub>) : (DbTrainerClubDao) -> Unit {
    override fun invoke(dao: DbTrainerClubDao) = dao.insertAll(trainersClubs)
}

private data class SaveDbUrlsBlock(val urls: List<DbUrl>) : (DbUrlDao) -> Unit {
    override fun invoke(dao: DbUrlDao) = dao.insertAll(urls)
}

/**
 * Calls the DAO's insert rather than insertAll, unlike the other save blocks.
 */
private data class SaveDbTrainersSkillsBlock(val skills: List<DbTrainerSkill>) : (DbTrainerSkillDao) -> Unit {
    override fun invoke(dao: DbTrainerSkillDao) = dao.insert(skills)
}

/**
 * An object because it holds no state; the same instance serves every call to loadDbClassBookings.
 */
private object LoadDbClassBookingsBlock : (DbClassBookingDao) -> Maybe<List<DbClassBooking>> {
    override fun invoke(dao: DbClassBookingDao) = dao.loadAll()
}

/**
 * Wraps a found challenge in ChallengeDetails(challenge).optional; when the DAO Maybe completes
 * empty, single substitutes the Optional(null) given by loadChallengeDetails.
 */
private data class LoadChallengeDetailsBlock(val challengeId: Long, val currentTime: Instant) : (DbChallengeDao) -> Maybe<Optional<ChallengeDetails>> {
    /**
     * The ChallengeDetails built here has only the challenge filled in; ChallengeDetailsZip adds
     * tracking services and participants.
     */
    override fun invoke(dao: DbChallengeDao) = dao.loadChallenge(challengeId, currentTime).map { challenge -> ChallengeDetails(challenge).optional }
}

/**
 * Used by loadChallengeDetails to load the participants of one challenge.
 */
private data class LoadChallengeParticipantsBlock(val challengeId: Long) : (DbChallengeParticipantDao) -> Maybe<List<ChallengeParticipant>> {
    override fun invoke(dao: DbChallengeParticipantDao) = dao.loadChallengeParticipants(challengeId)
}

/**
 * Implements Kotlin's Function3 type, so Singles.zip can take an instance in place of a lambda.
 */
private class ChallengeDetailsZip : Function3<Optional<ChallengeDetails>, List<TrackingService>, List<ChallengeParticipant>, ChallengeDetails> {
    /**
     * Arguments arrive in the order of the zipped sources: challenge optional, tracking services,
     * participants.
     */
    override fun invoke(challengeDetailsOptional: Optional<ChallengeDetails>, trackingServices: List<TrackingService>, participants: List<ChallengeParticipant>): ChallengeDetails {
        // Throws NullPointerException when the optional is empty, which fails the zipped Single of
        // loadChallengeDetails.
        val challengeDetails = challengeDetailsOptional.value!!
        // copy keeps every other field of the details built by LoadChallengeDetailsBlock and
        // replaces only the two lists.
        return challengeDetails.copy(
                trackingServices = trackingServices,
                participants = participants
        )
    }
}

/**
 * Active, available and past challenges come from three separate DAO queries at the same
 * currentTime. How each query draws its time boundaries lives in DbChallengeDao, not here.
 */
private data class LoadActiveDbChallengesBlock(val currentTime: Instant) : (DbChallengeDao) -> Maybe<List<ActiveChallenge>> {
    /**
     * Hands currentTime to the DAO's loadActiveChallenges.
     */
    override fun invoke(dao: DbChallengeDao) = dao.loadActiveChallenges(currentTime)
}

private data class LoadAvailableDbChallengesBlock(val currentTime: Instant) : (DbChallengeDao) -> Maybe<List<AvailableChallenge>> {
    /**
     * Hands currentTime to the DAO's loadAvailableChallenges.
     */
    override fun invoke(dao: DbChallengeDao) = dao.loadAvailableChallenges(currentTime)
}

private data class LoadPastDbChallengesBlock(val currentTime: Instant) : (DbChallengeDao) -> Maybe<List<PastChallenge>> {
    /**
     * Hands currentTime to the DAO's loadPastChallenges.
     */
    override fun invoke(dao: DbChallengeDao) = dao.loadPastChallenges(currentTime)
}
