/*
 * Owns the process-wide setup an app-level test needs around the app: the server, the api.url
 * property, RxJava's computation and io schedulers, and DI's app model provider. start and stop
 * must come in pairs, since the property and the scheduler handlers are global to the JVM. logIn
 * only sends the event; a test waits for its effects itself.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.util.memoize

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The API server stand-in for app-level Robolectric tests, started in-process on 127.0.0.1 and
 * named to the app by the system property api.url (createConfig reads it).
 *
 * Tests get a plain Application (robolectric.properties). An app-level test class asks for the app
 * with @Config(application = PerfectGymApplication::class) and @LazyApplication(LazyLoad.ON), and
 * calls start() first: PerfectGymApplication.onCreate then runs on the first use of the application
 * (RuntimeEnvironment.getApplication(), Robolectric.buildActivity, ...). start() also gives each
 * test its own app model; prepare, when given, runs inside onCreate just before that model is
 * built, once the DI providers are set (e.g. to swap DI.provideNavigator). Call stop() in @After.
 */
object AppTestServer {
    /**
     * The seeded member's credentials, used by logIn and by any test that enters them itself.
     */
    const val EMAIL = "member@riverside.example"
    const val PASSWORD = "Member-123"

    /**
     * Kept so that stop closes the server start created; null before the first start.
     */
    private var server: ApiServer? = null
    private val threads = mutableListOf<ExecutorService>()

    /**
     * RxJava's computation and io schedulers run on threads of this test, which stop() ends: the
     * model's subscriptions are never disposed.
     */
    fun start(prepare: () -> Unit = {}): ApiServer = ApiServer(paymentSettleMillis = 0).start().also {
        // The server is started before anything else, so its URL is known when the property is
        // set.
        server = it
        // Set before anything builds the app, so the app's config sees this server's URL.
        System.setProperty("api.url", it.url)
        // Four computation threads and sixteen io threads. The pools are scheduled ones, so
        // Schedulers.from can also run delayed and periodic tasks on them.
        val computation = Schedulers.from(testThreads(4))
        val io = Schedulers.from(testThreads(16))
        // Every later call of Schedulers.computation() or Schedulers.io() goes through these
        // handlers, so all app work started after this point runs on the test's pools.
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        RxJavaPlugins.setIoSchedulerHandler { io }
        // A new provider is set at every start, so a model built during an earlier test is not
        // handed to this one.
        DI.provideAppModel = { prepare(); realAppModelInit() }.memoize()
    }

    /**
     * Each pool is recorded when it is created, so stop reaches every pool made since the last
     * stop.
     */
    private fun testThreads(count: Int) = Executors.newScheduledThreadPool(count).also { threads += it }

    /**
     * Logs the seeded member in as the login screen does: with the app's own event.
     */
    fun logIn() = DI.provideAppModel().events.accept(AppEvent.User.Auth.Login(EMAIL, PASSWORD))

    /**
     * Ends the server and the test's threads, and lets their running tasks end before Robolectric
     * closes the database. The schedulers are handed back only then, so that no task of this test
     * goes on, on RxJava's own threads, into the next test.
     */
    fun stop() {
        server?.close()
        System.clearProperty("api.url")
        // shutdownNow interrupts running tasks and drops queued ones. The waits come in a second
        // pass, so all pools wind down together, each waited on for up to 10 s.
        threads.forEach { it.shutdownNow() }
        threads.forEach { it.awaitTermination(10, TimeUnit.SECONDS) }
        // Cleared so the next start begins with an empty list.
        threads.clear()
        // A null handler gives RxJava's default schedulers back.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        RxJavaPlugins.setIoSchedulerHandler(null)
    }
}
