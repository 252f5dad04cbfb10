/*
 * Drives RedirectActivity with VIEW intents built from the app's callback addresses and checks
 * what each one makes the app model do. The server is started inside each test and stopped after
 * it. The application is loaded lazily, so RuntimeEnvironment.getApplication() creates it only
 * after AppTestServer.start has run. The first test records the model's user events while four
 * redirects run, then compares them in order. The second test runs a whole OAuth 1 connection:
 * choosing an unconnected service hands the authorizer a URL, its request token goes back in
 * through a redirect, and the server's connections are polled until the service shows connected.
 */
package com.talsatro.perfectgym.navigation

import android.content.Intent
import android.net.Uri
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.BuildConfig
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.util.CONTRACT_FREEZE_CALLBACK
import com.talsatro.perfectgym.util.CONTRACT_PAYMENT_CALLBACK
import com.talsatro.perfectgym.util.PRODUCT_PAYMENT_CALLBACK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.Collections

/**
 * The redirects back into the app, as the browser sends them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class RedirectJobsTest {

    /**
     * Runs after every test, including failing ones, so each test starts its own server.
     */
    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * setup() takes the activity through create, start and resume, so it handles its uri before
     * this returns; the activity is returned so callers can check isFinishing.
     */
    private fun redirect(uri: String) =
        Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    @Test
    fun `each callback sends the event it implies, and the redirect finishes`() {
        AppTestServer.start()
        RuntimeEnvironment.getApplication()
        // Subscribing with test() before any redirect records every user event from here on.
        // ofType drops all other events, so the expected list below holds only AppEvent.User
        // values.
        val events = DI.provideAppModel().events.ofType(AppEvent.User::class.java).test()
        // The redirects run in list order, and the expected events follow that order: product
        // payment, contract payment, contract freeze (a refresh of all data), then the
        // tracking-service callback, whose code c1 becomes an OAuth2 parameter.
        val redirects = listOf(PRODUCT_PAYMENT_CALLBACK, CONTRACT_PAYMENT_CALLBACK, CONTRACT_FREEZE_CALLBACK, "${BuildConfig.SCHEME}://tracking-service.connected?code=c1")
            .map { redirect(it) }
        // Every redirect activity has finished itself once setup() returns.
        assertTrue(redirects.all { it.isFinishing })
        // Comparing the whole list also fails on an extra or repeated event, not only on a missing
        // one.
        assertEquals(
            listOf(
                AppEvent.User.Products.RedirectFromPayment, AppEvent.User.Account.Contract.RedirectFromPayment, AppEvent.User.Refresh(DataType.All),
                AppEvent.User.Integrations.ConnectIntegration(OAuthParameter.OAuth2("c1"))
            ),
            events.values()
        )
    }

    @Test
    fun `a tracking service's authorization coming back connects it`() {
        // The browser is left out: the service's authorize page would send the member back with its request token and a verifier.
        val authorizeUrls = Collections.synchronizedList(mutableListOf<String>())
        // The block passed to start replaces the authorizer with one that records each URL instead
        // of opening it. The list is synchronized so it can be appended from another thread while
        // the test reads it.
        AppTestServer.start { DI.provideIntegrationAuthorizer = { { url -> authorizeUrls += url } } }
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        val model = DI.provideAppModel()
        // Both waits come before the choice so that the account and service 2 are loaded when the
        // event arrives.
        model.output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
        model.output.integrations.trackingServicesS.awaitFirst { s -> s.any { it.id == 2L } }
        // isConnected = false asks to connect the service, which is what sends the authorize URL.
        model.events.accept(AppEvent.User.Integrations.ChooseIntegration(2, isConnected = false))
        // Polls until the authorizer has been called at least once.
        await("authorize page") { authorizeUrls.isNotEmpty() }
        // The token is the text after "oauth_token=" in the only recorded URL; a URL ending in
        // oauth_token=t1 gives t1. single() fails if the authorizer was called more than once.
        redirect("${BuildConfig.SCHEME}://tracking-service.connected?oauth_token=${authorizeUrls.single().substringAfter("oauth_token=")}&oauth_verifier=v1")
        await("service 2 connected") {
            // Reads the server with the stored token, so this passes only once the connection is
            // saved on the server and not merely shown in the app.
            DI.providePerfectGymApi().getTrackingServicesConnections(DI.providePerfectGymDataStore().token!!, 0).blockingGet()
                .any { it.trackingServiceId == 2L && it.isConnected }
        }
    }
}
