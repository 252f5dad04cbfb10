/*
 * Tests the club games flows with Robolectric against the local API server. setUp edits the seed
 * so the challenge starts one day before today, sets api.seed, logs in, and waits for an account.
 * The helpers tap, awaitText, and serverJoins let each test tap rows by their text, wait for text
 * to appear, and read the member's uncancelled joins back through the API. Each flow opens the
 * games list, follows the activity that a tap starts, and then checks the server and the screen in
 * turn.
 */
package com.talsatro.perfectgym.clubgames

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.follow
import com.talsatro.perfectgym.clubgames.challenge.ChallengeActivity
import com.talsatro.perfectgym.clubgames.competition.CompetitionActivity
import com.talsatro.perfectgym.clubgames.detail.ClubGameDetailActivity
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The club games as the logged-in member plays them on the API stand-in, whose seed has a
 * challenge and a competition under way (the challenge is moved to start yesterday); what the
 * member joins, drops or leaves is read back from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ClubGamesJobsTest {
    private lateinit var jobs: ScreenJobs

    @Before
    fun setUp() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // Only the fragment that combines a null icon with a "day-7" start is rewritten. The class
        // description identifies this as the challenge, which is then moved to start yesterday.
        seed.writeText(ApiServer.defaultSeed().readText().replace("\"iconUrl\": null, \"startDate\": \"day-7\"", "\"iconUrl\": null, \"startDate\": \"day-1\""))
        System.setProperty("api.seed", seed.path)
        jobs = ScreenJobs()
        AppTestServer.logIn()
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    @After
    fun tearDown() {
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    /** Taps the row that shows this text. */
    private fun Activity.tap(text: String) {
        // Waits first, because the `first` call below throws NoSuchElementException when no shown
        // TextView matches. Note that awaitText checks `contains` while this match uses
        // `startsWith`.
        awaitText(text)
        val view = allViews().filterIsInstance<TextView>().first { it.isShown && it.text.startsWith(text) }
        // Walks from the label up through its parents to the first view with a click listener, so
        // the tap reaches the handler of the row that holds the label. `first` throws if no
        // ancestor has a listener.
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * The message lists the screen's current texts, so a timeout shows what was on screen instead
     * of only the text that was missing.
     */
    private fun Activity.awaitText(text: String) = await("$text in ${texts()}") { texts().any { it.contains(text) } }

    /** The member's joins of challenges or competitions that the server holds and has not cancelled. */
    private fun serverJoins(challenges: Boolean): List<Long> = DI.providePerfectGymDataStore().token!!.let { token ->
        if (challenges) DI.providePerfectGymApi().challengeJoinsRemote(token, 0).blockingGet().filter { !it.isCanceled }.map { it.challengeId }
        else DI.providePerfectGymApi().getCompetitionsJoins(token, 0).blockingGet().filter { !it.isCanceled }.map { it.competitionId }
    }

    /**
     * These are getters rather than stored values, so each string is looked up at the moment a
     * test uses it, not when the test class is constructed.
     */
    private val join get() = string(R.string.android_club_games_join)
    private val leave get() = string(R.string.android_competition_leave)

    /**
     * Waits for the titles of both seeded games, the challenge and the competition, before any
     * test taps one.
     */
    private fun openGames(): ClubGamesActivity = jobs.open(ClubGamesActivity::class.java).apply { awaitText("Step it up"); awaitText("Ride to the top") }

    @Test
    fun `the Games tab opens the club games`() {
        jobs.open(HomeActivity::class.java).text(string(R.string.android_bottom_bar_club_games)).performClick()
        jobs.awaitScreen(Screen.CLUB_GAMES)
        val games = follow(ClubGamesActivity::class.java)
        games.awaitText("Step it up")
        games.awaitText("Ride to the top")
    }

    @Test
    fun `a challenge's regulations and a competition's prizes open as the game detail`() {
        val games = openGames()
        games.tap("Step it up")
        follow(ChallengeActivity::class.java).apply { awaitText("Step it up") }.text(string(R.string.android_club_games_regulations)).performClick()
        jobs.awaitScreen(Screen.CLUB_GAME_DETAIL)
        // The regulations text comes from the seed and is shown on the shared game detail screen.
        follow(ClubGameDetailActivity::class.java).awaitText("One account per person.")
        games.tap("Ride to the top")
        follow(CompetitionActivity::class.java).apply { awaitText("Ride to the top") }.text(string(R.string.android_club_games_prizes)).performClick()
        // The prizes open the same detail activity. The second wait checks that this time it
        // carries the prizes heading.
        follow(ClubGameDetailActivity::class.java).apply { awaitText("A month of free membership.") }.awaitText(string(R.string.android_club_games_prizes))
    }

    @Test
    fun `a challenge is joined with a connected tracking service, listed as the member's, then dropped`() {
        val games = openGames()
        games.tap("Step it up")
        val challenge = follow(ChallengeActivity::class.java)
        challenge.awaitText("Step it up")
        challenge.text(string(R.string.android_club_games_join)).performClick()
        // On the join screen the member picks the option for a tracking service that is already
        // connected. The last test uses the not-connected option instead, which is refused.
        follow(ChallengeJoinActivity::class.java).tap(string(R.string.android_join_game_connected))
        await("joined on the server") { serverJoins(challenges = true) == listOf(1L) }
        // After the join, the "active challenges" heading sits at index 1 with the challenge
        // directly below it. The "available challenges" heading disappears, because the seed's
        // only challenge is now joined.
        await("listed as joined") { games.texts().let { it.indexOf(string(R.string.android_club_games_active_challenges)) == 1 && it[2].startsWith("Step it up") && string(R.string.android_club_games_available_challenges) !in it } }
        // The member's progress on a freshly joined challenge is 0.
        challenge.awaitText(string(R.string.android_challenge_progress, 0))
        challenge.awaitText("1. Ola Nowak")
        challenge.text(string(R.string.android_challenge_drop)).performClick()
        await("dropped on the server") { serverJoins(challenges = true).isEmpty() }
        // Once the drop reaches the server, the Join button is shown again on the same challenge
        // screen.
        await { challenge.text(string(R.string.android_club_games_join)).isShown }
    }

    @Test
    fun `the competition is joined, ranks the member, and is left`() {
        openGames().tap("Ride to the top")
        val competition = follow(CompetitionActivity::class.java)
        competition.awaitText("Ride to the top")
        // Before joining, only Join is offered. The test checks that Leave and Join swap after
        // each step.
        assertFalse(competition.text(leave).isShown)
        competition.text(join).performClick()
        follow(CompetitionJoinActivity::class.java).tap(string(R.string.android_join_game_connected))
        await("joined on the server") { serverJoins(challenges = false) == listOf(1L) }
        // Once joined, the ranking lists the member in first place with a score of 0.
        competition.awaitText("1. Alex Morgan 0")
        await("only Leave shown") { competition.text(leave).isShown && !competition.text(join).isShown }
        competition.text(leave).performClick()
        await("left on the server") { serverJoins(challenges = false).isEmpty() }
        // The member's row disappears from the ranking once the leave is on the server.
        await { competition.texts().none { it.contains("Alex") } }
        await("only Join shown") { competition.text(join).isShown && !competition.text(leave).isShown }
    }

    @Test
    fun `joining with a tracking service the member has not connected is refused, and nothing is joined`() {
        openGames().tap("Ride to the top")
        follow(CompetitionActivity::class.java).text(string(R.string.android_club_games_join)).performClick()
        follow(CompetitionJoinActivity::class.java).tap(string(R.string.android_join_game_not_connected))
        // Any toast counts as the refusal, because the test does not check its text.
        await("refusal shown") { ShadowToast.getLatestToast() != null }
        // Checked once the toast is shown: no competition join, cancelled or not, reaches the
        // server.
        assertEquals(emptyList<Long>(), serverJoins(challenges = false))
    }
}
