/*
 * Drives the referrals screen through the app's own navigation, then checks link sharing and prize
 * details against the test server. The referrals helper calls AppTestServer.logIn and waits for a
 * stored token. It then asks the app model for the referrals screen, waits until ScreenJobs
 * reports it, opens the activity and waits for a seeded referral row. It returns the ScreenJobs
 * together with the activity, so a test can keep following navigation from there. The server is
 * stopped after every test.
 */
package com.talsatro.perfectgym.profile.referrals

import android.content.Intent
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetailsActivity
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The member's referrals, reached as the home drawer reaches them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class ReferralsJobsTest {

    @After
    fun tearDown() = AppTestServer.stop()

    private fun referrals() = ScreenJobs().run {
        AppTestServer.logIn()
        await("logged in") { DI.providePerfectGymDataStore().token != null }
        DI.provideAppModel().events.accept(AppEvent.User.ChooseScreen(Screen.REFERRALS))
        awaitScreen(Screen.REFERRALS)
        this to open(ReferralsActivity::class.java).apply { await("referrals shown") { "Sam Lee Joined" in texts() } }
    }

    @Test
    fun `Share your link shares the member's link that the server generated`() {
        val (_, referrals) = referrals()
        referrals.text("Share your link").performClick()
        var shared: Intent? = null
        // The share goes through a chooser, so the loop polls the started activities until one has
        // the chooser action. The last one read stays in shared so its wrapped intent can be
        // checked.
        await("shared") { shared = shadowOf(referrals).nextStartedActivity; shared?.action == Intent.ACTION_CHOOSER }
        // The expected link is read from the same server with the member's token. The shared text
        // must end with a line break and then that link, so any wording before it passes.
        val link = DI.providePerfectGymApi().generateReferral(DI.providePerfectGymDataStore().token!!).blockingGet().url
        assertTrue(shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\n$link"))
    }

    @Test
    fun `a prize opens its details`() {
        val (jobs, referrals) = referrals()
        referrals.text("Free month").performClick()
        jobs.awaitScreen(Screen.REFERRALS_PRIZE_DETAILS)
        val prize = jobs.open(ReferralPrizeDetailsActivity::class.java)
        await("prize shown") { "Free month\nOne month of membership for free." in prize.texts() }
    }
}
