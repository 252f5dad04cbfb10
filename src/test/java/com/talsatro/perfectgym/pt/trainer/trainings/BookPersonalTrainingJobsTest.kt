/*
 * Books a personal training slot, or is stopped from booking one, starting each test from a seed
 * the test may rewrite. open writes the rewritten default seed to a temporary file and points the
 * api.seed property at it. It then starts the server with a navigator wrapper that records every
 * screen, logs in, picks a slot through the app model and builds the trainings activity. Each test
 * taps the first slot, answers the dialogs by title, and checks the server's bookings or the
 * recorded screens. tearDown clears the property and stops the server, so the next test starts
 * from the default seed.
 */
package com.talsatro.perfectgym.pt.trainer.trainings

import android.content.DialogInterface
import android.view.ViewGroup
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.answer
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.util.toLocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.threeten.bp.LocalDate
import java.io.File
import java.util.Collections

/**
 * A logged-in member books a personal training at Riverside Central; the seed books trainer 1 for
 * them on day 2 at 10:00.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class BookPersonalTrainingJobsTest {
    /**
     * Filled by the navigator wrapper installed in open and read by the tests. It is synchronized
     * because navigation may run on a different thread from the test.
     */
    private val screens = Collections.synchronizedList(mutableListOf<Screen>())

    @After
    fun tearDown() {
        // Cleared so a later test that passes no seed function does not pick up this test's file.
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    /**
     * Picks the trainer's first slot that the choice accepts, as the trainer's screen does, and
     * opens the slots of its start time.
     */
    private fun open(trainerId: Long, seed: (String) -> String = { it }, choice: (PersonalTrainingSlot) -> Boolean = { true }): BookPersonalTrainingActivity {
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The seed function gets the default seed's JSON text and returns the text to serve; the
        // identity default keeps it unchanged.
        file.writeText(seed(ApiServer.defaultSeed().readText()))
        System.setProperty("api.seed", file.path)
        AppTestServer.start {
            // Captured once, outside the new provider, so the wrapper calls the previous navigator
            // rather than itself.
            val navigator = DI.provideNavigator()
            DI.provideNavigator = { { screen, stack, clear -> screens += screen; navigator(screen, stack, clear) } }
        }
        // Forces Robolectric to create the application now, since lazy application loading would
        // otherwise defer it.
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        await { DI.providePerfectGymDataStore().token != null }
        val appModel = DI.provideAppModel()
        var slot: PersonalTrainingSlot? = null
        // Each emission replaces slot with the first slot the choice accepts. A list with no match
        // sets it back to null, so the wait below only ends on a matching slot.
        appModel.output.personalTrainings.personalTrainingSlotsS.subscribe { slots -> slot = slots.firstOrNull(choice) }
        // Choosing the club and then the trainer makes the app model load that trainer's slots,
        // which the subscription above receives.
        appModel.events.accept(AppEvent.User.Trainers.ChooseClub(1))
        appModel.events.accept(AppEvent.User.Trainers.PtChooseTrainerDetails(trainerId))
        await { slot != null }
        // A tap's branch rests on the member's bookings and sessions left: until the app holds the
        // server's, it sees no overlap and no sessions (the buy question).
        var bookings = -1
        // -1 never equals a count, so the wait below cannot pass before both streams have emitted
        // at least once.
        var sessions = -1
        appModel.output.bookedPt.upcomingBookedTrainingS.subscribe { bookings = it.size }
        appModel.output.products.boughtProductsS.subscribe { products -> sessions = products.sumOf { it.availableClassesCount } }
        // Sessions left on the server are the sum of each product's currentQuantity, with null
        // counted as 0.
        val serverSessions = DI.providePerfectGymApi().getAccountProducts(DI.providePerfectGymDataStore().token!!, 0).blockingGet().sumOf { it.currentQuantity ?: 0 }
        // With the empty-products seed both sides are 0, yet the wait still needs the app's
        // products stream to emit once.
        await { bookings == serverBookings().size && sessions == serverSessions }
        // The slot's start time is selected before the activity is built, so the activity shows
        // that time's slots when it is created.
        appModel.events.accept(AppEvent.User.PersonalTrainings.SelectSlot(slot!!.startDateTime))
        // setup takes the activity through create, start and resume. It is returned only once slot
        // views have been added.
        return Robolectric.buildActivity(BookPersonalTrainingActivity::class.java).setup().get().apply {
            val slots = findViewById<ViewGroup>(R.id.ptTrainingsSlots)
            await { slots.childCount > 0 }
        }
    }

    private fun BookPersonalTrainingActivity.tapFirstSlot() = findViewById<ViewGroup>(R.id.ptTrainingsSlots).getChildAt(0).performClick()

    private fun serverBookings() = DI.providePerfectGymApi().getPersonalTrainingBookings(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet().filter { !it.isCanceled }

    @Test
    fun `a slot is booked on the server and the screen closes`() {
        val activity = open(1)
        activity.tapFirstSlot()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_pt_trainings_book_title))
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_pt_trainings_booked))
        await { activity.isFinishing }
        // One seeded booking plus the new one.
        assertEquals(2, serverBookings().size)
    }

    @Test
    fun `with no sessions left the member is offered to buy one`() {
        // Replaces the seed's account-products array with an empty one. The pattern ends at the
        // first ']', so it only matches while that array holds no nested array.
        val activity = open(1, { it.replace(Regex("\"account-products\": \\[[^]]*]"), "\"account-products\": []") })
        activity.tapFirstSlot()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_dialog_pt_buy_product_title))
        // The buy answer must send the navigator to the products screen, which the wrapper
        // installed in open has recorded.
        await { Screen.PRODUCTS in screens }
    }

    @Test
    fun `a slot at the time of a booked training offers to cancel that one, on the server`() {
        // The seeded booking's time: two days from today at 10:00.
        val booked = LocalDate.now().plusDays(2).atTime(10, 0)
        // Trainer 2's slot at the booked time overlaps the seeded booking with trainer 1.
        val activity = open(2) { it.startDateTime.toLocalDateTime() == booked }
        activity.tapFirstSlot()
        // The negative answer to the overlap question leads on to the cancel question. The
        // positive answer to that question then cancels the existing booking on the server.
        answer(DialogInterface.BUTTON_NEGATIVE, string(R.string.android_classes_pt_overlapping_title, "Alex"))
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_pt_cancelling_title))
        await { serverBookings().isEmpty() }
    }
}
