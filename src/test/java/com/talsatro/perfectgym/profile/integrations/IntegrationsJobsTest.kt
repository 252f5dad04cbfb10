/*
 * Tests the profile's Integrations list. The ScreenJobs is built with a block that replaces the
 * integration authorizer, so authorization URLs are recorded and no browser opens. The test logs
 * in, opens the list from the profile and taps each service's row by its status label, checking
 * that the connected one leads to its details and the unconnected one to its authorization page.
 */
package com.talsatro.perfectgym.profile.integrations

import android.widget.LinearLayout
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.Collections

/**
 * The profile's tracking services, against the API stand-in: service 1 is connected, service 2
 * (OAuth 1) is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class IntegrationsJobsTest {

    @After
    fun tearDown() = AppTestServer.stop()

    @Test
    fun `a connected service opens its details, and one not connected opens its authorization page`() {
        // The browser is left out: the authorize page is recorded.
        val authorizeUrls = Collections.synchronizedList(mutableListOf<String>())
        // The block given to ScreenJobs sets the authorizer before the screens are opened.
        with(ScreenJobs { DI.provideIntegrationAuthorizer = { { url -> authorizeUrls += url } } }) {
            AppTestServer.logIn()
            // Waits for the token before the profile is opened.
            await("logged in") { DI.providePerfectGymDataStore().token != null }
            open(ProfileActivity::class.java).text("Integrations").performClick()
            awaitScreen(Screen.INTEGRATIONS)
            val integrations = open(IntegrationsActivity::class.java)
            // The two labels are the services' statuses, so both services are listed.
            await("services listed") { integrations.texts().containsAll(listOf("Connected", "Connect")) }
            (integrations.text("Connected").parent as LinearLayout).performClick()
            // The connected service's row leads to the details screen.
            awaitScreen(Screen.INTEGRATION_DETAILS)
            (integrations.text("Connect").parent as LinearLayout).performClick()
            // The unconnected service's row hands the authorizer its authorize URL, matched by its
            // start.
            await("authorize page of service 2") { authorizeUrls.any { it.startsWith("https://ridelog.example/oauth/authorize") } }
        }
    }
}
