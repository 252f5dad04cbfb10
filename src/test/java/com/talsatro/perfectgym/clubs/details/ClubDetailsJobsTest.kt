/*
 * Tests the club details screen for Riverside Central. setUp writes a seed whose club description
 * is far longer than three lines and which drops the seeded favourite for club 1. It starts the
 * server, creates the application, and logs in. It waits until club 1 is in the club list, chooses
 * it, and builds ClubDetailsActivity. The tests begin only once the full description is shown,
 * then check equipment rows, the fold and unfold of the description, and the browser intent from a
 * link icon.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.data.AppEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * A logged-in member looks at the club Riverside Central; the seed makes its description long and
 * the seeded favourite is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ClubDetailsJobsTest {
    /**
     * The text is 34 characters plus 40 copies of a 13-character sentence, 554 characters in all.
     * That is enough to overflow the folded three lines, so "read more" is offered.
     */
    private val description = "Gym floor, two studios and a pool." + " More to see.".repeat(40)
    private lateinit var activity: ClubDetailsActivity

    @Before
    fun setUp() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The second replace blanks out the favourite entry of club 1 for remote account 1.
        seed.writeText(ApiServer.defaultSeed().readText().replace("\"Gym floor, two studios and a pool.\"", "\"$description\"")
            .replace("{\"clubId\": 1, \"_remoteAccountId\": 1}", ""))
        System.setProperty("api.seed", seed.path)
        // Starts the server explicitly, before the application is created and before logIn.
        AppTestServer.start()
        // With LazyApplication ON, the application is created on this first access rather than
        // before the test.
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        // The member picks the club once the club list holds it.
        var clubIds = emptyList<Long>()
        // Records the ids of each emitted full club list. Choosing a club that is not yet loaded
        // would leave the details without data.
        DI.provideAppModel().output.clubs.currentFullListS.subscribe { clubs -> clubIds = clubs.map { it.id } }
        await { 1L in clubIds }
        // The choice must be made before the activity is built, because the activity shows the
        // club that is chosen when it starts.
        DI.provideAppModel().events.accept(AppEvent.User.Clubs.ChooseClubDetails(1))
        // setup() takes the activity through create, start, resume and visible, so views can be
        // clicked.
        activity = Robolectric.buildActivity(ClubDetailsActivity::class.java).setup().get()
        await { text(R.id.clubDescriptionText) == description }
    }

    @After
    fun tearDown() {
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun `the club shows its description and equipment`() {
        val equipment = activity.findViewById<RecyclerView>(R.id.equipmentView)
        await { equipment.childCount == 1 }
        val row = equipment.getChildAt(0) as ViewGroup
        // The seed's single equipment row shows the item name and its count as two text views, in
        // that order.
        assertEquals(listOf("Treadmill", "12"), (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `read more unfolds the description and read less folds it again`() {
        val text = activity.findViewById<TextView>(R.id.clubDescriptionText)
        await { activity.findViewById<TextView>(R.id.readMoreView).isShown }
        activity.findViewById<TextView>(R.id.readMoreView).performClick()
        // Unfolded means no line limit, which is Int.MAX_VALUE. Folding restores the limit of 3.
        await { text.maxLines == Int.MAX_VALUE }
        activity.findViewById<TextView>(R.id.readLessView).performClick()
        await { text.maxLines == 3 }
    }

    @Test
    fun `a link opens in the browser`() {
        val links = activity.findViewById<RecyclerView>(R.id.urlsIconsView)
        await { links.childCount == 1 }
        links.getChildAt(0).performClick()
        // Drains the started intents on each poll and looks for a VIEW intent with the club's
        // seeded link.
        await {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.action == Intent.ACTION_VIEW && it.dataString == "https://riverside.example/central" }
        }
    }
}
