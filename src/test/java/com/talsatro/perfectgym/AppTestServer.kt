package com.talsatro.perfectgym

import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.util.memoize

import io.reactivex.schedulers.Schedulers

/**
 * The API server stand-in for app-level Robolectric tests, started in-process on 127.0.0.1 and
 * named to the app by the system property api.url (createConfig reads it).
 *
 * Tests get a plain Application (robolectric.properties). An app-level test class asks for the app
 * with @Config(application = PerfectGymApplication::class) and @LazyApplication(LazyLoad.ON), and
 * calls start() first: PerfectGymApplication.onCreate then runs on the first use of the application
 * (RuntimeEnvironment.getApplication(), Robolectric.buildActivity, ...). start() also
 * gives each test its own app model; prepare, when given, runs inside onCreate just before that
 * model is built, once the DI providers are set (e.g. to swap DI.provideNavigator). stop() ends the
 * server and the model's background work.
 */
object AppTestServer {
    const val EMAIL = "member@riverside.example"
    const val PASSWORD = "Member-123"

    private var server: ApiServer? = null

    fun start(prepare: () -> Unit = {}): ApiServer = ApiServer(paymentSettleMillis = 0).start().also {
        server = it
        System.setProperty("api.url", it.url)
        DI.provideAppModel = { prepare(); realAppModelInit() }.memoize()
    }

    /**
     * Logs the seeded member in as the login screen does: with the app's own event.
     */
    fun logIn() = DI.provideAppModel().events.accept(AppEvent.User.Auth.Login(EMAIL, PASSWORD))

    /**
     * The model's subscriptions are never disposed: shutting RxJava's schedulers down drops its
     * timers and whatever it schedules next, and the pause lets the tasks already running end
     * before Robolectric closes the database.
     */
    fun stop() {
        server?.close()
        System.clearProperty("api.url")
        Schedulers.shutdown()
        Thread.sleep(500)
        Schedulers.start()
    }
}
