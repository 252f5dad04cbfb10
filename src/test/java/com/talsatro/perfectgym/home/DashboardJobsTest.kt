/*
 * Drives the dashboard's tiles as the logged-in member would, tapping each by its visible text and
 * checking where it leads. setUp opens HomeActivity through a fresh ScreenJobs before logging in,
 * then blocks until the model reports a selected remote account, so every test starts with a
 * dashboard fed by that account. The private tap waits for a text to appear before clicking it,
 * because the tiles fill in asynchronously from the server's data. Screen changes are checked with
 * jobs.awaitScreen, outside pages through the application's started intents, and stored settings
 * through the database; AppTestServer.stop runs after each test.
 */
package com.talsatro.perfectgym.home

import android.content.Intent
import android.view.ViewGroup
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.follow
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * The logged-in member's dashboard: the seed gives them Riverside Central as home club, one unread
 * notification, one class visit (Yoga) not rated yet and the Bronze perfect-score level; a fresh
 * install's rate-app question is due.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class DashboardJobsTest {
    /**
     * Recreated in every setUp, so screens recorded by one test never carry into the next.
     */
    private lateinit var jobs: ScreenJobs
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        jobs = ScreenJobs()
        // Opened as the login starts: the count of the club's people comes once the app knows that
        // the count is on.
        home = jobs.open(HomeActivity::class.java)
        AppTestServer.logIn()
        // Waiting for the first emission with a non-null value makes sure the account is chosen
        // before any test taps; without it a tile's text could still be missing or unformatted.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * Awaits the exact text among the home's texts, then clicks the view home.text finds for it;
     * the match is on the whole text, so a tile whose label spans two lines needs the line break
     * in the argument.
     */
    private fun tap(text: String) {
        await { text in home.texts() }
        home.text(text).performClick()
    }

    @Test
    fun `the home club shows the people in it and opens its details`() {
        await("the token stored") { DI.providePerfectGymDataStore().token != null }
        // The expected count is read from the API with the stored token, taking the entry for club
        // id 1, instead of being fixed, so the label built next matches whatever the server
        // reports; token!! relies on the await just above.
        val people = DI.providePerfectGymApi().getPeopleInClubs(DI.providePerfectGymDataStore().token!!).blockingGet().first { it.clubId == 1L }.peopleInClub
        // The tile's text is the club name and the formatted count joined by a newline, and both
        // lines must match for tap to find it.
        tap("Riverside Central\n" + string(R.string.android_home_people_in_club, people))
        jobs.awaitScreen(Screen.CLUB_DETAILS)
    }

    @Test
    fun `check-in opens the club choice`() {
        tap(string(R.string.android_home_check_in))
        jobs.awaitScreen(Screen.CHECK_IN_SELECTION)
    }

    @Test
    fun `the new notifications' count opens the notifications`() {
        // The argument 1 is the seed's single unread notification; with any other count the text
        // would never appear and tap would wait until await gives up.
        tap(string(R.string.android_home_new_notifications, 1))
        jobs.awaitScreen(Screen.NOTIFICATIONS)
    }

    @Test
    fun `rate later hides the question for thirty days`() {
        tap(string(R.string.android_home_rate_later))
        // Saving the next appearance follows the tap asynchronously, so the test waits for the
        // question to leave the screen before reading the database.
        await { string(R.string.android_home_rate_later) !in home.texts() }
        val next = DI.providePerfectGymDb().loadRateAppDialogSettings().blockingGet().nextDialogAppearanceTime
        // Comparing with now plus 29 days rather than 30 leaves a day of slack for the time
        // between the tap and this check.
        assertTrue(next.isAfter(Instant.now().plus(29, ChronoUnit.DAYS)))
    }

    @Test
    fun `the classes to rate open the rating`() {
        // The argument 1 is the one class visit that is not rated yet.
        tap(string(R.string.android_home_classes_to_rate, 1))
        jobs.awaitScreen(Screen.CLASSES_RATING)
    }

    @Test
    fun `the perfect score names the member's level and opens it`() {
        tap(string(R.string.android_home_perfect_score, "Bronze"))
        jobs.awaitScreen(Screen.PERFECT_SCORE)
        // After the screen is recorded, follow gives the started PerfectScoreActivity, where the
        // level name must appear as well.
        val score = follow(PerfectScoreActivity::class.java)
        await { "Bronze" in score.texts() }
    }

    @Test
    fun `booking a facility and booking for family open their booking pages`() {
        // nextStartedActivity removes one recorded start per call and returns null once none is
        // left, which ends each generateSequence below.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        tap(string(R.string.android_home_book_facility))
        // any stops at the first ACTION_VIEW intent whose data holds the facility path with the
        // member id, so starts recorded after it stay queued for the next await.
        await { generateSequence { app.nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && "facility-booking?member=5001" in it.dataString!! } }
        tap(string(R.string.android_home_book_for_family))
        await { generateSequence { app.nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && "family-booking?member=5001" in it.dataString!! } }
    }

    @Test
    fun `the drawer leads to the referrals`() {
        // The content view's first child is cast to HomeScreen; the cast fails if the layout's
        // root is anything else.
        val screen = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as HomeScreen
        // Opening the drawer in code makes the referrals entry reachable; the assertion after the
        // screen change shows that choosing an entry also closes the drawer.
        screen.isDrawerOpen = true
        tap(string(R.string.android_home_drawer_referrals))
        jobs.awaitScreen(Screen.REFERRALS)
        assertFalse(screen.isDrawerOpen)
    }
}
