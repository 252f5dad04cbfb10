package com.talsatro.perfectgym.membership

import android.view.View
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompaniesActivity
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmailActivity
import com.talsatro.perfectgym.started
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class FindMembershipJobsTest {
    @After
    fun tearDown() = AppTestServer.stop()

    /** The app starts signed in as the seed's Facebook-only account, which has no membership. */
    private fun jobs() = ScreenJobs(prepare = {
        DI.providePerfectGymDataStore().token = DI.providePerfectGymApi().loginWithFacebook("fb-sam").blockingGet().token
    })

    @Test
    fun `find membership lists the companies, and the one chosen asks for the e-mail it knows`() = with(jobs()) {
        val membership = open(MembershipActivity::class.java)
        await("no membership found") { membership.findViewById<View>(R.id.membershipNotFoundView).isShown }
        membership.click(R.id.findMembershipButton)
        awaitScreen(Screen.FIND_MEMBERSHIP_COMPANIES)
        assertEquals(FindMembershipCompaniesActivity::class.java.name, membership.started())
        val companies = open(FindMembershipCompaniesActivity::class.java)
        await("companies listed") { "Riverside Fitness" in companies.texts() }
        companies.text("Riverside Fitness").performClick()
        awaitScreen(Screen.FIND_MEMBERSHIP_EMAIL)
        val find = open(FindMembershipEmailActivity::class.java)
        await("company named") { string(R.string.find_membership_email_company, "Riverside Fitness") in find.texts() }
    }
}
