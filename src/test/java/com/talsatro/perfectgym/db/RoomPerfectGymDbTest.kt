/*
 * Each test writes rows through the save methods of a fresh RoomPerfectGymDb and then checks what
 * the load, filter and cleanup methods return. Each test waits for its writes to finish before it
 * makes any assertion. Before each database is built, setUp swaps the DI collator and time-zone
 * providers for fixed ones. The small builders give every row company 9 by default, and they
 * express dates as whole days before or after one fixed instant. The last test writes a version 39
 * file by hand and checks that Room migrates it when the file is opened.
 */
package com.talsatro.perfectgym.db

import android.database.sqlite.SQLiteDatabase
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.ProductPrice
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit.DAYS
import java.text.Collator
import java.util.Locale

/** Saves and loads through the PerfectGymDb interface of an in-memory RoomPerfectGymDb. */
@RunWith(RobolectricTestRunner::class)
class RoomPerfectGymDbTest {
    /**
     * The at() helper uses this zone to build timestamps. Warsaw is at +02:00 in June, so every
     * string it builds carries that offset.
     */
    private val zone = ZoneId.of("Europe/Warsaw")
    /**
     * Every date in the tests is an offset from this instant, and the tests pass it to the queries
     * in place of the real clock, so the results do not depend on when the tests run.
     */
    private val now = Instant.parse("2030-06-10T10:00:00Z")
    private lateinit var db: PerfectGymDb

    @Before
    fun setUp() {
        // These are replaced on every setUp, before the database exists. Any code that reads them
        // then gets the US collator and the Warsaw zone whatever the host's locale and time zone
        // are.
        DI.provideCollator = { Collator.getInstance(Locale.US) }
        DI.provideTimeZoneId = { zone }
        // The in-memory database keeps its data only until close() in tearDown, so every test
        // starts with empty tables.
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
    }

    @After
    fun tearDown() = db.close()

    /**
     * The calls are awaited one after another, in argument order. This means rows that point at
     * other rows can be listed after their targets. blockingAwait rethrows the first error, and
     * the calls after it never run.
     */
    private fun run(vararg calls: Completable) = calls.forEach { it.blockingAwait() }
    /**
     * This returns an ISO-8601 offset string. For example, at(1) is 2030-06-11T12:00+02:00,
     * because 10:00Z is 12:00 in Warsaw, and seconds equal to zero are left out of the string.
     */
    private fun at(days: Long) = OffsetDateTime.ofInstant(now.plus(days, DAYS), zone).toString()
    /**
     * This helper converts in the JVM's default zone, not in zone. Because now is 10:00Z, day(1)
     * is 2030-06-11 in any default zone from UTC-10 to UTC+13.
     */
    private fun day(days: Long) = now.plus(days, DAYS).atZone(ZoneId.systemDefault()).toLocalDate()
    /**
     * The id sets both the row id and the e-mail. The timestamp feeds the max-timestamp checks.
     */
    private fun account(id: Long, timestamp: Long) =
        DbAccount(id, timestamp, false, "a$id@gym.example", "Ann", "Lee", null, null, null, null, true, null, null)
    /**
     * The hidden and deleted flags feed the visibility filter and the soft-delete cleanup tested
     * below.
     */
    private fun club(id: Long, deleted: Boolean = false, hidden: Boolean = false) =
        DbClub(id, 1, 9, "Club $id", 52.2, 21.0, hidden, deleted, null, null)
    /**
     * The name fills two of the text fields, and it is the displayName that the tests sort and
     * look up.
     */
    private fun trainer(id: Long, name: String, companyId: Long = 9, deleted: Boolean = false) =
        DbTrainer(id, 1, companyId, deleted, true, name, "T", name, null, "Coach", "F", null)
    /**
     * The end day defaults to the start day, so a class covers a single instant unless a test
     * passes an end day.
     */
    private fun classes(id: Long, startDay: Long, endDay: Long = startDay) =
        DbClasses(id, 1, false, false, at(startDay), at(endDay), 3, 10, 2, 5, null, 1, 9, null, false)
    /**
     * The club and the Yoga class type are saved before the classes. The club-filter and
     * class-name checks depend on these two rows.
     */
    private fun classesSetUp(vararg classes: DbClasses) = run(
        db.saveDbClubs(listOf(club(1))),
        db.saveDbClassesTypes(listOf(DbClassesType(5, 1, 9, "Yoga", null, false, null, true))),
        db.saveDbClasses(classes.toList())
    )
    /**
     * The logo URL contains the id, so a test can tell which service a query returned.
     */
    private fun trackingService(id: Long) =
        DbTrackingService(id, 1, false, "GPS", "d", "#fff", "i.png", "l$id.png", "OAuth2", null, null)
    /**
     * Only the send day varies. clearOutdatedEntitiesKeepsRecentRows uses it to place
     * notifications 10 and 200 days in the past.
     */
    private fun notification(id: Long, sentDay: Long = 0) =
        DbPushNotification(id, 9, "c", at(sentDay), "s", false, 1, false)

    @Test
    fun accountsAndRemoteAccounts() {
        run(db.saveDbAccounts(listOf(account(1, 5))), db.saveDbAccounts(listOf(account(2, 7))))
        // Two separate save calls add to the table rather than replacing it, and the rows come
        // back in id order.
        assertEquals(listOf(1L, 2L), db.loadDbAccounts().blockingGet().map { it.id })
        assertEquals(1L, db.loadDbUserAccount().blockingGet().id)
        // The two saved timestamps are 5 and 7, so the maximum is 7.
        assertEquals(7L, db.loadDbAccountsMaxTimestamp().blockingGet())
        // When the table is empty, the max timestamp comes back as 0 rather than null or an error.
        assertEquals(0L, db.loadDbRemoteAccountsMaxTimestamp().blockingGet())
        run(
            db.saveDbCompanies(listOf(DbCompany(3, 1, false, true, "Gym", null, true))),
            db.saveDbRemoteAccounts(listOf(DbRemoteAccount(10, 4, false, 3, 1, true, 99))),
            db.saveDbRemoteAccountContracts(listOf("ENDED", "ACTIVE", "FROZEN").mapIndexed { i, status ->
                DbRemoteAccountContract(i + 1L, 1, false, status, null, null, null, 3, 1, 10)
            })
        )
        // The company name is joined in from company 3, which the remote account points to.
        assertEquals("Gym", db.loadRemoteAccountsDetails().blockingGet().single().companyName)
        assertEquals(4L, db.loadDbRemoteAccountsMaxTimestamp().blockingGet())
        // FROZEN is filtered out. The result is 2 then 1, so it is not in id order.
        assertEquals(listOf(2L, 1L), db.loadRemoteAccountContractsByStatuses(listOf("ACTIVE", "ENDED")).blockingGet().map { it.id })
    }

    @Test
    fun clubsAndClubDetails() {
        run(
            db.saveDbClubs(listOf(club(1), club(2, hidden = true))),
            db.saveDbTrainers(listOf(trainer(1, "Zoe"), trainer(2, "Adam"))),
            db.saveDbTrainersClubs(listOf(DbTrainerClub(1, 1, 1, 1, 9, false), DbTrainerClub(2, 1, 2, 1, 9, false))),
            db.saveDbClubsPhotos(listOf(DbClubPhoto(1, 3, false, 1, 9, "p.jpg"))),
            db.saveDbFavouriteClubs(listOf(DbFavouriteClub(1, false, 1)))
        )
        // Club 2 is hidden, so it is left out of the visible list.
        assertEquals(listOf(1L), db.loadVisibleDbClubs().blockingGet().map { it.id })
        // Loading by id still finds the hidden club.
        assertEquals("Club 2", db.loadDbClub(2).blockingGet().name)
        val details = db.loadClubDetails(1, now, now.plus(7, DAYS)).blockingGet()
        // Zoe has the lower id and was saved first, but the trainers come back sorted by name.
        assertEquals(listOf("Adam", "Zoe"), details.trainers.map { it.displayName })
        assertEquals(listOf("p.jpg"), details.photosUrls)
        assertTrue(details.isFavourite)
        // No limit rows were saved, so the limit value is null.
        assertNull(details.limit.limit)
        // Only one photo exists for company 9, and its timestamp is 3.
        assertEquals(3L, db.loadDbClubsPhotosMaxTimestamp(9).blockingGet())
    }

    @Test
    fun classesClassDetailsAndDaysWithClasses() {
        // The classes are placed on days 1, 3 and 30.
        classesSetUp(classes(1, 1), classes(2, 3), classes(3, 30))
        val filter = ClassesFilter(from = now, to = now.plus(14, DAYS))
        // The 14-day window leaves out the class on day 30.
        assertEquals(listOf(1L, 2L), db.loadClassesDetails(filter).blockingGet().map { it.id })
        // Moving the start to day 2 drops the class on day 1, and class 2 passes the club 1
        // filter.
        assertEquals(listOf(2L), db.loadClassesDetails(filter.copy(from = now.plus(2, DAYS), selectedClubsIds = listOf(1))).blockingGet().map { it.id })
        // An empty club selection returns nothing, while the filter with no club selection at 144
        // returned two classes.
        assertTrue(db.loadClassesDetails(filter.copy(selectedClubsIds = emptyList())).blockingGet().isEmpty())
        assertEquals("Yoga", db.loadClassDetails(2).blockingGet().name)
        // Only days 1 and 3 are returned, so the class on day 30 does not count here.
        assertEquals(setOf(day(1), day(3)), db.loadDaysWithClasses(DaysFilter(now, null, null)).blockingGet())
        assertEquals(3, db.loadDbClasses().blockingGet().size)
        run(db.saveDbClasses(listOf(classes(4, 30).copy(companyId = 8))))
        // Class 4 belongs to company 8, so only the three classes of company 9 remain.
        assertEquals(listOf(1L, 2L, 3L), db.loadDbClassesForCompany(9).blockingGet().map { it.id })
    }

    @Test
    fun bookingsAndReminders() {
        classesSetUp(classes(1, 1), classes(2, 3))
        // Booking 7 is for class 2. Booking 8 is for class 1 and differs from booking 7 only in
        // its sixth field, which is true.
        run(db.saveDbClassBookings(listOf(DbClassBooking(7, 1, 2, false, false, false, null), DbClassBooking(8, 1, 1, false, false, true, null))))
        assertTrue(db.doClassBookingExist(7).blockingGet())
        // For booking 8, whose sixth field is true, the existence check reports false.
        assertFalse(db.doClassBookingExist(8).blockingGet())
        // Class 2 is the only one whose booking passed the existence check. Passing a null company
        // gives an empty result, not every company.
        assertEquals(listOf(2L), db.loadUpcomingClassesDetails(now, 9).blockingGet().map { it.id })
        assertTrue(db.loadUpcomingClassesDetails(now, null).blockingGet().isEmpty())
        // Only the day of class 2 counts as a booked day.
        assertEquals(setOf(day(3)), db.loadDaysWithBookedClasses(DaysFilter(now, null, null)).blockingGet())
        val reminder = DbClassReminder(7, at(3), "Club 1", "Yoga", null, ClassReminderPeriod.NONE)
        run(db.saveDbClassReminder(reminder))
        // The reminder read back equals the saved one in every field, including its period.
        assertEquals(listOf(reminder), db.loadDbClassReminders().blockingGet())
        run(db.deleteDbClassReminder(reminder))
        assertTrue(db.loadDbClassReminders().blockingGet().isEmpty())
    }

    @Test
    fun trainers() {
        // Trainer 2 belongs to company 8. Only trainer 1 is linked to club 5, through link row 1,
        // which has timestamp 4.
        run(
            db.saveDbTrainers(listOf(trainer(1, "Zoe"), trainer(2, "Adam", companyId = 8))),
            db.saveDbTrainersClubs(listOf(DbTrainerClub(1, 4, 1, 5, 9, false))),
            db.saveDbTrainersSkills(emptyList())
        )
        assertEquals(listOf(1L), db.loadDbTrainersInClub(5).blockingGet().map { it.id })
        assertEquals(listOf(2L), db.loadDbTrainersInCompany(8).blockingGet().map { it.id })
        assertEquals("Adam", db.loadDbTrainerById(2).blockingGet().displayName)
        assertEquals(listOf(1L), db.loadDbTrainersClubsInClub(5).blockingGet().map { it.id })
        assertEquals(4L, db.loadDbTrainersClubsMaxTimestamp(9).blockingGet())
        // Saving an empty list must complete without error.
        assertTrue(db.loadDbTrainersSkills().blockingGet().isEmpty())
    }

    @Test
    fun productsAndPendingOrders() {
        run(
            db.saveDbProducts(listOf(DbProduct(1, 1, false, "Water", null, "ITEM", null, ProductPrice("2.00", "EUR"), 9, true))),
            db.saveDbProductsClubs(listOf(DbProductClub(1, 1, false, 1, 5, 9, null, null))),
            // The second purchase is soft-deleted.
            db.saveDbAccountProducts(listOf(DbAccountProduct(1, 1, false, at(-1), null, 1, 5, 10, 4), DbAccountProduct(2, 1, true, at(-1), null, 1, 5, 10, 6))),
            db.saveDbPendingOrders(listOf(
                DbPendingOrder("p1", 1, PaymentStatus.InProgress, now, 9, null),
                DbPendingOrder("p2", 1, PaymentStatus.Failed, now, 9, "declined")
            ))
        )
        // The price object comes back equal to what was saved, and the product is offered in club
        // 5.
        assertEquals(ProductPrice("2.00", "EUR"), db.loadDbAvailableProducts(5).blockingGet().single().defaultPriceGross)
        // Club 6 has no product link, so nothing is available there.
        assertTrue(db.loadDbAvailableProducts(6).blockingGet().isEmpty())
        // The soft-deleted purchase, which had 6 classes, is not listed.
        assertEquals(listOf(4), db.loadBoughtProducts(now).blockingGet().map { it.availableClassesCount })
        // The Failed order p2 is left out of this list, and only the InProgress order remains.
        assertEquals(listOf("p1"), db.loadPendingOrders().blockingGet().map { it.paymentId })
        run(db.deletePendingOrder("p1"))
        // After p1 is deleted, the raw table holds only p2. Both orders share the same date, so
        // this check counts the rows left.
        assertEquals(listOf(now), db.loadDbPendingOrders().blockingGet().map { it.orderDate })
    }

    @Test
    fun challengesAndCompetitions() {
        val run = DbChallenge(1, 6, false, "Run", null, null, at(-1), at(5), at(-2), "RUN", 10, null, 6, "r", "p", 5, 9, 20)
        run(
            // 2 has ended; the member left 3, so its join is soft-deleted.
            db.saveDbChallenges(listOf(run, run.copy(id = 2, startDate = at(-9), endDate = at(-1)), run.copy(id = 3))),
            db.saveDbChallengesProgresses(listOf(DbChallengeProgress(1, 1, false, 1, 3, 30, null))),
            db.saveDbChallengesJoins(listOf(DbChallengeJoin(1, 1, false, false, 1, at(-1), at(5), 2), DbChallengeJoin(3, 1, true, false, 3, at(-1), at(5), 2))),
            db.saveDbChallengesParticipants(listOf(DbChallengeParticipant(1, 1, false, 1, 7, "Ann", null, null, 1, null, 30))),
            db.saveDbTrackingServices(listOf(trackingService(2))),
            db.saveDbChallengesTrackingServices(listOf(DbChallengeTrackingService(1, 1, 1, 2, false))),
            db.saveDbCompetitions((1L..2L).map { DbCompetition(it, 1, false, "C$it", null, null, at(-1), at(1), at(-2), "RUN", null, "r", "p", 1, null, 9) }),
            db.saveDbCompetitionsParticipants(listOf(DbCompetitionParticipant(1, 1, false, 2, 7, "Ann", "Lee", null, 1, 42))),
            db.saveDbCompetitionsTrackingServices(listOf(DbCompetitionTrackingService(1, 1, 2, 2, false)))
        )
        // Only challenge 1 is running and joined, and its progress is 30.
        assertEquals(listOf(30), db.loadActiveDbChallenges(now).blockingGet().map { it.challengeProgress })
        // Challenge 1 is already joined and challenge 2 has ended, so only challenge 3 is offered.
        assertEquals(listOf(3L), db.loadAvailableDbChallenges(now).blockingGet().map { it.id })
        val challenge = db.loadChallengeDetails(1, now).blockingGet()
        assertEquals(1, challenge.challenge.participantsCount)
        assertEquals(listOf(2L), challenge.trackingServices.map { it.id })
        assertEquals(listOf(7L), challenge.participants.map { it.accountId })
        // All three challenges share timestamp 6.
        assertEquals(6L, db.loadDbChallengesMaxTimestamp().blockingGet())
        // Both competitions have the same dates, and C2, the one with the higher id, is returned
        // as the newest.
        val competition = db.loadNewestCompetitionDetails(now).blockingGet()
        assertEquals("C2", competition.competition.value!!.name)
        assertEquals(listOf(42), competition.participants.map { it.score })
        assertEquals(listOf(2L), competition.trackingServices.map { it.id })
        // An unknown id gives details whose competition is null rather than an error.
        assertTrue(db.loadCompetitionDetails(99, now).blockingGet().competition.isNull())
        assertEquals(2, db.loadActiveDbCompetitions(now).blockingGet().size)
    }

    @Test
    fun goals() {
        // Nothing has been saved yet, so no goal is found.
        assertNull(db.loadGoal().blockingGet())
        run(db.saveDbGoalsProgresses(listOf(DbGoalProgress(1, 3, false, 1, 1, 10))))
        assertEquals(listOf(10), db.loadDbGoalsProgresses().blockingGet().map { it.activityValue })
        assertEquals(3L, db.loadDbGoalsProgressesMaxTimestamp().blockingGet())
        // Saving goal progress creates no goal rows.
        assertTrue(db.loadDbGoals().blockingGet().isEmpty())
    }

    @Test
    fun trackingServicesAndTimelineActivities() {
        run(
            db.saveDbTrackingServices(listOf(trackingService(1), trackingService(2))),
            db.saveDbTrackingServicesActivities(listOf(DbTrackingServiceActivity(10, 1, false, 4, 2))),
            db.saveDbActivitiesConfigurations(listOf(DbActivityConfiguration(20, 1, false, 10, true))),
            db.saveDbTimelineActivities(listOf(DbTimelineActivity(1, 1, false, "RUN", 2, at(-1)), DbTimelineActivity(2, 1, false, "SWIM", 2, at(-2)))),
            db.saveDbTimelineActivitiesStats(listOf(DbTimelineActivityStat(1, 1, false, 1, "DISTANCE", "5", "KM")))
        )
        val services = db.loadTrackingServicesWithConfigurations().blockingGet()
        // Service 1 has no activities, so its configuration list is empty rather than missing.
        assertEquals(listOf(emptyList(), listOf(ActivityConfiguration(20, 2, 4, true))), services.map { it.activitiesConfigurations })
        assertEquals("l2.png", db.loadTrackingServiceWithConfigurations(2).blockingGet().trackingService.logoUrl)
        assertEquals(listOf(ActivityConfiguration(20, 2, 4, true)), db.loadActivitiesConfigurations(2).blockingGet())
        // The type filter keeps only the RUN activity, and its stat is joined to it.
        val running = db.loadTimelineActivitiesWithStats(listOf("RUN")).blockingGet().single()
        assertEquals(listOf("5"), running.stats.map { it.value })
        // Activity 2 has no stat rows.
        assertTrue(db.loadTimelineActivityWithStats(2).blockingGet().stats.isEmpty())
    }

    @Test
    fun pushNotificationsAreMarkedAsRead() {
        run(db.saveDbPushNotifications(listOf(notification(1), notification(2), notification(3))))
        run(db.markNotificationAsRead(1))
        // Marking notification 1 changes only that row.
        assertEquals(listOf(true, false, false), db.loadDbPushNotifications().blockingGet().map { it.isRead })
        run(db.markAllNotificationsAsRead())
        assertTrue(db.loadDbPushNotification(3).blockingGet().isRead)
        // An unknown id ends in exactly one error instead of a value.
        assertTrue(db.loadDbPushNotification(99).test().await().errorCount() == 1)
    }

    @Test
    fun clearAllDataEmptiesSharedUserAndMembershipTables() {
        classesSetUp(classes(1, 1))
        run(db.saveDbAccounts(listOf(account(1, 1))), db.saveDbPushNotifications(listOf(notification(1))), db.saveDbTrackingServices(listOf(trackingService(1))))
        // Data from every table filled above must be removed, including clubs and class types that
        // only classesSetUp wrote.
        run(db.clearAllData())
        assertTrue(db.loadDbTrackingServices().blockingGet().isEmpty())
        assertTrue(db.loadDbClubs().blockingGet().isEmpty())
        assertTrue(db.loadDbClasses().blockingGet().isEmpty())
        assertTrue(db.loadDbAccounts().blockingGet().isEmpty())
        assertTrue(db.loadDbPushNotifications().blockingGet().isEmpty())
    }

    @Test
    fun clearAllDeletedDataDropsOnlyRowsMarkedDeleted() {
        run(
            db.saveDbClubs(listOf(club(1), club(2, deleted = true))),
            db.saveDbTrainers(listOf(trainer(1, "Zoe"), trainer(2, "Adam", deleted = true))),
            db.saveDbPushNotifications(listOf(notification(1), notification(2).copy(isDeleted = true)))
        )
        // Only rows whose deleted flag is set are dropped. The flag is set for club 2, trainer 2
        // and notification 2.
        run(db.clearAllDeletedData())
        assertEquals(listOf(1L), db.loadDbClubs().blockingGet().map { it.id })
        assertEquals(listOf(1L), db.loadDbTrainers().blockingGet().map { it.id })
        assertEquals(listOf(1L), db.loadDbPushNotifications().blockingGet().map { it.id })
    }

    @Test
    fun clearOutdatedEntitiesKeepsRecentRows() {
        // Class 1 ends 8 days ago, class 2 ends yesterday and class 3 is tomorrow.
        classesSetUp(classes(1, -9, -8), classes(2, -2, -1), classes(3, 1))
        run(
            db.saveDbPersonalTrainingBookings(listOf(-8L, -1L).map { day ->
                DbPersonalTrainingBooking(-day, 5, 9, at(day), 1, null, false, false, false, 1, 10, at(day), 1)
            }),
            db.saveDbPushNotifications(listOf(notification(1, -200), notification(2, -10)))
        )
        run(db.clearOutdatedEntities(now))
        // Class 1, which ended 8 days ago, is removed, and class 2, which ended yesterday, is
        // kept.
        assertEquals(listOf(2L, 3L), db.loadDbClasses().blockingGet().map { it.id })
        assertEquals(listOf(1L), db.loadDbPersonalTrainingBookings().blockingGet().map { it.id })
        // The notification sent 200 days ago is removed, and the one sent 10 days ago is kept.
        assertEquals(listOf(2L), db.loadDbPushNotifications().blockingGet().map { it.id })
    }

    @Test
    fun version39DatabaseIsMigratedAndPassesSchemaValidation() {
        val context = RuntimeEnvironment.getApplication()
        // The v39 tables are the v40 ones without DbClassesParticipant.instagramUrl, written here
        // with SQLiteDatabase from the statements a fresh v40 file holds.
        RoomPerfectGymDb(context, "v40.db").apply { loadDbAccounts().blockingGet(); close() }
        // Room's bookkeeping table and Android's metadata table are left out. SQLiteDatabase
        // creates android_metadata itself when it opens a file, so replaying that statement would
        // fail.
        val ddl = SQLiteDatabase.openDatabase(context.getDatabasePath("v40.db").path, null, SQLiteDatabase.OPEN_READONLY).use { v40 ->
            v40.rawQuery("SELECT sql FROM sqlite_master WHERE sql IS NOT NULL AND name NOT IN ('room_master_table', 'android_metadata')", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("v39.db"), null).use { v39 ->
            ddl.forEach { v39.execSQL(if ("`DbClassesParticipant`" in it) it.replace(", `instagramUrl` TEXT", "") else it) }
            v39.execSQL("INSERT INTO DbAccount (id, timestamp, isDeleted, email, firstName, lastName, isEmailConfirmed) VALUES (1, 1, 0, 'a@gym.example', 'Ann', 'Lee', 1)")
            // This participant row is written before the migration. The check at 330 shows that
            // the table is empty after it.
            v39.execSQL("INSERT INTO DbClassesParticipant (id, timestamp, isDeleted, isStandby, isCanceled, classesId) VALUES (1, 1, 0, 0, 0, 1)")
            // Room reads user_version when it opens the file, so setting 39 makes it run the
            // migration to the current schema.
            v39.version = 39
        }
        val migrated: PerfectGymDb = RoomPerfectGymDb(context, "v39.db")
        assertEquals(listOf(1L), migrated.loadDbAccounts().blockingGet().map { it.id })
        assertTrue(migrated.loadDbClassesParticipants().blockingGet().isEmpty())
        run(migrated.saveDbClassesParticipants(listOf(DbClassesParticipant(2, 1, false, "Ann", null, null, false, false, 1, "ann.ig"))))
        // The migrated table accepts the new column and returns it.
        assertEquals(listOf("ann.ig"), migrated.loadDbClassesParticipants().blockingGet().map { it.instagramUrl })
        migrated.close()
    }
}
