/*
 * Tests the goal screen and the wizard that makes goals. logIn writes a copy of the default seed,
 * changed by the given function (unchanged by default), points api.seed at it, logs in and returns
 * a fresh ScreenJobs, which each test uses as its receiver through with. serverGoal reads the goal
 * back from the server, so results are checked where they are stored. tearDown clears the property
 * so an altered seed doesn't reach the next test.
 */
package com.talsatro.perfectgym.profile.goal

import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.profile.ProfileActivity
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizardActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The member's goal and the wizard that makes one, against the API stand-in; the seed's goal is
 * "Run 20 km a week", active, at 12.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class GoalJobsTest {

    @After
    fun tearDown() {
        // Clearing the seed property comes before the server stops, so a changed seed never
        // outlives its test.
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    /**
     * run makes the ScreenJobs the function's result.
     */
    private fun logIn(seed: (String) -> String = { it }) = run {
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        file.writeText(seed(ApiServer.defaultSeed().readText()))
        // The property is set before logging in, so the server starts from this seed.
        System.setProperty("api.seed", file.path)
        ScreenJobs().also {
            AppTestServer.logIn()
            // Waits only for the token; the screens load the goal themselves.
            await("logged in") { DI.providePerfectGymDataStore().token != null }
        }
    }

    /**
     * single() fails unless the server holds exactly one goal.
     */
    private fun serverGoal(): DbGoal = DI.providePerfectGymApi().getGoals(DI.providePerfectGymDataStore().token!!, 0).blockingGet().single()

    @Test
    fun `the profile's goal shows its progress, and End ends it on the server`() = with(logIn()) {
        // Opens the goal from the profile, as the member taps it.
        open(ProfileActivity::class.java).text("Goal").performClick()
        awaitScreen(Screen.GOAL)
        val goal = open(GoalActivity::class.java)
        // Progress is shown as the goal's current value of its target, here 12 of 20.
        await("progress shown") { goal.texts().any { it.startsWith("Run 20 km a week") && "12 of 20" in it } }
        goal.text("End goal").performClick()
        // Polls until the server has the goal ended.
        await("ended on the server") { serverGoal().status == GoalStatus.Ended }
        // The goal screen still open updates its status.
        await("ended shown") { goal.texts().any { it.endsWith("Ended") } }
    }

    @Test
    fun `the wizard makes a goal that the server keeps, and the goal opens with its own progress`() = with(logIn { it.replace("\"status\": \"Active\", \"targetActivityGoal\"", "\"status\": \"Ended\", \"targetActivityGoal\"") }) {
        val goal = open(GoalActivity::class.java)
        // An ended goal still shows its progress.
        await("the ended goal's progress shown") { goal.texts().any { "12 of 20" in it } }
        goal.text("New goal").performClick()
        awaitScreen(Screen.GOAL_WIZARD)
        val wizard = open(GoalWizardActivity::class.java)
        // Takes the first two EditTexts in view order, the name then the target; it fails if there
        // are fewer than two.
        val (nameView, targetView) = wizard.allViews().filterIsInstance<EditText>()
        nameView.setText("Walk 5 km")
        targetView.setText("5")
        // The spinner's positions follow the enum's ordinal order.
        wizard.allViews().filterIsInstance<Spinner>().first().setSelection(DbGoalActivityType.Walking.ordinal)
        // The tracking services arrive later than the form, so they are waited for.
        await("tracking services") { wizard.allViews().any { it is RadioButton } }
        // Each radio button's tag holds its service's id; this picks service 1.
        wizard.allViews().filterIsInstance<RadioButton>().first { it.tag == 1L }.performClick()
        // Clearing the recorded screens means the GOAL awaited next can come only from Create.
        screens.clear()
        wizard.text("Create").performClick()
        awaitScreen(Screen.GOAL)
        // The fields are compared as one list, so a mismatch shows all of them.
        with(serverGoal()) { assertEquals(listOf("Walk 5 km", GoalStatus.Active, DbGoalActivityType.Walking, 5, 1L), listOf(name, status, activityType, targetValue, trackingServiceId)) }
        // The goal screen opened at the start now shows the new goal, with no progress yet.
        await("the new goal's progress shown") { goal.texts().any { it.startsWith("Walk 5 km") && "0 of 5" in it } }
    }

    @Test
    fun `with an active goal the wizard shows the server's message`() = with(logIn()) {
        val wizard = open(GoalWizardActivity::class.java)
        // The last EditText is the target; the name is left as it is.
        wizard.allViews().filterIsInstance<EditText>().last().setText("5")
        wizard.text("Create").performClick()
        // The toast carries the server's message word for word.
        await("message shown") { ShadowToast.getTextOfLatestToast() == "You already have an active goal." }
        // The server still holds the seed's goal, so nothing was created.
        assertEquals("Run 20 km a week", serverGoal().name)
    }
}
