package com.talsatro.perfectgym

import com.google.firebase.analytics.FirebaseAnalytics
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent.User.Auth
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.AppEvent.User.Classes
import com.talsatro.perfectgym.data.AppEvent.User.Clubs
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.data.repo.DelayProvider
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.LoggedEvents
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.util.AlarmUtils
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.util.Translator
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.text.Collator
import java.util.Collections
import java.util.Locale

/** The app model's jobs, driven by AppEvents against the API stand-in and an in-memory db. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
class PGAppModelImplTest {
    private lateinit var server: ApiServer
    private lateinit var db: RoomPerfectGymDb
    private lateinit var model: PGAppModelImpl
    private val commands: MutableList<AppCommand> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        DI.provideDelayProvider = { object : DelayProvider { override val delay = 300L } }
        DI.provideFirebaseAnalytics = { Shadow.newInstanceOf(FirebaseAnalytics::class.java) }
        DI.provideCollator = { Collator.getInstance() }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideConfig = { PGAppConfig }
        DI.provideLocale = { Locale.US }
        DI.provideUserAgentHeader = { "test-agent" }
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(id: Int) = "t$id"
                override fun invoke(id: Int, quantity: Int?, vararg args: Any?) = "t$id"
            }
        }
        server = ApiServer().start()
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
        val api = RetrofitPerfectGymApi(
            server.url, "test-agent", "en", mapOf("X-Go-App-Platform" to "Android", "X-Go-App-Version" to "1.16.8"),
            HttpLoggingInterceptor.Level.NONE, FirebasePerformanceInterceptor
        )
        model = PGAppModelImpl(
            db, api, FetchDataRepo(PerfectGymDataFetcher(api, db)),
            object : QrCodeUtils { override fun generateEmergencyQrCode(remoteAccountId: Long, qrCodeExpiration: Instant) = Single.never<GenerateQrCodeResponse>() },
            object : AlarmUtils { override fun isSetExactAlarmPermissionGranted() = Single.just(true) },
            { commands += it }, { Maybe.empty() },
            null, null, null, null, null, null, null, null
        )
    }

    @After
    fun tearDown() {
        server.close()
        db.close()
    }

    private fun <T> await(what: String, load: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            val value = load()
            if (done(value)) return value
            check(System.currentTimeMillis() < end) { "no $what: $value; commands: ${commands.toList()}" }
            Thread.sleep(50)
        }
    }

    private fun command(what: String, match: (AppCommand) -> Boolean) = await(what, { commands.toList() }) { it.any(match) }

    private fun login(password: String = "Member-123") {
        model.events.accept(Auth.EmailProvided("member@riverside.example"))
        model.events.accept(Auth.Login("member@riverside.example", password))
    }

    private fun loggedIn() {
        login()
        command("token") { it is SaveToken && it.token != null }
    }

    @Test
    fun loginSavesTheTokenAndNavigates() {
        login()
        command("token") { it is SaveToken && !it.token.isNullOrEmpty() }
        command("navigation") { it is Navigate && (it.screen == Screen.HOME || it.screen == Screen.MEMBERSHIP) }
    }

    @Test
    fun wrongPasswordNotifiesWithoutToken() {
        login("wrong")
        command("error") { it is Notify }
        assertTrue(commands.none { it is SaveToken && it.token != null })
    }

    @Test
    fun bookingAClassReachesTheDb() {
        loggedIn()
        await("class 4", { db.loadDbClassesForCompany(1).blockingGet() }) { c -> c.any { it.id == 4L } }
        model.events.accept(Classes.Book(4))
        await("booking", { db.loadDbClassBookings().blockingGet() }) { b -> b.any { it.classesId == 4L && !it.isDeleted } }
    }

    @Test
    fun favouriteClubReachesTheDb() {
        loggedIn()
        await("club 2", { db.loadDbClubs().blockingGet() }) { c -> c.any { it.id == 2L } }
        model.events.accept(Clubs.AddToFavourites(2))
        await("favourite", { db.loadDbFavouriteClubs().blockingGet() }) { f -> f.any { it.clubId == 2L && !it.isDeleted } }
    }

    @Test
    fun logoutClearsTheTokenAndNavigatesToLogin() {
        loggedIn()
        commands.clear()
        model.events.accept(Auth.Logout)
        command("cleared token") { it is SaveToken && it.token == null }
        command("login screen") { it is Navigate && it.screen == Screen.LOGIN }
    }
}
