package com.talsatro.perfectgym.db

import android.content.Context
import androidx.room.Room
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
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable
import org.threeten.bp.Instant

/**
 * Room-backed PerfectGymDb. A database is built when the instance is created; the default name
 * selects the on-disk file, and inMemory swaps in a throwaway database, for example in tests.
 */
class RoomPerfectGymDb(
    context: Context,
    name: String = "perfect-gym-db",
    inMemory: Boolean = false,
) : PerfectGymDb {

    private val db =
        if (inMemory) {
            // The in-memory database has no file and no migrations; its contents live only as long
            // as this instance, and the name parameter is ignored.
            Room.inMemoryDatabaseBuilder(context, DB::class.java).build()
        } else {
            // Only the 39 to 40 upgrade has a migration; any other schema version change drops and
            // recreates every table, so data saved on older versions is lost rather than the open
            // failing.
            Room.databaseBuilder(context, DB::class.java, name)
                .addMigrations(MIGRATION_39_40)
                .fallbackToDestructiveMigration()
                .build()
        }

    /**
     * Fallback limit value with zero counts, no nullable field set and the flag off.
     */
    private val DEFAULT_CLUB_LIMIT = DbClubLimit(0, 0, 0, null, 0, false)

    // Ordering of trainers; the comparison itself is defined further down in the class.
    private val trainerComparator = Comparator<DbTrainer> { trainer, trainer1 -> trainerComparator(trainer, trainer1) }

    // The first constructor parameter keeps its default value.
    private val DEFAULT_FAVOURITES_SETTINGS = DbFavouritesSettings(
        favouriteClubs = false,
        favouriteTrainers = false,
        favouriteActivities = false,
    )

    /**
     * Instant.EPOCH is earlier than any real timestamp the app records.
     */
    private val DEFAULT_RATE_APP_DIALOG_SETTINGS = DbRateAppDialogSettings(1, Instant.EPOCH)

    /**
     * Each save method replaces the whole table: clear runs before insert inside one completable
     * call, so rows left out of the list are removed rather than kept. The list is passed to
     * doIfNotEmpty, and its elements are spread into the vararg insert. Constraint errors are
     * wrapped with the method name and the list so the failing data can be identified.
     */
    override fun saveDbAccounts(accounts: List<DbAccount>): Completable = accounts.doIfNotEmpty { list ->
        db.accountDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccounts")
            .wrapConstraintError("saveDbAccounts", list)
    }

    override fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable = settings.doIfNotEmpty { list ->
        db.accountNotificationsSettingsDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccountNotificationsSettings")
            .wrapConstraintError("saveDbAccountNotificationsSettings", list)
    }

    override fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable = accountProducts.doIfNotEmpty { list ->
        db.accountProductDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbAccountProducts")
            .wrapConstraintError("saveDbAccountProducts", list)
    }

    override fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable = activitiesConfigurations.doIfNotEmpty { list ->
        db.activityConfigurationDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbActivitiesConfigurations")
            .wrapConstraintError("saveDbActivitiesConfigurations", list)
    }

    /**
     * The trace and error label here is "saveDbBookings", not the method name, so searching logs
     * by the method name will not find this save.
     */
    override fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable = bookings.doIfNotEmpty { list ->
        db.classBookingDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbBookings")
            .wrapConstraintError("saveDbBookings", list)
    }

    override fun saveDbChallenges(challenges: List<DbChallenge>): Completable = challenges.doIfNotEmpty { list ->
        db.challengeDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallenges")
            .wrapConstraintError("saveDbChallenges", list)
    }

    override fun saveDbChallengesAttendances(challengesAttendances: List<DbChallengeAttendance>): Completable = challengesAttendances.doIfNotEmpty { list ->
        db.challengeAttendanceDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesAttendances")
            .wrapConstraintError("saveDbChallengesAttendances", list)
    }

    override fun saveDbChallengesJoins(challengesJoins: List<DbChallengeJoin>): Completable = challengesJoins.doIfNotEmpty { list ->
        db.challengeJoinDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesJoins")
            .wrapConstraintError("saveDbChallengesJoins", list)
    }

    override fun saveDbChallengesParticipants(challengesParticipants: List<DbChallengeParticipant>): Completable = challengesParticipants.doIfNotEmpty { list ->
        db.challengeParticipantDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesParticipants")
            .wrapConstraintError("saveDbChallengesParticipants", list)
    }

    override fun saveDbChallengesProgresses(challengesProgresses: List<DbChallengeProgress>): Completable = challengesProgresses.doIfNotEmpty { list ->
        db.challengeProgressDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesProgresses")
            .wrapConstraintError("saveDbChallengesProgresses", list)
    }

    override fun saveDbChallengesTrackingServices(challengesTrackingServices: List<DbChallengeTrackingService>): Completable = challengesTrackingServices.doIfNotEmpty { list ->
        db.challengeTrackingServiceDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbChallengesTrackingServices")
            .wrapConstraintError("saveDbChallengesTrackingServices", list)
    }

    override fun saveDbCompanies(companies: List<DbCompany>): Completable = companies.doIfNotEmpty { list ->
        db.companyDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbCompanies")
            .wrapConstraintError("saveDbCompanies", list)
    }

    override fun saveDbContacts(contacts: List<DbContact>): Completable = contacts.doIfNotEmpty { list ->
        db.contactDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbContacts")
            .wrapConstraintError("saveDbContacts", list)
    }

    /**
     * Same clear-then-insert replacement as the other saves; the classes table ends up holding
     * only this list.
     */
    override fun saveDbClasses(classes: List<DbClasses>): Completable = classes.doIfNotEmpty { list ->
        db.classesDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbClasses")
            .wrapConstraintError("saveDbClasses", list)
    }

    /**
     * Participants are cleared and inserted separately from classes, so the two tables are
     * replaced in separate calls, not in one step.
     */
    override fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable = classesParticipants.doIfNotEmpty { list ->
        db.classesParticipantsDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbClassesParticipants")
            .wrapConstraintError("saveDbClassesParticipants", list)
    }

    override fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable = classesRatings.doIfNotEmpty { list ->
        db.classesRatingDao().completable { clear(); insert(*list.toTypedArray()) }
            .trace(PERFORMANCE_ENTITY, "saveDbClassesRatings")
            .wrapConstraintError("saveDbClassesRatings", list)
    }

    companion object {
        /**
         * Shared tag for every trace in this class, so all save timings are grouped under one
         * entity.
         */
        private const val PERFORMANCE_ENTITY = "PerfectGymDb"
    }
}
