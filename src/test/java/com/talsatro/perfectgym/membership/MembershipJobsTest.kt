/*
 * Tests the membership screen for accounts in three states: a fresh sign-up whose e-mail is
 * unconfirmed, a member with two memberships, and an account with none that continues as a guest.
 * Mails logged by the server are captured through a Handler on the "apiserver" logger; only the
 * tests that count mails add it, inside the test body, while tearDown always removes it, and
 * removing a handler never added does nothing. signedIn turns a token supplier into a prepare
 * block that stores the token, so the app starts as if already signed in. Most steps are driven by
 * accepting AppEvents on the model instead of typing into the login screens.
 */
package com.talsatro.perfectgym.membership

import android.view.View
import android.widget.LinearLayout
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.clubs.filter.ClubsFilterActivity
import com.talsatro.perfectgym.clubs.map.MapActivity
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.follow
import com.talsatro.perfectgym.splash.SplashActivity
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class MembershipJobsTest {
    /**
     * An address company 1 knows; discovering it for a member adds remote id 5002.
     */
    private val newMember = "new.member@riverside.example"

    /** The mails that the stand-in sends (it logs them). */
    private val mails: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Each published record's message is appended to mails; flush and close have nothing to do.
     */
    private val mailbox = object : Handler() {
        override fun publish(record: LogRecord) { mails += record.message }
        override fun flush() {}
        override fun close() {}
    }

    @After
    fun tearDown() {
        Logger.getLogger("apiserver").removeHandler(mailbox)
        AppTestServer.stop()
    }

    /** The app starts signed in with this token, as after an earlier session. */
    private fun signedIn(token: () -> String) = { DI.providePerfectGymDataStore().token = token() }

    /**
     * Logs in through the API with the seeded credentials and returns the token.
     */
    private fun memberToken() = DI.providePerfectGymApi().login(AppTestServer.EMAIL, AppTestServer.PASSWORD).blockingGet().token

    @Test
    fun `an unconfirmed e-mail that logs in after its sign-up gets its link sent again`() = with(ScreenJobs()) {
        // Added before the sign-up event so that the first confirmation mail is counted too.
        Logger.getLogger("apiserver").addHandler(mailbox)
        val events = DI.provideAppModel().events
        events.accept(AppEvent.User.Auth.Register("Kim", "Park", "kim@example.com", "long-enough"))
        awaitScreen(Screen.MEMBERSHIP)
        // The sign-up's answer leaves the app without a token, which the resend needs.
        events.accept(AppEvent.User.Auth.Login("kim@example.com", "long-enough"))
        await("logged in") { DI.providePerfectGymDataStore().token != null }
        val membership = open(MembershipActivity::class.java)
        await("e-mail not confirmed") { membership.findViewById<View>(R.id.emailNotConfirmedView).visibility == View.VISIBLE }
        membership.click(R.id.resendLinkButton)
        await("resend confirmed") { ShadowToast.getTextOfLatestToast() == "The confirmation email has been sent again." }
        // Two mails, one from the sign-up and one from the resend; the toast alone would not prove
        // the second was sent.
        assertEquals(2, mails.count { it == "mail to kim@example.com: confirm your e-mail address" })
    }

    @Test
    fun `the single-company app sends the link again by signing up again`() = with(ScreenJobs()) {
        Logger.getLogger("apiserver").addHandler(mailbox)
        DI.provideAppModel().events.apply {
            accept(AppEvent.User.Auth.EmailProvided(newMember))
            // The names are left empty, and the flow still reaches MEMBERSHIP.
            accept(AppEvent.User.Auth.Register("", "", newMember, "long-enough"))
        }
        awaitScreen(Screen.MEMBERSHIP)
        val membership = open(MembershipActivity::class.java)
        await("e-mail not confirmed") { membership.findViewById<View>(R.id.emailNotConfirmedView).visibility == View.VISIBLE }
        membership.click(R.id.resendLinkButton)
        // Polled, because the repeated sign-up logs its mail after the click returns.
        await("link sent again") { mails.count { it == "mail to $newMember: confirm your e-mail address" } == 2 }
    }

    @Test
    fun `choosing one of the memberships selects it`() = with(ScreenJobs(prepare = signedIn {
        // Before the app starts, the member's token is used to discover a second remote account at
        // company 1, so the member holds two memberships.
        memberToken().also { DI.providePerfectGymApi().discoverRemoteAccount(it, ApiDiscoverRemoteAccountsParams(newMember, 1)).blockingGet() }
    })) {
        awaitScreen(Screen.HOME) // the start routes a member whose membership is selected, then they come back here
        val items = open(MembershipActivity::class.java).findViewById<LinearLayout>(R.id.membershipItems)
        await("two memberships") { items.isShown && items.childCount == 2 }
        items.getChildAt(1).performClick()
        val remoteAccountS = DI.provideAppModel().output.account.allRemoteAccountsS
        // single throws unless exactly one account is selected, so the check also requires one
        // selection; 5002 is the remote id discovered in prepare.
        await("second one selected") { remoteAccountS.blockingFirst().single { it.isSelected }.remoteId == 5002L }
    }

    @Test
    fun `a member without a membership discovers the clubs as a guest`() = with(ScreenJobs(prepare = signedIn {
        DI.providePerfectGymApi().loginWithFacebook("fb-sam").blockingGet().token
    })) {
        // Opening the splash runs the start routing, which sends an account without a membership
        // to MEMBERSHIP.
        open(SplashActivity::class.java)
        awaitScreen(Screen.MEMBERSHIP)
        val membership = follow(MembershipActivity::class.java)
        await("no membership found") { membership.findViewById<View>(R.id.membershipNotFoundView).isShown }
        membership.click(R.id.discoverAsAGuestButton)
        val map = follow(MapActivity::class.java)
        // With no membership, the map's first filter (the member's membership) marks no club.
        map.text(string(R.string.android_clubs_filter)).performClick()
        // Choosing the filter for all clubs puts both seed clubs whose names start with the same
        // word on the map.
        follow(ClubsFilterActivity::class.java).text(string(R.string.android_clubs_filter_all)).performClick()
        await("the clubs on the map") { map.texts().count { it.startsWith("Riverside") } == 2 }
    }
}
