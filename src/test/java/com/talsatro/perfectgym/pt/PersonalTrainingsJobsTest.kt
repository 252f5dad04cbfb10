/*
 * Walks the personal trainings screens for a logged-in member. It goes from the bottom bar into
 * booked trainings, cancels a booking through its dialogs, follows a trainer into free slots and
 * applies the club filter. setUp logs in and waits until the app model has a selected account;
 * tearDown stops the server. Tests open activities through ScreenJobs, follow navigation with
 * awaitScreen and answer dialogs by their title. Results are checked on screen or on the server
 * through serverBookings. On-screen text is matched by prefix, because list rows hold more than a
 * name.
 */
package com.talsatro.perfectgym.pt

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.answer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainingsActivity
import com.talsatro.perfectgym.pt.filter.PtTrainersFilterActivity
import com.talsatro.perfectgym.pt.trainer.TrainerActivity
import com.talsatro.perfectgym.pt.trainer.trainings.BookPersonalTrainingActivity
import com.talsatro.perfectgym.pt.trainers.PtTrainersActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.util.BACK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/**
 * The personal trainings module as the logged-in member uses it, against the API stand-in: the seed
 * books trainer Marta L. for them at Riverside Central, their home club, where Piotr W. trains too;
 * only Marta L. trains at Riverside North.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class PersonalTrainingsJobsTest {
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        AppTestServer.logIn()
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * Lists the member's bookings from the server and drops cancelled ones, so a booking the
     * server keeps as cancelled counts as gone. It throws if no token is stored.
     */
    private fun serverBookings() = DI.providePerfectGymApi().getPersonalTrainingBookings(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet().filter { !it.isCanceled }

    /**
     * Taps the first text view whose text starts with the prefix. first throws
     * NoSuchElementException when none does, so callers wait for the text beforehand.
     */
    private fun Activity.tap(start: String) = allViews().filterIsInstance<TextView>().first { it.text.startsWith(start) }.performClick()

    /**
     * Passes as soon as any text starts with the prefix, so a row that begins with a trainer's
     * name and goes on with more still matches.
     */
    private fun Activity.awaitText(start: String) = await { texts().any { it.startsWith(start) } }

    @Test
    fun `the Trainings tab opens the booked trainings`() {
        val home = jobs.open(HomeActivity::class.java)
        home.text(string(R.string.android_bottom_bar_personal_trainings)).performClick()
        // The tab starts the activity by intent; draining the started intents until one names
        // BookedPersonalTrainingsActivity proves where the tab leads.
        await { generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == BookedPersonalTrainingsActivity::class.java.name } }
        val booked = jobs.open(BookedPersonalTrainingsActivity::class.java)
        booked.awaitText("Personal training 60 min")
        // The row ends with the club and the trainer, so matching its end checks the seeded
        // booking's place.
        await { booked.texts().any { it.endsWith("Riverside Central, Marta L.") } }
    }

    @Test
    fun `a booking is cancelled on the server once confirmed, and no longer listed`() {
        val booked = jobs.open(BookedPersonalTrainingsActivity::class.java)
        val cancel = string(R.string.android_pt_booked_cancel)
        booked.awaitText(cancel)
        booked.text(cancel).performClick()
        // The first cancel question is declined with the negative button, which must leave the
        // booking in place.
        answer(DialogInterface.BUTTON_NEGATIVE, string(R.string.android_classes_pt_cancelling_title))
        await { ShadowDialog.getLatestDialog()?.isShowing == false } // the answer reaches the app once the dialog is gone
        // This second tap only works because the declined question left the booking and its cancel
        // button listed.
        booked.text(cancel).performClick()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_pt_cancelling_title))
        // The success dialog's title is formatted with the cancelled training's name.
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_pt_cancelled, "Personal training 60 min"))
        // The seed books one training, so after the confirmed cancel the server must list none.
        // Comparing id lists makes a failure show which bookings remained.
        assertEquals(emptyList<Long>(), serverBookings().map { it.id })
        // The screen may update after the server, so the button's disappearance is awaited rather
        // than asserted.
        await { cancel !in booked.texts() }
    }

    @Test
    fun `a trainer of the club shows the free slots, and a slot opens its trainings`() {
        val booked = jobs.open(BookedPersonalTrainingsActivity::class.java)
        booked.text(string(R.string.android_pt_booked_trainers)).performClick()
        jobs.awaitScreen(Screen.PT_TRAINERS)
        val trainers = jobs.open(PtTrainersActivity::class.java)
        trainers.awaitText("Piotr W.")
        trainers.tap("Marta L.")
        jobs.awaitScreen(Screen.PT_TRAINER_DETAILS)
        val trainer = jobs.open(TrainerActivity::class.java)
        trainer.awaitText("Strength and mobility.")
        // Waits until the trainer screen has a clickable text view, then taps the first one to
        // reach the trainings.
        await { trainer.allViews().any { it is TextView && it.hasOnClickListeners() } }
        trainer.allViews().first { it is TextView && it.hasOnClickListeners() }.performClick()
        jobs.awaitScreen(Screen.PT_TRAININGS)
        // The trainings screen puts one view per slot into ptTrainingsSlots, so any child means
        // the slots have loaded.
        val slots = jobs.open(BookPersonalTrainingActivity::class.java).findViewById<ViewGroup>(R.id.ptTrainingsSlots)
        await { slots.childCount > 0 }
    }

    @Test
    fun `the filter's club changes the trainers listed`() {
        val trainers = jobs.open(PtTrainersActivity::class.java)
        trainers.awaitText("Piotr W.")
        trainers.text(string(R.string.android_pt_trainers_filter)).performClick()
        jobs.awaitScreen(Screen.PT_TRAINERS_FILTER)
        val filter = jobs.open(PtTrainersFilterActivity::class.java)
        filter.awaitText("Riverside North")
        filter.awaitText(string(R.string.android_pt_trainers_filter_skill, 2))
        filter.tap("Riverside North")
        // Picking a club returns via BACK, so the trainers activity opened earlier is the one
        // checked next.
        jobs.awaitScreen(BACK)
        // The list must name the chosen club and drop the trainer who does not train there. A none
        // check alone would also pass on an empty list, hence the assertion below that the other
        // trainer is still listed.
        await { "Riverside North" in trainers.texts() && trainers.texts().none { it.startsWith("Piotr W.") } }
        assertTrue(trainers.texts().any { it.startsWith("Marta L.") })
    }
}
