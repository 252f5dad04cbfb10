/*
 * Tests the class-rating screen and the participants list with Robolectric, against the local API
 * server that AppTestServer runs. setUp writes a copy of the default seed in which the participant
 * of class 3 has a profile link, and points the api.seed system property at it. It then logs in
 * and blocks until an account is selected. Each test sends an AppEvent into the app model, waits
 * for ScreenJobs to report the expected screen, and opens that activity. It then polls with await
 * until both the server data and the shown texts match. tearDown clears the property and stops the
 * server.
 */
package com.talsatro.perfectgym.classes

import android.content.Intent
import android.view.View
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.classes.details.ClassesDetailsActivity
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipantsActivity
import com.talsatro.perfectgym.classes.rating.RateClassActivity
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * The participants of a class and the rating of the classes visited, as the logged-in member uses
 * them against the API stand-in: the seed's visit of Yoga is not rated yet, and Ola Nowak, who takes
 * part in the class of day 2, gets an Instagram link here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ClassesRatingJobsTest {
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The replace only acts on this exact JSON fragment, spacing included. If the seed's text
        // differs, the seed is written unchanged and the link test waits for an intent that never
        // comes.
        seed.writeText(ApiServer.defaultSeed().readText().replace("\"classesId\": 3, \"instagramUrl\": null", "\"classesId\": 3, \"instagramUrl\": \"https://instagram.example/ola\""))
        // System properties are JVM-wide, so tearDown clears this one again to keep the edited
        // seed out of other test classes.
        System.setProperty("api.seed", seed.path)
        jobs = ScreenJobs()
        AppTestServer.logIn()
        // Blocks until a remote account is selected, so the stored token that serverRatings reads
        // is present. The `!!` there throws if it is not.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() {
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    /**
     * Keeps only the entries for class visit 2. Each test then compares exactly the one rating it
     * produced, as a one-element list.
     */
    private fun serverRatings() = DI.providePerfectGymApi().getClassesRatings(DI.providePerfectGymDataStore().token!!, 1, 0).blockingGet().filter { it.classVisitId == 2L }

    private fun openRating(): RateClassActivity {
        // The event only asks the app to navigate. awaitScreen returns once ScreenJobs sees the
        // rating screen, and only then is the activity opened.
        DI.provideAppModel().events.accept(AppEvent.User.RateClasses)
        jobs.awaitScreen(Screen.CLASSES_RATING)
        // The rated Spinning visit may show until its rating is stored too.
        return jobs.open(RateClassActivity::class.java).apply { await { texts().any { it.startsWith("Yoga") } && texts().none { it.startsWith("Spinning") } } }
    }

    @Test
    fun `a rating is stored on the server and the class leaves the list`() {
        val rating = openRating()
        rating.text("4 ★").performClick()
        // The server write and the list update are awaited one after the other. A stored rating of
        // 4 gives `listOf(4)`.
        await { serverRatings().map { it.rating } == listOf(4) }
        await { rating.texts().none { it.startsWith("Yoga") } }
    }

    @Test
    fun `a dismissed class is not offered again`() {
        val rating = openRating()
        rating.text(string(R.string.android_classes_rating_dismiss)).performClick()
        // A dismissal is still stored as a rating entry, but with a null value. That is why the
        // expected list is `listOf(null)` and not empty.
        await { serverRatings().map { it.rating } == listOf(null) }
        await { rating.texts().none { it.startsWith("Yoga") } }
    }

    @Test
    fun `a participant's Instagram link opens the profile`() {
        // Class 3 is the one whose participant was given a profile link in setUp.
        DI.provideAppModel().events.accept(AppEvent.User.Classes.ChooseClassesDetails(3))
        val details = jobs.open(ClassesDetailsActivity::class.java)
        val participants = details.findViewById<View>(R.id.classesDetailsParticipantsInfo)
        // Clicks only once the participants view is shown, because the class details arrive
        // asynchronously.
        await { participants.isShown }
        participants.performClick()
        jobs.awaitScreen(Screen.CLASSES_PARTICIPANTS)
        val list = jobs.open(ClassesParticipantsActivity::class.java)
        await { "Ola Nowak" in list.texts() }
        list.text(string(R.string.android_classes_participants_instagram)).performClick()
        await {
            // nextStartedActivity removes each started intent from the queue, and generateSequence
            // stops at the first null. Each poll therefore drains the queue and looks for a VIEW
            // intent carrying the seeded link.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.action == Intent.ACTION_VIEW && it.dataString == "https://instagram.example/ola" }
        }
    }
}
