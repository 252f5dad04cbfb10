/*
 * Drives the class screens under Robolectric the way a logged-in member would, against a seeded
 * ApiServer, and checks the outcome on screen and on the server. setUp writes an edited copy of
 * the default seed, points the api.seed property at it, starts the server, creates the lazily
 * loaded application, logs in, and waits for the selected remote account. Helpers open the class
 * list on a given day, open a class's details by name, and follow Activities that the app starts.
 * Dialogs are answered through the shared answer helper, and the server's bookings are read back
 * through the app's own API client and stored token.
 */
package com.talsatro.perfectgym.classes

import android.app.Activity
import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.answer
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.classes.details.ClassesDetailsActivity
import com.talsatro.perfectgym.classes.filter.ClassesFilterActivity
import com.talsatro.perfectgym.classes.list.ClassesAdapter
import com.talsatro.perfectgym.classes.list.ClassesItem
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.trainers.details.TrainerDetailsActivity
import com.talsatro.perfectgym.util.toLocalDate
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.threeten.bp.LocalDate
import java.io.File

/**
 * The classes jobs as a logged-in member does them, against the API stand-in. Its seed is changed
 * in two places: the Boxing class on day 3 is full with places left on its reserve list, and the
 * booked personal training is moved onto the Yoga class of day 6.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ClassesJobsTest {
    /**
     * Set in setUp. Its URL is used to build the expected stream link.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // The edits replace exact text of the default seed. If that text changes, replace silently
        // does nothing and the tests lose their full class and their overlap.
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(ApiServer.defaultSeed().readText()
            .replace("\"endDate\": \"day+3@20:00\", \"attendeesCount\": 4", "\"endDate\": \"day+3@20:00\", \"attendeesCount\": 12")
            .replace("\"startDate\": \"day+2@10:00\"", "\"startDate\": \"day+6@10:00\"")
            .replace("\"endDate\": \"day+2@11:00\"", "\"endDate\": \"day+6@11:00\""))
        // The property is set before the server starts and cleared in tearDown, since system
        // properties are shared by everything running in the same JVM.
        System.setProperty("api.seed", seed.path)
        server = AppTestServer.start()
        // With lazy application loading, this creates the application only now, after the server
        // is running and before the login.
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        // Waiting for a selected remote account ensures the screens opened by the tests already
        // have the member's data to show.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() {
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    private fun Activity.awaitText(text: String) = await { text in texts() }

    /** Opens the Activity the app has started last of the given class, as the system would. */
    private fun <T : Activity> follow(cls: Class<T>): T {
        // Started Activities are queued in order. Entries of other classes taken while searching
        // are dropped, and the last matching one wins.
        var intent: Intent? = null
        await {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }?.let { intent = it }
            intent != null
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The day is an index counted from today, and the same offset is used for the date the list
     * must show.
     */
    private fun openClasses(day: Int): ClassesActivity = Robolectric.buildActivity(ClassesActivity::class.java).setup().get().apply {
        val days = findViewById<ViewGroup>(R.id.classesDaysView)
        // The day buttons appear only after the data loads, so the click waits until the wanted
        // index exists.
        await { days.childCount > day }
        days.getChildAt(day).performClick()
        // Until its diff is applied, the list may still show the rows of the day shown before.
        val picked = LocalDate.now().plusDays(day.toLong())
        val adapter = findViewById<RecyclerView>(R.id.classesListView).adapter as ClassesAdapter
        await { adapter.currentList.all { it !is ClassesItem || it.details.startDate.toLocalDate() == picked } }
    }

    private fun openDetails(day: Int, name: String): ClassesDetailsActivity {
        val classes = openClasses(day)
        classes.awaitText(name)
        val list = classes.findViewById<View>(R.id.classesListView)
        // Climbs from the matching text view through its parents up to the row whose parent is the
        // list, because the row is the view that opens the details.
        generateSequence(list.findTextView { it == name }) { it.parent as View }.first { it.parent == list }.performClick()
        return follow(ClassesDetailsActivity::class.java).apply { awaitText(name) }
    }

    private fun View.findTextView(matches: (String) -> Boolean): View = allViews().filterIsInstance<TextView>().first { matches(it.text.toString()) }

    /**
     * Only bookings not marked deleted in company 1 count, since unbooking leaves rows behind,
     * marked deleted.
     */
    private fun serverBookings() = DI.providePerfectGymApi().getClassesBookings(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet().filter { !it.isDeleted }

    @Test
    fun `the list shows the classes of the picked day`() {
        val classes = openClasses(1)
        classes.awaitText("Yoga")
        // Yoga is on day 1 and Boxing on day 3, so each day's list must lack the other's class.
        assertTrue("Boxing" !in classes.texts())
        classes.findViewById<ViewGroup>(R.id.classesDaysView).getChildAt(3).performClick()
        classes.awaitText("Boxing")
        assertTrue("Yoga" !in classes.texts())
    }

    @Test
    fun `booking a class asks, books it on the server and marks the box signed up`() {
        val details = openDetails(5, "Spinning")
        details.findViewById<View>(R.id.classesDetailsBoxSignUpButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_confirm_title))
        // Two dialogs follow one another: the confirmation, then the notice that names the booked
        // class. Both are answered with the positive button.
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_signed_up, "Spinning"))
        details.awaitText(string(R.string.android_classes_details_box_signed_up))
        // Class 2 is the member's seeded booking, and class 6 is the Spinning class just booked.
        assertEquals(listOf(2L, 6L), serverBookings().map { it.classesId }.sorted())
    }

    @Test
    fun `with no reminder chosen a class booked afterwards gets no alarm`() {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        val reminders = Robolectric.buildActivity(ClassReminderActivity::class.java).setup().get()
        // Alarms exist at first for the seeded booking. The choice is made only once it is
        // enabled.
        await { alarms.scheduledAlarms.isNotEmpty() && reminders.text("No reminder").isEnabled }
        reminders.text("No reminder").performClick()
        await { alarms.scheduledAlarms.isEmpty() }
        val details = openDetails(5, "Spinning")
        details.findViewById<View>(R.id.classesDetailsBoxSignUpButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_confirm_title))
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_signed_up, "Spinning"))
        details.awaitText(string(R.string.android_classes_details_box_signed_up))
        // The reminders are rebuilt half a second after the bookings change.
        val end = System.currentTimeMillis() + 3000
        // Waits three seconds of real time so the rebuild has had its chance before the alarms are
        // checked.
        await { System.currentTimeMillis() > end }
        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
    }

    @Test
    fun `cancelling a booking frees the spot on the server`() {
        val details = openDetails(1, "Yoga")
        // The day 1 Yoga class is booked in the seed, so its box shows signed up before
        // cancelling.
        details.awaitText(string(R.string.android_classes_details_box_signed_up))
        details.findViewById<View>(R.id.classesDetailsBoxCancelBookingButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_unbooking_confirm_title))
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_cancelled, "Yoga"))
        await { details.findViewById<View>(R.id.classesDetailsBoxSignUpButton).isShown }
        assertEquals(emptyList<Long>(), serverBookings().map { it.classesId })
    }

    @Test
    fun `a full class puts the member on its reserve list`() {
        val details = openDetails(3, "Boxing")
        // The raised attendee count fills the day 3 Boxing class, so its box offers the reserve
        // list instead of a spot.
        details.awaitText(string(R.string.android_classes_details_box_reservation_list))
        details.findViewById<View>(R.id.classesDetailsBoxSignUpButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_confirm_title))
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_booking_on_reserve_list, "Boxing"))
        // Being the first on the list, the member is shown at position 1.
        details.awaitText(string(R.string.android_classes_position_on_reserve_list, 1))
    }

    @Test
    fun `the heart of the box makes the class type a favourite`() {
        val details = openDetails(5, "Spinning")
        val heart = details.findViewById<View>(R.id.classesDetailsBoxIsFavourite)
        assertTrue(!heart.isSelected)
        heart.performClick()
        await { heart.isSelected }
    }

    @Test
    fun `a booked class with a stream opens its stream link`() {
        val details = openDetails(1, "Yoga")
        details.findViewById<View>(R.id.classesDetailsBoxLiveStreaming).performClick()
        await {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.action == Intent.ACTION_VIEW && it.dataString == "${server.url.removeSuffix("v1/")}web/streams/2?booking=1" }
        }
    }

    @Test
    fun `the filter by club and by favourites changes the list`() {
        val classes = openClasses(2)
        classes.findViewById<View>(R.id.classesFilterButton).performClick()
        val filter = follow(ClassesFilterActivity::class.java)
        await { filter.texts().any { it.startsWith("Riverside North") } }
        // Picking the club shows Spinning. Restricting to favourite classes then hides it. The day
        // 1 Yoga class still shows under that filter.
        filter.findViewById<View>(R.id.clubsSection).findTextView { it.startsWith("Riverside North") }.performClick()
        classes.awaitText("Spinning")
        filter.findViewById<View>(R.id.favouritesSection).findTextView { it == string(R.string.android_classes_filter_favourite_classes) }.performClick()
        await { "Spinning" !in classes.texts() }
        classes.findViewById<ViewGroup>(R.id.classesDaysView).getChildAt(1).performClick()
        classes.awaitText("Yoga")
    }

    @Test
    fun `the trainer of a class opens and becomes a favourite`() {
        val details = openDetails(1, "Yoga")
        details.findViewById<View>(R.id.classesDetailsTrainerBox).performClick()
        val trainer = follow(TrainerDetailsActivity::class.java)
        // The trainer's details open from the class box, and the heart toggles the trainer as a
        // favourite.
        trainer.awaitText("Marta L.")
        val heart = trainer.findViewById<View>(R.id.trainerDetailsFavourite)
        heart.performClick()
        await { heart.isSelected }
    }

    @Test
    fun `booking a class that overlaps a personal training shows the overlap`() {
        val details = openDetails(6, "Yoga")
        details.findViewById<View>(R.id.classesDetailsBoxSignUpButton).performClick()
        // The moved personal training overlaps the day 6 Yoga class, so the sign-up raises an
        // overlap dialog naming the trainer instead of the booking confirmation.
        answer(DialogInterface.BUTTON_POSITIVE, string(R.string.android_classes_pt_overlapping_title, "Alex"))
        // After the dialog, the server still holds only the seeded booking of class 2.
        assertEquals(listOf(2L), serverBookings().map { it.classesId })
    }
}
