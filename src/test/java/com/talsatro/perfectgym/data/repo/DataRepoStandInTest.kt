/*
 * Runs the repository's data refresh end to end over real HTTP and a real database. setUp swaps
 * the DI providers, starts an ApiServer, logs in through RetrofitPerfectGymApi to get a token, and
 * builds FetchDataRepo over PerfectGymDataFetcher and an in-memory RoomPerfectGymDb. Refreshes
 * finish on background threads, so tests either poll the database with await until a condition
 * holds, or subscribe a TestObserver to a FetchOutputI stream before firing its trigger and then
 * wait for its n-th emission with next. LoggedEvents shadows FirebaseAnalytics.logEvent and keeps
 * the request statuses that the retry test checks.
 */
package com.talsatro.perfectgym.data.repo

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.dataAppModel
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.text.Collator
import java.util.Collections

/**
 * The data refresh (FetchDataRepo over PerfectGymDataFetcher) against the API server stand-in on
 * 127.0.0.1, each test on a freshly seeded server and an empty in-memory database. The seeded
 * user, member@riverside.example, has remote account 1 of company 1 selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
class DataRepoStandInTest {
    /**
     * The wait that the DelayProvider installed in setUp hands out. The 429 test checks that the
     * retried call took at least this long and that the logged retry event carries this value.
     */
    private val retryDelayMillis = 300L
    /**
     * Set by start, which a test may call again with a rate-limited server; tearDown closes
     * whichever server is current.
     */
    private lateinit var server: ApiServer
    private lateinit var api: RetrofitPerfectGymApi
    private lateinit var db: RoomPerfectGymDb
    private lateinit var repo: DataRepo
    /**
     * Filled by the blocking login in start. tokenS reads it, so it must be set before any stream
     * is built.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // These providers are replaced before the database and repo exist, so whatever reads them
        // sees the test values: a fixed retry delay, analytics whose logEvent goes to
        // LoggedEvents, UTC and the app config.
        DI.provideDelayProvider = { object : DelayProvider { override val delay = retryDelayMillis } }
        // Shadow.newInstanceOf creates the instance without running its normal constructor.
        // Because LoggedEvents is listed in @Config, its logEvent calls land in LoggedEvents.
        DI.provideFirebaseAnalytics = { Shadow.newInstanceOf(FirebaseAnalytics::class.java) }
        DI.provideCollator = { Collator.getInstance() }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideConfig = { PGAppConfig }
        // Starts the server and logs in, so api and token are ready when the repo is built two
        // lines below.
        start(ApiServer())
        db = RoomPerfectGymDb(context, inMemory = true)
        repo = FetchDataRepo(PerfectGymDataFetcher(api, db))
    }

    @After
    fun tearDown() {
        // Closing both here means every test begins with a newly seeded server and an empty
        // database.
        server.close()
        db.close()
    }

    /**
     * Starts the given server, points a new RetrofitPerfectGymApi at its url and logs in. Calling
     * it again replaces api and token together, so nothing keeps talking to the old server.
     */
    private fun start(newServer: ApiServer) {
        server = newServer.start()
        api = RetrofitPerfectGymApi(
            server.url, "test-agent", "en", mapOf("X-Go-App-Platform" to "Android", "X-Go-App-Version" to "1.16.8"),
            HttpLoggingInterceptor.Level.NONE, FirebasePerformanceInterceptor
        )
        // blockingGet makes setUp wait for the login. A failed login throws here, and the test
        // fails before its body runs.
        token = api.login("member@riverside.example", "Member-123").blockingGet().token
    }

    /**
     * A getter rather than a stored value, so each use wraps the token as it is now, including
     * after start has logged in again.
     */
    private val tokenS get() = Observable.just(Optional(token))
    /**
     * Emits 1L once. It is passed wherever the repo takes an id stream; the seeded remote account
     * and company both have id 1.
     */
    private val one = Observable.just(Optional(1L))

    /** Polls until done holds, for what a refresh writes in the background. */
    private fun <T> await(what: String, load: () -> T, done: (T) -> Boolean): T {
        // Gives up after 60 seconds. check then throws IllegalStateException with what and the
        // last loaded value, so a failure shows how far the refresh got.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val value = load()
            if (done(value)) return value
            check(System.currentTimeMillis() < end) { "no $what: $value" }
            // The value is reloaded on every pass rather than cached, so each check sees the
            // database as it stands after the background writes so far.
            Thread.sleep(50)
        }
    }

    /**
     * Subscribes first and only then fires the trigger. A PublishRelay drops values sent while it
     * has no subscriber, so the reverse order would lose the trigger and the stream would never
     * emit.
     */
    private fun <I : TokenI, R> FetchOutputI<I, R>.run(trigger: PublishRelay<Unit>): TestObserver<R> =
        streamS.test().also { trigger.accept(Unit) }

    /**
     * Waits up to 60 s, checking every 10 ms, until index + 1 values have arrived, then returns
     * the one at index. awaitCount also stops on a terminal event or a timeout without throwing,
     * so a missing value shows up as an IndexOutOfBoundsException from values()[index].
     */
    private fun <R> TestObserver<R>.next(index: Int = 0): R = awaitCount(index + 1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 60_000).values()[index]

    /** dataAppModel as the app model wires it, with remote accounts read back after each change. */
    private fun refreshAll(): PublishRelay<DataType> {
        // Returned to the caller, so a test can send further refreshes through the same wiring.
        val refreshS = PublishRelay.create<DataType>()
        val remoteAccountsS = BehaviorRelay.createDefault(emptyList<RemoteAccountDetails>())
        // Only the first component of dataAppModel's result is kept. Schedulers.trampoline runs
        // work scheduled on it on the calling thread.
        val (output) = dataAppModel(
            repo, refreshS, PublishRelay.create(), PublishRelay.create(), tokenS,
            db::clearUserData, db::clearMembershipData, db::clearAllDeletedData, db::clearOutdatedEntities,
            remoteAccountsS, Observable.just(Instant.now()), Observable.just(Optional<ClubDetails>(null)),
            Observable.never(), Observable.just(emptyList()), Schedulers.trampoline()
        )
        // Subscribed before the first refresh is sent, so no change from that refresh is missed.
        // The blocking load runs on whichever thread emits the change.
        output.dbChangesS.subscribe { remoteAccountsS.accept(db.loadRemoteAccountsDetails().blockingGet()) }
        // Sends the first full refresh now that every subscriber is in place.
        refreshS.accept(DataType.All)
        return refreshS
    }

    @Test
    fun refreshOfAllFillsTheDatabase() {
        // Every check polls through await because the rows are written in the background. Clubs
        // and classes wait for their full count, not just a non-empty list, so the equality check
        // below does not run against a partly written table.
        refreshAll()
        assertEquals("Alex", await("account", { db.loadDbAccounts().blockingGet() }) { it.isNotEmpty() }.single().firstName)
        assertEquals(listOf(1L), await("remote accounts", { db.loadDbRemoteAccounts().blockingGet() }) { it.isNotEmpty() }.map { it.id })
        assertEquals(listOf(1L), await("companies", { db.loadDbCompanies().blockingGet() }) { it.isNotEmpty() }.map { it.id })
        assertEquals(setOf(1L, 2L), await("clubs", { db.loadDbClubs().blockingGet() }) { it.size == 2 }.map { it.id }.toSet())
        // membership data: the contract and the booking of the remote account
        assertEquals(listOf(1L), await("contracts", { db.loadDbRemoteAccountContracts().blockingGet() }) { it.isNotEmpty() }.map { it.id })
        // Compared by classesId: the seeded booking is for class 2.
        assertEquals(listOf(2L), await("bookings", { db.loadDbClassBookings().blockingGet() }) { it.isNotEmpty() }.map { it.classesId })
        // company data
        assertEquals(8, await("classes", { db.loadDbClassesForCompany(1).blockingGet() }) { it.size == 8 }.size)
    }

    @Test
    fun refreshOfOneCompany() {
        val trigger = PublishRelay.create<Unit>()
        // The first emission after one trigger. The database checks at 146 and 147 do not poll, so
        // the test relies on the data being saved before Success is emitted.
        val result = repo.fetchCompanyData(tokenS, one, one, trigger).run(trigger).next()
        // Passing result.toString() as the message shows a Failure's details when the assertion
        // fails.
        assertTrue(result.toString(), result is FetchDataResult.Success<CompanyData>)
        val data = (result as FetchDataResult.Success<CompanyData>).data
        assertEquals(8, data.classes.size)
        assertEquals(setOf(1L, 2L), data.clubLimits.map { it.clubId }.toSet())
        assertEquals(8, db.loadDbClassesForCompany(1).blockingGet().size)
        assertTrue(db.loadDbTrainersInCompany(1).blockingGet().isNotEmpty())
    }

    @Test
    fun secondRefreshUpdatesAChangedRowAndMarksADeletedOne() {
        // Waits until booking 1 from the first refresh is stored, so the second refresh is
        // compared against rows that already exist.
        val refreshS = refreshAll()
        await("booking", { db.loadDbClassBookings().blockingGet() }) { it.any { b -> b.id == 1L } }
        // Changes made directly through api bypass the repo. The database only learns of them
        // through the refresh sent at 156.
        api.updateAccount(token, UpdateAccountParams("Alexandra", "Morgan", "+48 600 100 200", null, null, null, null)).blockingGet()
        api.unbookClass(token, 1, 2).blockingGet()
        refreshS.accept(DataType.All)
        await("renamed account", { db.loadDbAccounts().blockingGet() }) { it.singleOrNull()?.firstName == "Alexandra" }
        // After the refresh the unbooked row is still stored, now with isDeleted set, rather than
        // being removed.
        await("booking deleted", { db.loadDbClassBookings().blockingGet() }) { it.any { b -> b.id == 1L && b.isDeleted } }
    }

    @Test
    fun bookAndUnbookAClass() {
        val bookTrigger = PublishRelay.create<Unit>()
        val classIdS = PublishRelay.create<Long>()
        // Subscribes before sending the class id and the trigger, for the same reason as in run.
        val booked = repo.bookClass(tokenS, classIdS, bookTrigger).streamS.test()
        classIdS.accept(4)
        bookTrigger.accept(Unit)
        val info = (booked.next() as FetchDataResult.Success<ClassBookingInfo>).data
        assertTrue(info.signedUp)
        // The id comes from the server's response. The !! fails the test if the Success carried no
        // booking id.
        val bookingId = info.bookingId!!

        val refresh = PublishRelay.create<Unit>()
        // One subscription serves both refreshes in this test, read as emission 0 after booking
        // and emission 1 after cancelling.
        val bookings = repo.fetchBookingsData(tokenS, one, one, refresh).streamS.test()
        refresh.accept(Unit)
        val afterBooking = (bookings.next(0) as FetchDataResult.Success<AllData>).data
        assertTrue(afterBooking.classBookings.any { it.id == bookingId && it.classesId == 4L })
        // The class is fetched again with the bookings. Its attendee count goes from 4 to 5 with
        // this booking and back to 4 after the cancel at 189.
        assertEquals(5, afterBooking.classes.single { it.id == 4L }.attendeesCount)

        val cancelTrigger = PublishRelay.create<Unit>()
        val bookingS = PublishRelay.create<Pair<Long, Long>>()
        val cancelled = repo.cancelClassBooking(tokenS, bookingS, cancelTrigger).streamS.test()
        // The cancel stream takes a pair of booking id and class id.
        bookingS.accept(bookingId to 4L)
        cancelTrigger.accept(Unit)
        assertEquals(ClassBookingInfo(bookingId, false), (cancelled.next() as FetchDataResult.Success<ClassBookingInfo>).data)

        refresh.accept(Unit)
        val afterCancel = (bookings.next(1) as FetchDataResult.Success<AllData>).data
        // The check passes whether the cancelled booking is gone or only kept with isDeleted set.
        assertTrue(afterCancel.classBookings.none { it.id == bookingId && !it.isDeleted })
        assertEquals(4, afterCancel.classes.single { it.id == 4L }.attendeesCount)
    }

    @Test
    fun failingCallGivesTheFailure() {
        val trigger = PublishRelay.create<Unit>()
        // The server rejects this token. The rejection reaches the test as a
        // FetchDataResult.Failure value rather than a stream error, otherwise next would find no
        // value at index 0.
        val output = repo.fetchActivities(Observable.just(Optional("not-a-token")), trigger)
        val failure = output.run(trigger).next() as FetchDataResult.Failure<AllData>
        assertTrue(failure.throwable.isUserUnauthorized)
    }

    @Test
    fun tooManyRequestsIsRetriedOnce() {
        // Replaces setUp's server with one that allows one request a minute. start logs in again,
        // so api and token follow the new server.
        server.close()
        start(ApiServer(requestsPerMinute = 1))
        // Rebuilt because the old repo still holds the api of the closed server.
        repo = FetchDataRepo(PerfectGymDataFetcher(api, db))
        val trigger = PublishRelay.create<Unit>()
        // The one request a minute goes to the first call; the second gets 429 twice: at once and
        // on its one retry, after the delay. Only the retry's outcome is emitted.
        val first = repo.fetchRemoteAccounts(tokenS, one, trigger).run(trigger)
        assertTrue(first.next() is FetchDataResult.Success<AllData>)
        val start = System.currentTimeMillis()
        // The second trigger goes to the same subscription, so its result is emission 1.
        trigger.accept(Unit)
        val failure = first.next(1) as FetchDataResult.Failure<AllData>
        assertEquals("429", failure.code)
        // An elapsed time of at least the delay shows that the failure came from the delayed
        // retry, not from the first 429.
        assertTrue(System.currentTimeMillis() - start >= retryDelayMillis)
        // Waits twice the delay so that any further retry would have emitted by now. A count of 2
        // then shows that only one outcome came from the second trigger.
        Thread.sleep(2 * retryDelayMillis)
        assertEquals(2, first.valueCount())
        // Only one retry event is logged, in LoggedEvents' "status delay code" form.
        assertEquals(listOf("RETRY_FAILURE $retryDelayMillis 429"), LoggedEvents.statuses.filter { it.startsWith("RETRY") })
    }
}

/**
 * FirebaseAnalytics whose logEvent keeps the request statuses that RepoUtils logs.
 */
@Implements(FirebaseAnalytics::class)
class LoggedEvents {
    /**
     * Robolectric runs this in place of FirebaseAnalytics.logEvent. Events with any other name, or
     * with a null bundle, are ignored.
     */
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        if (name == "android_request_status" && params != null)
            // Joins status, delay and code with spaces. A key that is missing from the bundle
            // shows up as the text null, because getString returns null and the string template
            // prints it.
            statuses += "${params.getString("status")} ${params.getString("delay")} ${params.getString("code")}"
    }

    companion object {
        /**
         * Lives in the companion object so that every shadow instance writes to the same list. It
         * is synchronized because logEvent can be called on the repo's background threads while
         * the test thread reads.
         */
        val statuses: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }
}
