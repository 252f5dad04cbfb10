/*
 * Checks how the notification list marks notifications read. setUp logs in, opens
 * NotificationsActivity, waits for both seed titles and asserts that only id 1 starts unread, so
 * each test begins from a known state. unread() reads the stored notifications and returns the ids
 * whose isRead is false; tests poll it with await because marking happens after the click returns.
 */
package com.talsatro.perfectgym.home.notifications

import android.widget.TextView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The logged-in member's push notifications; the seed sends one unread ("Pool closed") and one
 * read. Read marks are the app's own (the server keeps none), so its database is checked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class NotificationsJobsTest {
    private lateinit var jobs: ScreenJobs
    private lateinit var activity: NotificationsActivity

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // Opened after the login so that the list loads for the logged-in member.
        activity = jobs.open(NotificationsActivity::class.java)
        await { activity.texts().any { it.startsWith("Pool closed") } && activity.texts().any { it.startsWith("Friends week") } }
        assertEquals(listOf(1L), unread())
    }

    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * Reads the database afresh on every call, so repeated calls inside await see each change.
     */
    private fun unread() = DI.providePerfectGymDb().loadDbPushNotifications().blockingGet().filter { !it.isRead }.map { it.id }

    @Test
    fun `a tap opens the notification's details and marks it read`() {
        activity.allViews().filterIsInstance<TextView>().first { it.text.startsWith("Pool closed") }.performClick()
        jobs.awaitScreen(Screen.NOTIFICATION_DETAILS)
        // Opening the details alone must mark the notification read; an empty list means no unread
        // one is left.
        await { unread().isEmpty() }
    }

    @Test
    fun `mark all as read marks the unread ones read`() {
        activity.text(string(R.string.android_notifications_mark_all_as_read)).performClick()
        // The read notification stays read and the unread one becomes read, so the list ends
        // empty.
        await { unread().isEmpty() }
    }
}
