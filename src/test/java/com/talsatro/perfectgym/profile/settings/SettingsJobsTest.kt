/*
 * Exercises the settings screens for a logged-in member and checks each change where it lands: on
 * the test server, in the app's data store or in the app model's output streams. setUp logs in and
 * blocks until the app model holds a selected remote account; tearDown stops the server. Each test
 * opens its activity through ScreenJobs and waits until the switch or radio button shows its
 * loaded state. It then taps the control and polls until the server, store or stream shows the new
 * value. The server helper runs one API read with the stored token and blocks for its result.
 */
package com.talsatro.perfectgym.profile.settings

import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettingsActivity
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettingsActivity
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderActivity
import com.talsatro.perfectgym.text
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The settings screens as the logged-in member uses them, against the API stand-in; what the
 * member changes is read back from the server or the app's store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class SettingsJobsTest {
    /**
     * Recreated in every setUp, so no test sees another test's ScreenJobs.
     */
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // Blocks until the account stream first holds a value, so no screen is opened before the
        // account is known.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    @Test
    fun `the profile opens the settings, which open their three screens and switch the units`() {
        val profile = jobs.open(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.settingsSection).performClick()
        jobs.awaitScreen(Screen.SETTINGS)
        // The profile starts the settings activity by intent. The sequence drains started intents
        // until one is null, and await repeats that until one names SettingsActivity.
        await { generateSequence { shadowOf(profile).nextStartedActivity }.any { it.component?.className == SettingsActivity::class.java.name } }
        val settings = jobs.open(SettingsActivity::class.java)
        // Each row only has to make the navigator report its screen; the target activities are
        // never opened, so every tap runs on the same settings activity.
        listOf("Notifications" to Screen.SETTINGS_NOTIFICATIONS, "Privacy" to Screen.SETTINGS_PRIVACY, "Class reminders" to Screen.SETTINGS_CLASS_REMINDER).forEach { (row, screen) ->
            settings.text(row).performClick()
            jobs.awaitScreen(screen)
        }
        val imperial = settings.text("Imperial units (mi, ft)") as RadioButton
        // Metric has to be checked first, so the tap on imperial is a real change and not a no-op.
        await { (settings.text("Metric units (km, m)") as RadioButton).isChecked }
        imperial.performClick()
        await { DI.providePerfectGymDataStore().units?.length == UnitSystem.IMPERIAL && imperial.isChecked }
    }

    @Test
    fun `the privacy switch hides the member's class bookings`() {
        val screen = jobs.open(PrivacySettingsActivity::class.java)
        val show = screen.text("Show my class bookings to other members") as SwitchCompat
        // The switch is tapped only once it is enabled and checked, so the tap starts from the
        // loaded value and turns visibility off.
        await { show.isEnabled && show.isChecked }
        show.performClick()
        await { !server { api, token -> api.getAccountPrivacySettings(token) }.single().showUserClassBookings }
    }

    @Test
    fun `the notification switches load the member's settings and send a change`() {
        val screen = jobs.open(NotificationsSettingsActivity::class.java)
        val deals = screen.text("Deals and offers") as SwitchCompat
        // The seeded state is deals off and club news on. Waiting for both means the loaded values
        // are on screen before the tap.
        await { deals.isEnabled && !deals.isChecked && (screen.text("Club news") as SwitchCompat).isChecked }
        deals.performClick()
        // Besides the server flag, the switch must be checked and enabled again, so the screen has
        // settled after sending.
        await { server { api, token -> api.getAccountNotificationsSettings(token, 0) }.single().isDealsAndOffersNotificationsActive && deals.isChecked && deals.isEnabled }
    }

    @Test
    fun `the class reminder shows the member's lead time and sends another`() {
        val screen = jobs.open(ClassReminderActivity::class.java)
        // The seeded lead time is one hour; checked and enabled together mean the loaded setting
        // is on screen.
        await { (screen.text("1 hour before the class") as RadioButton).run { isChecked && isEnabled } }
        screen.text("30 minutes before the class").performClick()
        await { server { api, token -> api.getAccountNotificationsSettings(token, 0) }.single().minutesBeforeClassReminderConfiguration == 30 }
        // The app model must also hold 30 minutes and "No reminder" must be enabled before the
        // second tap, so that change starts from the first one.
        await { DI.provideAppModel().output.settings.notificationsSettingsS.blockingFirst().value?.minutesBeforeClassReminderConfiguration == 30 && screen.text("No reminder").isEnabled }
        screen.text("No reminder").performClick()
        // Turning the reminder off on the server must keep the lead time at 30 minutes rather than
        // resetting it.
        await { server { api, token -> api.getAccountNotificationsSettings(token, 0) }.single().run { !isClassReminderActive && minutesBeforeClassReminderConfiguration == 30 } }
    }

    @Test
    fun `without exact alarms allowed the class reminder opens the alarm settings, and the question after booking is turned off`() {
        val screen = jobs.open(ClassReminderActivity::class.java)
        await { screen.text("Allow exact alarms").isShown }
        screen.text("Allow exact alarms").performClick()
        // Drains started intents until one asks the system settings to allow exact alarms.
        await { generateSequence { shadowOf(screen).nextStartedActivity }.any { it.action == Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM } }
        val ask = screen.text("Ask about reminders after booking a class") as SwitchCompat
        await { ask.isChecked && ask.isEnabled }
        ask.performClick()
        // The question's setting is read from the app model's stream, not from the server.
        await { !DI.provideAppModel().output.settings.classReminderDialogSettingsS.blockingFirst().showReminderDialog && !ask.isEnabled }
    }

    /**
     * Needs a stored token: the !! throws a NullPointerException otherwise, so it is only called
     * after setUp's login.
     */
    private fun <T> server(read: (PerfectGymApi, String) -> io.reactivex.Single<T>): T =
        read(DI.providePerfectGymApi(), DI.providePerfectGymDataStore().token!!).blockingGet()
}
