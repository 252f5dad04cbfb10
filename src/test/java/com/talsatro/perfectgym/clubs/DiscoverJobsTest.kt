/*
 * Tests the Discover screens against the local API server's default seed. That seed holds two
 * clubs, Riverside Central and Riverside North, with Central marked as a favourite. Every test
 * logs in and waits for an account, then opens the map, the list, the filter, or the shopping club
 * chooser. It picks a club by the first line of its row and follows the activity that the tap
 * starts. Checks read the shown texts, and for the filter and shopping choice also the persisted
 * values in the data store.
 */
package com.talsatro.perfectgym.clubs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.follow
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.clubs.details.ClubDetailsActivity
import com.talsatro.perfectgym.clubs.details.FullscreenPhotoActivity
import com.talsatro.perfectgym.clubs.details.FullscreenPhotoScreen
import com.talsatro.perfectgym.clubs.details.OpeningHoursActivity
import com.talsatro.perfectgym.clubs.filter.ClubsFilterActivity
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.home.HomeActivity
import com.talsatro.perfectgym.profile.products.filter.FilterClubActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The discover module as the logged-in member uses it, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class DiscoverJobsTest {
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
     * Club rows show the name as the first line of a multi-line text, so only that first line is
     * kept. For example, "Riverside North\n…" yields "Riverside North".
     */
    private fun Activity.clubs() = texts().filter { it.startsWith("Riverside") }.map { it.substringBefore("\n") }

    private fun Activity.chooseClub(name: String) {
        await("$name listed") { name in clubs() }
        // Matching on the name followed by a newline requires the whole first line to equal the
        // name. This way "Riverside" can never select the row of "Riverside North".
        allViews().filterIsInstance<TextView>().first { it.isShown && it.text.startsWith("$name\n") }.performClick()
    }

    @Test
    fun `the Discover tab opens the map, which lists the member's clubs`() {
        val home = jobs.open(HomeActivity::class.java)
        home.text(string(R.string.android_bottom_bar_discover)).performClick()
        val map = follow(MapActivity::class.java)
        // The map does not promise an order, so the names are sorted before comparing.
        await("both clubs on the map") { map.clubs().sorted() == listOf("Riverside Central", "Riverside North") }
    }

    @Test
    fun `a club on the map opens its details`() {
        jobs.open(MapActivity::class.java).chooseClub("Riverside North")
        val details = follow(ClubDetailsActivity::class.java)
        await("North's details") { "Riverside North" in details.texts() }
    }

    @Test
    fun `the clubs list opens a club`() {
        val map = jobs.open(MapActivity::class.java)
        map.text(string(R.string.android_map_list)).performClick()
        follow(ClubsActivity::class.java).chooseClub("Riverside Central")
        val details = follow(ClubDetailsActivity::class.java)
        await("Central's details") { "Riverside Central" in details.texts() }
    }

    @Test
    fun `the favourites filter leaves the favourite club on the map`() {
        val map = jobs.open(MapActivity::class.java)
        // Waits for both clubs first, so the filter is seen reducing the list from two clubs to
        // one.
        await("both clubs on the map") { map.clubs().size == 2 }
        map.text(string(R.string.android_clubs_filter)).performClick()
        val filter = follow(ClubsFilterActivity::class.java)
        filter.text(string(R.string.android_clubs_filter_favourites)).performClick()
        await("only the favourite") { map.clubs() == listOf("Riverside Central") }
        // The chosen filter is also persisted in the data store, not only applied to the map.
        assertEquals(ClubsFilterType.FAVOURITES, DI.providePerfectGymDataStore().selectedClubsFilter)
    }

    @Test
    fun `choosing the club to shop in selects it and goes back`() {
        val filter = jobs.open(FilterClubActivity::class.java)
        filter.chooseClub("Riverside North")
        val selectedClubS = DI.provideAppModel().output.chooseClub.selectedClubForShoppingS
        // blockingFirst reads the stream's current value on each poll. Club id 2 is Riverside
        // North.
        await("North chosen") { selectedClubS.blockingFirst().value?.id == 2L }
        // Choosing a club also closes the chooser, which is seen as the activity finishing.
        await("back") { filter.isFinishing }
        assertEquals(2L, DI.providePerfectGymDataStore().selectedClubIdForShopping)
    }

    @Test
    fun `a club's opening hours show each day and the closed dates`() {
        jobs.open(MapActivity::class.java).chooseClub("Riverside North")
        follow(ClubDetailsActivity::class.java).apply {
            // The opening hours view only appears once today's hours are known, so the click waits
            // for it.
            await("today's hours") { findViewById<View>(R.id.clubDetailsOpeningHours).isShown }
            click(R.id.clubDetailsOpeningHours)
        }
        val hours = follow(OpeningHoursActivity::class.java)
        // Riverside North is open around the clock on Mondays and has at least one closed date,
        // whose row ends in ": Closed".
        await("North's hours") { hours.texts().let { "Monday: Open 24/7" in it && it.any { row -> row.endsWith(": Closed") } } }
    }

    @Test
    fun `a tapped club photo fills the screen`() {
        jobs.open(MapActivity::class.java).chooseClub("Riverside Central")
        val photos = follow(ClubDetailsActivity::class.java).findViewById<ViewGroup>(R.id.clubDetailsPhotos)
        // Photos are added asynchronously, so the test waits for the first child before clicking
        // it.
        await("the photo") { photos.childCount > 0 }
        photos.getChildAt(0).performClick()
        // The first child of the activity's content frame is the FullscreenPhotoScreen view. The
        // cast throws if the activity lays out anything else there first.
        val screen = follow(FullscreenPhotoActivity::class.java).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FullscreenPhotoScreen
        // The image loader's request for the photo (the stand-in serves no images to decode).
        val request = { screen.photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString().orEmpty() }
        // Glide keeps its request in a tag on the target view. The request's string form names its
        // model, so this checks that the first seeded photo of Central was requested.
        await("the photo requested") { "[model=https://photos.riverside.example/central-1.jpg," in request() }
    }
}
