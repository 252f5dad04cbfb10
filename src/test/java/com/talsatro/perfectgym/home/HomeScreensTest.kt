/*
 * Exercises the home module's activities one at a time, each built directly with
 * Robolectric.buildActivity rather than reached by navigation. setUp starts the test server,
 * forces the lazily loaded application into being, logs in and waits for a selected remote
 * account, so every test sees a member whose data is loaded. Tests read views and texts, push
 * events into the app model, and read started intents from activity shadows. The check-in test
 * closes the server midway to reach the offline code, and tearDown stops the server after each
 * test.
 */
package com.talsatro.perfectgym.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.checkin.CheckInSelectionActivity
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCodeActivity
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.home.notifications.details.NotificationDetailsActivity
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.concurrent.TimeUnit

/**
 * The home module's screens as the logged-in member uses them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class HomeScreensTest {
    /**
     * Kept so the check-in test can close it and make the app's later requests fail.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = AppTestServer.start()
        // With LazyLoad.ON the application is created on first access; this call creates it before
        // the login runs.
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    @Test
    fun `home shows the bottom bar and back closes the drawer`() {
        // setup() takes the activity through create, start and resume, so its views are attached
        // and isShown can be true.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val screen = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as HomeScreen
        assertTrue(screen.bottomNavigation.isShown)
        screen.isDrawerOpen = true
        assertTrue(screen.isDrawerOpen)
        // Back with the drawer open must close the drawer rather than leave the home screen.
        home.onBackPressed()
        assertFalse(screen.isDrawerOpen)
    }

    @Test
    fun `the bottom bar opens the profile`() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.text("Profile").performClick()
        // The profile opens as a separate activity, so the check drains the activity shadow's
        // started intents until one names ProfileActivity's class or none is left.
        await { generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == ProfileActivity::class.java.name } }
    }

    @Test
    fun `a push notification's details show its title and text`() {
        val model = DI.provideAppModel()
        // Waits for the notifications so that the id chosen next exists in the model before the
        // details screen is built.
        model.output.notifications.notificationsS.awaitFirst { it.isNotEmpty() }
        // The details activity shows the notification the model has chosen, so the choice must be
        // accepted before the activity is built; id 1 is the seed's unread notification.
        model.events.accept(AppEvent.User.Notifications.ChooseNotificationDetails(1))
        val details = Robolectric.buildActivity(NotificationDetailsActivity::class.java).setup().get()
        await { details.texts().contains("Pool closed") }
        // The await above already covered loading, so the body text is checked once.
        assertTrue(details.texts().contains("The pool at Riverside Central is closed on Sunday."))
    }

    @Test
    fun `check-in shows the club's code, a new one, and the offline code when the server is down`() {
        val selection = Robolectric.buildActivity(CheckInSelectionActivity::class.java).setup().get()
        await { selection.texts().any { it.startsWith("Riverside Central") } }
        selection.allViews().filterIsInstance<TextView>().first { it.text.startsWith("Riverside Central") }.performClick()
        var opened = false // the app's own routing may have started other activities first
        // opened stays outside the await's block so a match found in one poll is kept even when a
        // later poll drains the queue without finding it again.
        await { opened = opened || generateSequence { shadowOf(selection).nextStartedActivity }.any { it.component?.className == CheckInQrCodeActivity::class.java.name }; opened }
        val qrCode = Robolectric.buildActivity(CheckInQrCodeActivity::class.java).setup().get()
        // Keeps only emissions that carry a code; each blockingFirst subscribes anew and returns
        // the current or next code, which is how the later awaits poll for a change.
        val codeS = DI.provideAppModel().output.checkIn.qrCodeDataS.filter { it.value != null }.map { it.value!! }
        // The 60-second timeout makes a missing code fail the test instead of blocking it; first
        // is kept to compare against the regenerated code.
        val first = codeS.timeout(60, TimeUnit.SECONDS).blockingFirst()
        // A drawable on the image view shows that the code has been drawn.
        await { qrCode.findViewById<ImageView>(R.id.qrCodeView).drawable != null }
        assertTrue(qrCode.texts().contains("Riverside Central"))
        // A code from the server shows its end of validity; the offline code at the end hides that
        // view.
        assertTrue(qrCode.findViewById<View>(R.id.endOfValidityView).isShown)

        qrCode.findViewById<View>(R.id.generateNewCodeButton).performClick()
        // A code different from first proves the button fetched a new one.
        await { codeS.blockingFirst().code != first.code }

        // After close the next regeneration cannot reach the server, so the code must come from
        // the offline path, seen as emergency being true.
        server.close()
        Thread.sleep(600) // past the button's throttle
        qrCode.findViewById<View>(R.id.generateNewCodeButton).performClick()
        await { codeS.blockingFirst().emergency }
        await { !qrCode.findViewById<View>(R.id.endOfValidityView).isShown }
    }

}
