/*
 * Tests the profile and the screens it opens with Robolectric against a local API server, each
 * test logging in first through logIn. logIn wraps the navigator so that every screen asked for is
 * recorded in asked, then waits for the selected remote account. seed writes a changed copy of the
 * default seed and points the api.seed property at it, so it must run before logIn starts the
 * server. Each test acts on an activity it builds and then polls the API through server until the
 * change is stored. tearDown clears the property and stops the server, so no seed or data carries
 * into the next test.
 */
package com.talsatro.perfectgym.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.allViews
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.awaitFirst
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.membershipbar.MembershipBarView
import com.talsatro.perfectgym.profile.activities.ActivitiesActivity
import com.talsatro.perfectgym.profile.activities.details.ActivityDetailsActivity
import com.talsatro.perfectgym.profile.edit.EditProfileActivity
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetailsActivity
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Collections

/**
 * The profile and the screens it opens, as the logged-in member uses them, against the API
 * stand-in; what the member changes is read back from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ProfileScreensTest {
    /**
     * The screens the navigator was asked for, in order. It is synchronized so navigation on
     * another thread can append while the test reads.
     */
    private val asked = Collections.synchronizedList(mutableListOf<Screen>())

    /**
     * The block captures the navigator provided at that moment before replacing it, so every call
     * is recorded and then still forwarded to the real navigator. The ApiServer returned by start
     * is passed back to the caller.
     */
    private fun logIn(): ApiServer = AppTestServer.start {
        val navigate = DI.provideNavigator()
        DI.provideNavigator = { { screen, stack, clear -> asked += screen; navigate(screen, stack, clear) } }
    }.also {
        // With lazy loading the application is created here, after the server and the wrapped
        // navigator are in place.
        RuntimeEnvironment.getApplication()
        AppTestServer.logIn()
        // Tests build their screens only after an account is selected.
        DI.provideAppModel().output.account.selectedRemoteAccountS.awaitFirst { it.value != null }
    }

    /** The server starts from the seed with one text replaced. */
    private fun seed(text: String, replacement: String) {
        // The temporary file is deleted when the JVM exits.
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The assertion fails the test when the replacement never lands, e.g. when text no longer
        // occurs in the seed, so a test can't silently run on the default data.
        seed.writeText(ApiServer.defaultSeed().readText().replace(text, replacement).also { assertTrue(it.contains(replacement)) })
        // The property is set before the server starts, which is why seed must come before logIn.
        System.setProperty("api.seed", seed.path)
    }

    @After
    fun tearDown() {
        // Clearing the property keeps one test's altered seed away from the next test.
        System.clearProperty("api.seed")
        AppTestServer.stop()
    }

    @Test
    fun `the profile shows the member's name and the app version but no payments row, and log out goes to the login`() {
        logIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The member's full name appears as the collapsing toolbar's title once the account is
        // loaded; await polls until it matches.
        await { profile.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title == "Alex Morgan" }
        // The expected version text is a literal and is compared exactly.
        assertTrue(profile.texts().contains("Version 1.16.8.001"))
        // isShown is false when the section or any of its ancestors is not visible.
        assertFalse(profile.findViewById<View>(R.id.paymentsSection).isShown)
        // Logging out is checked through the recorded navigation, not through a started activity.
        profile.findViewById<View>(R.id.logoutButton).performClick()
        await { Screen.LOGIN in asked }
    }

    @Test
    fun `edit profile saves a new name`() {
        logIn()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // The first EditText in view order is taken as the first-name field.
        val firstName = edit.allViews().filterIsInstance<EditText>().first()
        // Waiting for the loaded name ensures the form holds its data before the test changes it.
        await { firstName.text.toString() == "Alex" }
        firstName.setText("Sam")
        edit.text("Save").performClick()
        // Passes only once the single account on the server has the new first name; single() fails
        // if there are none or several.
        await { server { api, token -> api.getAccounts(token, 0) }.single().firstName == "Sam" }
    }

    @Test
    fun `edit profile picks a photo from the gallery, and Save uploads it`() {
        logIn()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        await { edit.allViews().filterIsInstance<EditText>().first().text.toString() == "Alex" }
        edit.text("Choose from gallery").performClick()
        // Started intents with other actions are passed over until one has GET_CONTENT.
        val pick = edit.startedFor(Intent.ACTION_GET_CONTENT)
        assertEquals("image/*", pick.type)
        val image = Uri.parse("content://media/external/images/media/1")
        // Registering the stream makes the content resolver return the JPEG bytes when the app
        // opens this uri.
        shadowOf(edit.contentResolver).registerInputStream(image, ByteArrayInputStream(JPEG))
        // Delivers the gallery's answer to the activity, with the picked uri as data.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        edit.text("Save").performClick()
        // Passes once the server stores the photo as a JPEG data URL; ?. with == true treats a
        // missing photo as not yet saved.
        await { server { api, token -> api.getAccounts(token, 0) }.single().photoUrl?.startsWith("data:image/jpeg") == true }
    }

    @Test
    fun `the camera takes the photo into a file of the app, which is picked`() {
        logIn()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        edit.text("Take a photo").performClick()
        // The capture intent carries the uri the camera should write to as EXTRA_OUTPUT; the line
        // below writes the file at that uri's last path segment.
        val shot = edit.startedFor(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes where the uri points: the photos provider shares the app's cache.
        File(edit.cacheDir, shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(JPEG)
        // The result carries no data, so the photo can come only from the file written above.
        shadowOf(edit).receiveResult(shot, Activity.RESULT_OK, null)
        // The picked photo must hold exactly the bytes written into the cache file.
        assertArrayEquals(JPEG, DI.provideAppModel().output.account.pickedPhotoS.blockingFirst().value!!.file!!.readBytes())
    }

    @Test
    fun `the membership bar switches the membership`() {
        // Inserts a second, unselected remote account (id 2) at the start of the seed's remote
        // accounts, so the member has two memberships.
        seed("\"remote-accounts\": [", "\"remote-accounts\": [{\"id\": 2, \"companyId\": 1, \"homeClubId\": 2, \"isSelected\": false, \"remoteId\": 5002, \"_accountId\": 1},")
        logIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val bar = profile.findViewById<MembershipBarView>(R.id.profileMembershipBar)
        // One child per membership. The click below goes to the child that is not bold, which is
        // the membership not yet selected.
        await { bar.childCount == 2 }
        (0 until 2).map { bar.getChildAt(it) as TextView }.first { it.typeface != Typeface.DEFAULT_BOLD }.performClick()
        // single { it.isSelected } fails unless exactly one account is selected, and that one must
        // be 2.
        await { server { api, token -> api.getRemoteAccounts(token, 0) }.single { it.isSelected }.id == 2L }
    }

    @Test
    fun `perfect score shows the current level from the server's points and the levels`() {
        logIn()
        val score = Robolectric.buildActivity(PerfectScoreActivity::class.java).setup().get()
        // Both texts come from the seed and must match exactly.
        await { score.texts().containsAll(listOf("Bronze", "Points this month: 340 of 100")) }
        // The second tab lists the levels, and five rows are expected.
        score.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertEquals(5, score.findViewById<RecyclerView>(R.id.perfectScoreLevelsList).adapter!!.itemCount)
    }

    @Test
    fun `the activities list opens an activity, which is deleted and leaves the list`() {
        logIn()
        val activities = Robolectric.buildActivity(ActivitiesActivity::class.java).setup().get()
        // Waiting for both entries ensures the list is loaded before one is clicked.
        await { activities.texts().any { it.startsWith("Running") } && activities.texts().any { it.startsWith("Walking") } }
        activities.allViews().filterIsInstance<TextView>().first { it.text.startsWith("Running") }.performClick()
        // The click is seen only as a recorded navigation; the test then builds the details screen
        // itself.
        await { Screen.ACTIVITY_DETAILS in asked }
        val details = Robolectric.buildActivity(ActivityDetailsActivity::class.java).setup().get()
        await { details.texts().any { it.startsWith("Running") } }
        details.text("Delete").performClick()
        // Delete first asks with a dialog, and the positive button confirms it.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Activity 1 counts as deleted when the server holds no undeleted entry with that id.
        await { server { api, token -> api.getTimelineActivities(token, 0) }.none { it.id == 1L && !it.isDeleted } }
        // The list built earlier updates in place: the deleted entry leaves and the other one
        // stays.
        await { activities.texts().none { it.startsWith("Running") } && activities.texts().any { it.startsWith("Walking") } }
    }

    @Test
    fun `integration details switch a configuration and disconnect the service`() {
        logIn()
        // The choice is sent before the screen is built, so the details screen opens on service 1,
        // which is connected.
        DI.provideAppModel().events.accept(AppEvent.User.Integrations.ChooseIntegration(1, true))
        val details = Robolectric.buildActivity(IntegrationDetailsActivity::class.java).setup().get()
        // Each activities configuration has a switch, and two are expected; exactly one starts
        // unchecked.
        await { details.allViews().filterIsInstance<Switch>().size == 2 }
        details.allViews().filterIsInstance<Switch>().single { !it.isChecked }.performClick()
        // The server must hold every configuration turned on after the unchecked one is clicked.
        await { server { api, token -> api.getActivitiesConfigurations(token, 0) }.all { it.isTurnedOn } }
        // The app keeps the configuration that the refresh after the switch does not send again.
        await { DI.provideAppModel().output.integrations.selectedTrackingServiceS.blockingFirst().value?.activitiesConfigurations?.map { it.turnOn } == listOf(true, true) }
        // Each refresh of the service's data rebuilds the screen's state, which closes the question: ask until it shows.
        await { ShadowDialog.getLatestDialog()?.isShowing == true || details.text("Disconnect").performClick() && false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The service counts as disconnected when no undeleted, connected link to service 1 is
        // left on the server.
        await { server { api, token -> api.getTrackingServicesConnections(token, 0) }.none { it.trackingServiceId == 1L && it.isConnected && !it.isDeleted } }
    }


    /**
     * Runs one API read with the token stored at login and blocks for its result; token!! fails if
     * nobody is logged in.
     */
    private fun <T> server(read: (PerfectGymApi, String) -> io.reactivex.Single<T>): T =
        read(DI.providePerfectGymApi(), DI.providePerfectGymDataStore().token!!).blockingGet()

    /**
     * Shared by all tests of this class.
     */
    private companion object {
        /** The start of a JPEG file, as much as the server's photo check reads. */
        val JPEG = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte())
    }

    /** The intent with this action that the activity started; the others it started (the login's navigation) are passed over. */
    private fun Activity.startedFor(action: String): Intent {
        // Holds the last intent taken, so the intent that matched can be returned after the wait.
        var intent: Intent? = null
        // nextStartedActivityForResult removes the intent it returns, so each pass looks at a
        // later one; it gives null while none is waiting.
        await { intent = shadowOf(this).nextStartedActivityForResult?.intent; intent?.action == action }
        // await returns only after the action matched, so intent is not null here.
        return intent!!
    }

}
