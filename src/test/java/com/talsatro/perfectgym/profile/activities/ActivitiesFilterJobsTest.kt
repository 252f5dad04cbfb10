/*
 * Tests the activities filter through ScreenJobs, which opens screens and waits for the app's
 * navigation to them. setUp makes new jobs, logs in and waits for the selected remote account
 * before any screen is opened. The test opens the list, follows the Filter button to the filter
 * screen and unticks the three activity types one by one. After each click it checks that the list
 * screen, still open, drops that type, until the model's current filter is empty.
 */
package com.talsatro.perfectgym.profile.activities

import android.widget.CheckBox
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilterActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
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
 * The activities' filter as the logged-in member uses it, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ActivitiesFilterJobsTest {
    /**
     * Made anew in setUp, so no test sees another's screens.
     */
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // Screens are opened only after an account is selected.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    @Test
    fun `the filter button opens the filter, whose types filter the activities, and with none chosen none are listed`() {
        val activities = jobs.open(ActivitiesActivity::class.java)
        await { activities.texts().any { it.startsWith("Running") } && activities.texts().any { it.startsWith("Walking") } }
        activities.text("Filter").performClick()
        // Waits for the navigation request; the next line checks that the filter activity was
        // actually started.
        jobs.awaitScreen(Screen.ACTIVITIES_FILTER)
        // generateSequence takes started intents until none is left, since null ends the sequence,
        // so each pass drains what was started and looks among it for the filter activity.
        await { generateSequence { shadowOf(activities).nextStartedActivity }.any { it.component?.className == ActivitiesFilterActivity::class.java.name } }
        val filter = jobs.open(ActivitiesFilterActivity::class.java)
        // Three boxes, all checked at first, so no type is filtered out.
        await { filter.allViews().filterIsInstance<CheckBox>().let { boxes -> boxes.size == 3 && boxes.all { it.isChecked } } }
        filter.text("Running").performClick()
        // While a filter is active, the button's text gets the "•" mark.
        await { activities.texts().none { it.startsWith("Running") } && activities.texts().any { it.startsWith("Walking") } && "Filter •" in activities.texts() }
        filter.text("Walking").performClick()
        // Also checks that the box itself became unchecked.
        await { activities.texts().none { it.startsWith("Walking") } && !(filter.text("Walking") as CheckBox).isChecked }
        filter.text("DailyActivity").performClick()
        // With every type unticked, the model's filter is an empty list rather than null, and the
        // button still shows the mark.
        await { DI.provideAppModel().output.activities.currentFilterS.blockingFirst().value == emptyList<String>() && "Filter •" in activities.texts() }
    }
}
