/*
 * Robolectric tests that start the app with some of its providers replaced and check what it does
 * once running: its notification channels, which screen the splash asks for, a pushed message
 * becoming a notification, and a scheduled class reminder firing. Most tests call startRecording
 * first, which swaps the navigator provider so that each requested screen is added to asked and
 * never opened. awaitScreen then runs the main looper until a screen arrives. With LazyLoad.ON the
 * application is created only when a test first needs it, so providers set before that point are
 * the ones the app starts with.
 */
package com.talsatro.perfectgym

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context

import com.google.firebase.messaging.RemoteMessage
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.services.PerfectGymFirebaseMessagingService
import com.talsatro.perfectgym.splash.SplashActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.Instant

import java.util.Collections
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class PerfectGymApplicationTest {
    /**
     * Synchronized because screens are added by whatever thread calls the navigator, while the
     * test thread reads and clears the list.
     */
    private val asked = Collections.synchronizedList(mutableListOf<Screen>())

    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * The navigator records the screen and ignores its other two arguments, so no screen is
     * actually opened in these tests.
     */
    private fun startRecording() = AppTestServer.start { DI.provideNavigator = { { screen, _, _ -> asked += screen } } }

    /**
     * Returns the first screen recorded, not the latest, which is why a test clears asked before
     * the step it checks.
     */
    private fun awaitScreen(): Screen {
        await { asked.isNotEmpty() }
        return asked.first()
    }

    @Test
    fun `the app starts with every provider set and its notification channels`() {
        startRecording()
        // Asking for the application here creates it, which runs its startup.
        val app = RuntimeEnvironment.getApplication()
        val channels = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels
        // Sorted so the check does not depend on the order in which the manager lists the
        // channels.
        assertEquals(listOf("ClassReminders", "PushNotifications"), channels.map { it.id }.sorted())
        // Nothing is asserted after this call; the test only needs it to return without throwing.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE)
    }

    @Test
    fun `the splash routes a user with a saved token and a selected membership to HOME`() {
        startRecording()
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        // Waits for both a selected account and a stored token so that the splash meets a
        // returning user, and clear then drops the screens requested during login.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
        await("token saved") { DI.providePerfectGymDataStore().token != null }
        asked.clear()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(Screen.HOME, awaitScreen())
    }

    @Test
    fun `the splash routes a new user to WELCOME`() {
        startRecording()
        // Nobody logs in here, so no token is stored for the splash to find.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(Screen.WELCOME, awaitScreen())
    }

    /**
     * Declared as a getter, so every read fetches the notifications posted so far.
     */
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun `a push handed to the messaging service shows a notification`() {
        startRecording()
        val service = Robolectric.setupService(PerfectGymFirebaseMessagingService::class.java)
        // The message text in the data map is expected back as the notification's text.
        service.onMessageReceived(RemoteMessage(mapOf("message" to "The pool is closed today")))
        assertEquals("The pool is closed today", notifications.single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun `a due class reminder posts a notification`() {
        // No server is started in this test; only the app model provider is replaced, with
        // DI.dummyAppModel.
        DI.provideAppModel = { DI.dummyAppModel }
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Due 600 seconds from now, and "Yoga" is the value the posted notification must carry as
        // its title.
        val reminder = DbClassReminder(7, Instant.now().plusSeconds(600).toString(), "Riverside", "Yoga", null, ClassReminderPeriod.NONE)
        // addReminder runs on its own thread, and join waits for it to finish before the alarms
        // are checked.
        thread { DI.provideReminderManager().addReminder(reminder, Instant.now()) }.join()
        await { alarms.scheduledAlarms.isNotEmpty() }
        // Fires the alarm's PendingIntent at once instead of advancing time; idling the main
        // looper then delivers it so the notification gets posted.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        ShadowLooper.idleMainLooper()
        assertEquals("Yoga", notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
