/*
 * Integration tests that build the real PGAppModelImpl over an in-memory Room db and a Retrofit
 * client to a local ApiServer, with fixed QR code and alarm helpers. Each test sends AppEvents and
 * polls until the db, the recorded commands or an output stream reach the expected value. Every
 * wait has a 20 s deadline, and a timeout fails with the unmet condition, the last value and every
 * command seen. setUp installs schedulers and DI providers before anything is built, and start
 * then builds the model. The last test instead drives navigationAppModel alone on a TestScheduler.
 */
package com.talsatro.perfectgym

import android.app.AlarmManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.checkin.checkInSelectionModel
import com.talsatro.perfectgym.classes.reminder.ReminderManagerImpl
import com.talsatro.perfectgym.classes.reminder.ReminderSystemUtilsImpl
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppEvent.User.Account
import com.talsatro.perfectgym.data.AppEvent.User.Auth
import com.talsatro.perfectgym.data.AppEvent.User.Classes
import com.talsatro.perfectgym.data.AppEvent.User.Clubs
import com.talsatro.perfectgym.data.AppEvent.User.Games
import com.talsatro.perfectgym.data.AppEvent.User.Goal
import com.talsatro.perfectgym.data.AppEvent.User.Integrations
import com.talsatro.perfectgym.data.AppEvent.User.Notifications
import com.talsatro.perfectgym.data.AppEvent.User.Products
import com.talsatro.perfectgym.data.AppEvent.User.Referrals
import com.talsatro.perfectgym.data.AppEvent.User.Settings
import com.talsatro.perfectgym.data.AppEvent.User.Trainers
import com.talsatro.perfectgym.data.AuthorizeIntegration
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.Reminder
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.data.SaveUnits
import com.talsatro.perfectgym.data.Share
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.repo.DelayProvider
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.LoggedEvents
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.navigation.navigationAppModel
import com.talsatro.perfectgym.util.AlarmUtils
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.util.toInstant
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.text.Collator
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app model's jobs, driven by AppEvents as the screens send them, against the API stand-in and
 * an in-memory db; the seeded member has remote account 1 of company 1, home club 1.
 *
 * Each test runs the model on io and computation schedulers of its own, which tearDown stops and
 * drains before it closes the db: the model never stops by itself (its subscriptions and clocks
 * outlive close()), and a model left running writes on into its closed db, which Room reopens.
 * The io scheduler runs on a plain Executor, so disposing a task never interrupts its thread: an
 * interrupted thread waiting for the in-memory db's one connection wakes up unassigned, and as
 * Robolectric's clock stands still, SQLiteConnectionPool's wait (now - deadline, a negative park)
 * turns into a spin on the pool's lock; a few hundred such spinners starve the thread that holds
 * the connection of the lock it needs to hand it back, and the suite crawls to a halt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
class PGAppModelImplTest {
    /**
     * Daemon threads cannot keep the JVM alive if a task is still blocked at the end. A cached
     * pool makes a new thread whenever none is free, so a task waiting for the db never stops
     * another from starting.
     */
    private val ioThreads = Executors.newCachedThreadPool { task -> Thread(task).apply { isDaemon = true } }
    /**
     * Wrapped as a lambda Executor, the pool is no longer an ExecutorService to Schedulers.from,
     * so RxJava can only hand it tasks and never cancel their futures.
     */
    private val io = Schedulers.from(Executor { ioThreads.execute(it) })
    /**
     * A computation scheduler of this test's own, with daemon threads, that tearDown can shut down
     * without touching RxJava's shared one.
     */
    private val computation = RxJavaPlugins.createComputationScheduler { task -> Thread(task).apply { isDaemon = true } }
    private lateinit var server: ApiServer
    private lateinit var api: RetrofitPerfectGymApi
    private lateinit var db: RoomPerfectGymDb
    private lateinit var model: PGAppModelImpl
    /**
     * Appended to from the model's threads and read from the test thread, so it is synchronized,
     * and every read goes through a toList() copy.
     */
    private val commands: MutableList<AppCommand> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        // Installed before the model exists, so each Schedulers.io() or Schedulers.computation()
        // call inside it resolves to this test's schedulers.
        RxJavaPlugins.setIoSchedulerHandler { io }
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        // A fixed provider gives the model the same delay in every test.
        DI.provideDelayProvider = { object : DelayProvider { override val delay = 300L } }
        // newInstanceOf builds the analytics object without running its constructor;
        // instrumentedPackages lets Robolectric shadow that package.
        DI.provideFirebaseAnalytics = { Shadow.newInstanceOf(FirebaseAnalytics::class.java) }
        DI.provideCollator = { Collator.getInstance() }
        // UTC and Locale.US fix time and number formatting, so texts such as club distances come
        // out the same on any machine.
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideConfig = { PGAppConfig }
        DI.provideLocale = { Locale.US }
        DI.provideUserAgentHeader = { "test-agent" }
        // Every text resolves to t followed by its resource id, with quantity and args ignored, so
        // no test depends on the string resources.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(id: Int) = "t$id"
                override fun invoke(id: Int, quantity: Int?, vararg args: Any?) = "t$id"
            }
        }
        // A fresh server per test, started before the API client below is built from its URL.
        server = ApiServer().start()
        // inMemory keeps each test's data apart and leaves nothing on disk.
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
        api = RetrofitPerfectGymApi(
            server.url, "test-agent", "en", mapOf("X-Go-App-Platform" to "Android", "X-Go-App-Version" to "1.16.8"),
            HttpLoggingInterceptor.Level.NONE, FirebasePerformanceInterceptor
        )
    }

    @After
    fun tearDown() {
        // Errors from tasks cut off by the shutdown below go to this no-op handler instead of
        // being reported as uncaught.
        RxJavaPlugins.setErrorHandler { }
        computation.shutdown()
        ioThreads.shutdown()
        // shutdown lets running io tasks finish, and this waits up to 30 s for them before the
        // server and the db close.
        ioThreads.awaitTermination(30, TimeUnit.SECONDS)
        server.close()
        db.close()
        // reset clears every handler, the error handler above included, so the next test starts
        // from RxJava's defaults.
        RxJavaPlugins.reset()
    }

    /** The app model as the app builds it, restoring oldToken; its commands are recorded. */
    private fun start(oldToken: String? = null) {
        // The model gets the test's db, its API client and a repo over both. The first lambda
        // records every command the model issues, and the second always answers Maybe.empty(). The
        // trailing nulls leave the remaining parameters empty.
        model = PGAppModelImpl(
            db, api, FetchDataRepo(PerfectGymDataFetcher(api, db)),
            object : QrCodeUtils {
                // The offline code is "offline-" followed by the account id asked for, with 60 as
                // its second field, so a test can tell it from a server code.
                override fun generateEmergencyQrCode(remoteAccountId: Long, qrCodeExpiration: Instant) =
                    Single.just(GenerateQrCodeResponse("offline-$remoteAccountId", 60))
            },
            object : AlarmUtils { override fun isSetExactAlarmPermissionGranted() = Single.just(true) },
            { commands += it }, { Maybe.empty() },
            oldToken, null, null, null, null, null, null, null
        )
    }

    /**
     * Events are accepted in argument order on the calling thread. The model handles them on its
     * own schedulers, so their effects show up later and are waited for.
     */
    private fun send(vararg events: AppEvent) = events.forEach { model.events.accept(it) }

    /**
     * Polls every 50 ms until done accepts a loaded value, and returns that value. load runs at
     * least once, so a condition already met returns at once. Past 20 s, check fails with the last
     * value and every command so far.
     */
    private fun <T> await(what: String, load: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            val value = load()
            if (done(value)) return value
            check(System.currentTimeMillis() < end) { "no $what: $value; commands: ${commands.toList()}" }
            Thread.sleep(50)
        }
    }

    /**
     * blockingGet runs each db query to its end on the test thread.
     */
    private fun <T> awaitDb(what: String, load: () -> Single<T>, done: (T) -> Boolean) = await(what, { load().blockingGet() }, done)

    /**
     * Waits until some recorded command of type C matches, then returns the first match in that
     * snapshot. Earlier commands win, so a test that needs a later one clears commands first, as
     * the logout test does.
     */
    private inline fun <reified C : AppCommand> command(what: String, crossinline match: (C) -> Boolean = { true }) =
        await(what, { commands.toList() }) { it.any { c -> c is C && match(c) } }.filterIsInstance<C>().first { match(it) }

    /**
     * Subscribes once with test() and polls its collected values, judging only the latest one. A
     * value that matched once but was followed by another does not count.
     */
    private fun <T> Observable<T>.awaitValue(what: String, match: (T) -> Boolean): T =
        test().let { values -> await(what, { values.values().toList() }) { it.lastOrNull()?.let(match) == true }.last() }

    /**
     * Builds the model without a token, then sends the email step before the login with the given
     * password.
     */
    private fun login(password: String = "Member-123") {
        start()
        send(Auth.EmailProvided("member@riverside.example"), Auth.Login("member@riverside.example", password))
    }

    /** Logged in, with the first refresh of the remote account's data in the db. */
    private fun loggedIn() {
        login()
        // A non-null token marks the login done; a cleared token, which is null, does not.
        command<SaveToken>("token") { it.token != null }
        // Bookings in the db are taken as the sign that the first refresh of the account's data
        // has landed.
        awaitDb("bookings", db::loadDbClassBookings) { it.isNotEmpty() }
    }

    @Test
    fun loginSavesTheTokenAndNavigates() {
        login()
        command<SaveToken>("token") { !it.token.isNullOrEmpty() }
        // Either HOME or MEMBERSHIP counts as the screen after login.
        command<Navigate>("navigation") { it.screen == Screen.HOME || it.screen == Screen.MEMBERSHIP }
    }

    @Test
    fun wrongPasswordNotifiesWithoutToken() {
        login("wrong")
        command<Notify>("error")
        // No SaveToken with a token may appear at any point; one carrying null would still pass.
        assertTrue(commands.none { it is SaveToken && it.token != null })
    }

    @Test
    fun registrationWaitsForTheEmailConfirmation() {
        start()
        send(Auth.Register("Jo", "Lee", "jo.lee@riverside.example", "password1"))
        // Registration reaches MEMBERSHIP without any SaveToken at all, not even one with null.
        command<Navigate>("membership") { it.screen == Screen.MEMBERSHIP }
        assertTrue(commands.none { it is SaveToken })
    }

    @Test
    fun resetPasswordShowsItsSuccess() {
        start()
        send(Auth.ResetPassword("member@riverside.example"))
        command<Navigate>("reset password success") { it.screen == Screen.RESET_PASSWORD_SUCCESS }
    }

    @Test
    fun logoutClearsTheTokenAndNavigatesToLogin() {
        loggedIn()
        // The login's commands are dropped, so the SaveToken found below must be a new one, with a
        // null token.
        commands.clear()
        send(Auth.Logout)
        command<SaveToken>("cleared token") { it.token == null }
        command<Navigate>("login screen") { it.screen == Screen.LOGIN }
    }

    @Test
    fun aTokenTheServerRefusesLogsOut() {
        // The restored token is one the server refuses. The first request made with it, here for
        // the profile module, must end in a cleared token and the login screen.
        start(oldToken = "expired-token")
        send(AppEvent.User.ChooseModule(Module.PROFILE))
        command<SaveToken>("cleared token") { it.token == null }
        command<Navigate>("login screen") { it.screen == Screen.LOGIN }
    }

    @Test
    fun selectingAnotherRemoteAccount() {
        loggedIn()
        send(Account.DiscoverRemoteAccount("new.member@riverside.example", 1))
        // The discovery adds a second remote account to the db. single picks the one not selected,
        // and throws if there is none or more than one.
        val other = awaitDb("second remote account", db::loadDbRemoteAccounts) { it.size == 2 }.single { !it.isSelected }
        send(Account.SelectRemoteAccount(other.id))
        awaitDb("selection", db::loadDbRemoteAccounts) { accounts -> accounts.any { it.id == other.id && it.isSelected } }
    }

    @Test
    fun bookAndUnbookAClass() {
        loggedIn()
        // Booking needs the class in the db first, so the test waits for class 4 of company 1
        // before sending Book.
        awaitDb("class 4", { db.loadDbClassesForCompany(1) }) { c -> c.any { it.id == 4L } }
        send(Classes.Book(4))
        // A booking counts while it is not deleted, and its id is needed for Unbook.
        val booking = awaitDb("booking", db::loadDbClassBookings) { b -> b.any { it.classesId == 4L && !it.isDeleted } }
            .first { it.classesId == 4L && !it.isDeleted }
        send(Classes.Unbook(4, booking.id))
        // Afterwards no booking of class 4 may be both live and not cancelled; either flag set is
        // enough.
        awaitDb("cancelled booking", db::loadDbClassBookings) { b -> b.none { it.classesId == 4L && !it.isDeleted && !it.isCanceled } }
    }

    @Test
    fun bookingAClassWithTheReminderOnSchedulesIt() {
        loggedIn()
        awaitDb("class 4", { db.loadDbClassesForCompany(1) }) { c -> c.any { it.id == 4L } }
        // The class details screen asks for the account settings with its refresh after a booking.
        send(Classes.Book(4), AppEvent.User.Refresh(DataType.AccountSettings))
        val booking = awaitDb("booking", db::loadDbClassBookings) { b -> b.any { it.classesId == 4L && !it.isDeleted } }
            .first { it.classesId == 4L && !it.isDeleted }
        // The seeded account wants its reminders 60 minutes before a class.
        val reminder = command<Reminder.AddReminder>("reminder") { it.reminder.bookingId == booking.id }.reminder
        // The seeded account's reminder setting yields HOUR_1 as the period.
        assertEquals(ClassReminderPeriod.HOUR_1, reminder.period)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // A real ReminderManagerImpl on the trampoline scheduler sets the alarm on this thread,
        // with now as the current time.
        ReminderManagerImpl(db, ReminderSystemUtilsImpl(RuntimeEnvironment.getApplication()), Schedulers.trampoline()).addReminder(reminder, Instant.now())
        // single fails if more than one alarm was scheduled.
        val alarm = await("alarm", { alarms.scheduledAlarms.toList() }) { it.isNotEmpty() }.single()
        // The trigger is the class start minus 3600 s: a class starting at epoch second 7200 gives
        // an alarm at 3600 s, in milliseconds.
        assertEquals(reminder.startDate.toInstant().minusSeconds(3600).toEpochMilli(), alarm.triggerAtMs)
    }

    @Test
    fun imperialUnitsAreSavedAndShown() {
        loggedIn()
        // The location goes in with the units change, so that club distances can be computed from
        // it.
        send(AppEvent.System.LocationUpdate(Location(52.2297, 21.0122)), Settings.UpdateUnits(Units(UnitSystem.IMPERIAL)))
        // SaveUnits carries the chosen unit system in its length field.
        command<SaveUnits>("saved units") { it.units.length == UnitSystem.IMPERIAL }
        // Standing at Riverside Central: it is 0 ft away, Riverside North some miles.
        val (stateS) = checkInSelectionModel(model.output, Observable.never())
        val distances = stateS.awaitValue("club distances") { s -> s.clubs.size == 2 && s.clubs.all { it.distance != null } }
            .clubs.map { it.distance!! }
        // Order matters: the first club must be 0 ft away, and the last only needs a distance
        // ending in miles, whatever the number.
        assertEquals("0 ft", distances.first())
        assertTrue(distances.last(), distances.last().endsWith(" mi"))
    }

    @Test
    fun favouriteAClubATrainerAndAClassType() {
        loggedIn()
        // One favourite of each kind goes out at once, and each is awaited in its own table. A
        // deleted row counts as removed, so isDeleted must be false.
        send(Clubs.AddToFavourites(2), Trainers.AddToFavourites(1), Classes.AddToFavourites(3))
        awaitDb("favourite club", db::loadDbFavouriteClubs) { f -> f.any { it.clubId == 2L && !it.isDeleted } }
        awaitDb("favourite trainer", db::loadDbFavouriteTrainers) { f -> f.any { it.trainerId == 1L && !it.isDeleted } }
        awaitDb("favourite class type", db::loadDbFavouriteClasses) { f -> f.any { it.classTypeId == 3L && !it.isDeleted } }
    }

    @Test
    fun checkInShowsAnOnlineCodeAndAnOfflineOneWhenTheServerIsDown() {
        loggedIn()
        val qrCodeS = model.output.checkIn.qrCodeDataS
        send(AppEvent.User.CheckIn(1))
        command<Navigate>("QR code screen") { it.screen == Screen.CHECK_IN_QR_CODE }
        // The first code has emergency false, so it came from the server.
        qrCodeS.awaitValue("online code") { it.value?.emergency == false }
        // With the server closed, asking for a new code fails and the model falls back to the
        // test's QrCodeUtils object.
        server.close()
        send(AppEvent.User.CheckIn(1, generateNewCode = true))
        // That object formats the code as "offline-" plus the remote account id it was given, so
        // this text shows the offline code was made for account 5001.
        assertEquals("offline-5001", qrCodeS.awaitValue("offline code") { it.value?.emergency == true }.value?.code)
    }

    @Test
    fun buyingAProductOpensItsPaymentLink() {
        loggedIn()
        // The purchase is for the club chosen for shopping; until that is known it is dropped.
        model.output.chooseClub.selectedClubForShoppingS.awaitValue("shopping club") { it.value != null }
        // BuyProduct is sent only once the shopping club is known.
        send(Products.BuyProduct(1, 1))
        // The payment link points at the same server, with the /v1/ of the API URL replaced by
        // /web/.
        assertTrue(command<OpenBrowser>("payment link").url.startsWith(server.url.replace("/v1/", "/web/")))
    }

    @Test
    fun freezingAContractOpensItsFreezeLinkAndTheContractShowsFrozen() {
        loggedIn()
        model.output.account.contractsS.awaitValue("contract 1") { c -> c.any { it.id == 1L } }
        val freeze = model.output.contractFreeze
        // Subscribed before the events, so the loading flags are recorded from the start.
        val loading = freeze.frozenLoading.test()
        send(Account.Contract.ChooseContract(1), Account.Contract.FreezeContract)
        assertTrue(command<OpenBrowser>("freeze link").url.contains("/web/contracts/1/freeze"))
        // Loading must have been true at some point and must be false at the end.
        await("loading ended", { loading.values().toList() }) { it.contains(true) && it.last() == false }
        // The freeze page sends the member back, and the app fetches the data again (RedirectActivity).
        send(AppEvent.User.Refresh(DataType.All))
        // awaitValue with the identity test waits until the latest contractFrozen value is true.
        freeze.contractFrozen.awaitValue("frozen") { it }
    }

    @Test
    fun payingAContractsChargesOpensTheLinkAndTheChargesArePaidOnceBack() {
        loggedIn()
        val payments = model.output.contractPayments
        send(Account.Contract.ChooseContract(1))
        // Charge 2 must show 49.00 to pay before the payment, and 0.00 after the return from it.
        payments.charges.awaitValue("open charge") { c -> c.contractCharges.any { it.id == 2L && it.toPayValue == "49.00" } }
        val loading = payments.paymentsLoading.test()
        send(Account.Contract.PayCharges)
        assertTrue(command<OpenBrowser>("payment link").url.contains("/web/payments/"))
        send(Account.Contract.RedirectFromPayment)
        payments.charges.awaitValue("paid charge") { c -> c.contractCharges.any { it.id == 2L && it.toPayValue == "0.00" } }
        // Loading for the link and for the refresh; the two loads' flags may interleave.
        assertEquals(2, loading.values().count { it })
        // However the flags interleave, loading must end false.
        assertEquals(false, loading.values().last())
    }

    @Test
    fun createAndEndAGoal() {
        loggedIn()
        awaitDb("goal 1", db::loadDbGoals) { g -> g.any { it.id == 1L } }
        send(Goal.End(1))
        // End changes goal 1's status to Ended in the db.
        awaitDb("ended goal", db::loadDbGoals) { g -> g.any { it.id == 1L && it.status == GoalStatus.Ended } }
        send(Goal.Create(CreateGoalParam("Walk more", "Distance", "Week", "Running", 30, 1)))
        // The new goal is checked on the output stream, by name and Active status, not in the db.
        model.output.goal.goalS.awaitValue("new goal shown") { it.value?.goal?.run { name == "Walk more" && status == GoalStatus.Active } == true }
    }

    @Test
    fun joinAndDropAChallenge() {
        loggedIn()
        val games = model.output.clubGames
        games.availableChallenges.awaitValue("joinable challenge") { c -> c.any { it.id == 1L } }
        send(Games.JoinChallenge(1, 1))
        games.activeChallenges.awaitValue("joined challenge") { c -> c.any { it.id == 1L } }
        send(Games.ChooseChallenge(1))
        // After the join, the challenge details must list account 1 as a participant.
        games.challengeDetails.awaitValue("its details") { d -> d.value?.participants.orEmpty().any { it.accountId == 1L } }
        send(Games.DropChallenge(1))
        games.activeChallenges.awaitValue("dropped challenge") { c -> c.none { it.id == 1L } }
        // Only a joined challenge has details, so the dropped one is no longer loaded.
        assertTrue(commands.none { it is Notify })
    }

    @Test
    fun joinAndLeaveTheCompetition() {
        loggedIn()
        val games = model.output.clubGames
        games.competitions.awaitValue("competition") { c -> c.any { it.id == 1L } }
        send(Games.JoinCompetition(1, 1))
        // The ranking must show the seeded participant, found by first name, once the competition
        // is joined.
        games.competitionDetails.awaitValue("its ranking") { d -> d.value?.participants.orEmpty().any { it.firstName == "Alex" } }
        send(Games.LeaveCompetition(1))
        // Leaving empties the participant list; a null list would not pass.
        games.competitionDetails.awaitValue("left") { d -> d.value?.participants?.isEmpty() == true }
    }

    @Test
    fun aRefusedJoinEndsItsProgressAndLeavesTheAppFree() {
        loggedIn()
        // Subscribed before the join, so the progress flag is recorded from true back to false.
        val progress = model.output.clubGames.joinGameInProgressS.test()
        // Tracking service 2 is one of the competition's but not connected.
        send(Games.JoinCompetition(1, 2))
        await("join ended", { progress.values().toList() }) { it.contains(true) && it.last() == false }
        // isBusyS must settle on false, so a refused join leaves nothing marked busy.
        model.output.isBusyS.awaitValue("app free") { !it }
    }

    @Test
    fun generatingAReferralSharesItsLink() {
        loggedIn()
        send(Referrals.Generate)
        // Splitting on the referral path yields exactly two parts only when the path appears once
        // in the shared text.
        assertEquals("the link once", 2, command<Share>("referral").text.split("/web/referrals/").size)
    }

    @Test
    fun connectAndDisconnectAnIntegration() {
        loggedIn()
        model.output.integrations.trackingServicesS.awaitValue("tracking services") { s -> s.any { it.id == 2L } }
        send(Integrations.ChooseIntegration(2, isConnected = false))
        // The request token is cut from the authorization URL after oauth_token= and sent back
        // with a verifier, as an OAuth1 callback carries them.
        val requestToken = command<AuthorizeIntegration>("authorization").authUrl.substringAfter("oauth_token=")
        send(Integrations.ConnectIntegration(OAuthParameter.OAuth1(requestToken, "verifier")))
        command<Navigate>("integration details") { it.screen == Screen.INTEGRATION_DETAILS }
        send(Integrations.DisconnectIntegration(1))
        // Disconnecting navigates BACK without stacking.
        command<Navigate>("back") { it.screen == BACK && !it.stack }
    }

    @Test
    fun changeNotificationAndPrivacySettings() {
        loggedIn()
        // The account settings are fetched explicitly, since the test reads them from the db.
        send(AppEvent.User.Refresh(DataType.AccountSettings))
        val settings = awaitDb("notification settings", db::loadDbAccountNotificationsSettings) { it.isNotEmpty() }.single()
        // copy turns on SMS only, and the privacy change sets showUserClassBookings to false.
        send(Settings.UpdateNotifications(settings.copy(isSmsNotificationsActive = true)), Settings.UpdatePrivacy(AccountPrivacySettings(false)))
        awaitDb("sms on", db::loadDbAccountNotificationsSettings) { s -> s.any { it.isSmsNotificationsActive } }
        model.output.settings.privacySettingsS.awaitValue("privacy") { it.value?.showUserClassBookings == false }
    }

    @Test
    fun markAllNotificationsRead() {
        loggedIn()
        awaitDb("unread notification", db::loadDbPushNotifications) { n -> n.any { !it.isRead } }
        send(Notifications.MarkAllNotificationsAsRead)
        // isNotEmpty guards the all check, which is true on an empty list.
        awaitDb("all read", db::loadDbPushNotifications) { n -> n.isNotEmpty() && n.all { it.isRead } }
    }

    @Test
    fun rateAClass() {
        loggedIn()
        awaitDb("unrated visit 2", db::loadUnratedClassesVisits) { v -> v.any { it.id == 2L } }
        send(Classes.RateClass(2, 4))
        // RateClass(2, 4) must store a rating of 4 for visit 2.
        awaitDb("rating", db::loadDbClassesRatings) { r -> r.any { it.classVisitId == 2L && it.rating == 4 } }
    }

    @Test
    fun aDismissedRatingIsNotOfferedAgain() {
        loggedIn()
        awaitDb("unrated visit 2", db::loadUnratedClassesVisits) { v -> v.any { it.id == 2L } }
        send(Classes.DismissRating(2))
        // A dismissal is stored as a rating row for the visit, which takes it off the unrated
        // list.
        awaitDb("dismissal", db::loadDbClassesRatings) { r -> r.any { it.classVisitId == 2L } }
        // Checked at once, without waiting, because the rating row is already in the db.
        assertTrue(db.loadUnratedClassesVisits().blockingGet().none { it.id == 2L })
    }

    /** The screen chosen after SPLASH has been resumed for a second. */
    private fun startScreen(authorized: Boolean, remoteAccountSelected: Boolean, universal: Boolean): Screen {
        // TestScheduler moves only when advanced, so the delay below is exact and the test takes
        // no real time.
        val scheduler = TestScheduler()
        val events = PublishRelay.create<AppEvent>()
        val no = Observable.just(false)
        // Only the authorization, remote-account and universal inputs vary. The rest are fixed to
        // false, never or true, so they cannot change the choice.
        val (navigateS) = navigationAppModel(
            events, Observable.never(), Observable.just(authorized), Observable.just(remoteAccountSelected), Observable.never(),
            Observable.just(Optional<Boolean>(null)), no, no, no, no, no, no, no, no, no, no, no, no, no, no,
            Observable.never(), Observable.never(), Observable.just(true), Observable.just(true), Observable.just(universal),
            no, no, no, no, scheduler
        )
        val navigations = navigateS.test()
        events.accept(AppEvent.System.Lifecycle(Screen.SPLASH, LifecycleCallbackType.RESUME))
        // 999 ms after the resume, nothing may have navigated yet.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        navigations.assertNoValues()
        // 200 ms more, 1199 in all, passes the delay. Exactly one navigation must have come out,
        // and single fails on none or more.
        scheduler.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        // The navigation must equal Navigate(screen, false, true), so any other pair of flags
        // fails the test.
        return navigations.values().single().also { assertEquals(Navigate(it.screen, false, true), it) }.screen
    }

    @Test
    fun startRoutingAfterSplash() {
        // Authorized, the start is HOME with a selected remote account and MEMBERSHIP without. Not
        // authorized, it is WELCOME when universal is false and LOGIN when it is true.
        assertEquals(Screen.HOME, startScreen(authorized = true, remoteAccountSelected = true, universal = true))
        assertEquals(Screen.MEMBERSHIP, startScreen(authorized = true, remoteAccountSelected = false, universal = true))
        assertEquals(Screen.WELCOME, startScreen(authorized = false, remoteAccountSelected = false, universal = false))
        assertEquals(Screen.LOGIN, startScreen(authorized = false, remoteAccountSelected = false, universal = true))
    }
}
