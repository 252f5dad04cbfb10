/*
 * Tests finding and linking an existing membership for an account that has none. jobs() builds a
 * ScreenJobs whose prepare block logs in through the API with the Facebook-only account and stores
 * the token both in the data store and in the token field, which tests later use to ask the API
 * which remote accounts were linked. findBy skips the company list by sending the choose-company
 * event for company 1, then fills in and submits the e-mail. Linking is checked on the server
 * through getRemoteAccounts, navigation through recorded screens and the application's started
 * intents.
 */
package com.talsatro.perfectgym.membership

import android.content.Intent
import android.view.View
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompaniesActivity
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmailActivity
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmailActivity
import com.talsatro.perfectgym.started
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class FindMembershipJobsTest {
    /**
     * An address company 1 knows, so finding by it links remote id 5002.
     */
    private val newMember = "new.member@riverside.example"
    /**
     * Set only inside the prepare block of jobs(); reading it before that block runs throws.
     */
    private lateinit var token: String

    @After
    fun tearDown() = AppTestServer.stop()

    /** The app starts signed in as the seed's Facebook-only account, which has no membership. */
    private fun jobs() = ScreenJobs(prepare = {
        token = DI.providePerfectGymApi().loginWithFacebook("fb-sam").blockingGet().token
        DI.providePerfectGymDataStore().token = token
    })

    private fun ScreenJobs.findBy(email: String): FindMembershipEmailActivity {
        // Sending the event skips the company list, which the first test covers; the awaited
        // screen confirms the model took the choice.
        DI.provideAppModel().events.accept(AppEvent.User.Account.ChooseMembershipCompany(1))
        awaitScreen(Screen.FIND_MEMBERSHIP_EMAIL)
        return open(FindMembershipEmailActivity::class.java).apply {
            // Waits until the chosen company is named, so the form is used only once the screen
            // has its company.
            await("company named") { string(R.string.find_membership_email_company, "Riverside Fitness") in texts() }
            type(R.id.emailEditText, email)
            click(R.id.findButton)
        }
    }

    /** Waits for an activity so started (the first membership found is selected, so HOME follows too). */
    private fun awaitStarted(check: (Intent) -> Boolean) = await("started") {
        // Drains the application's record of started activities and passes if any matches; starts
        // that do not match are consumed and gone for later calls.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.any(check)
    }

    @Test
    fun `find membership lists the companies, and the one chosen asks for the e-mail it knows`() = with(jobs()) {
        val membership = open(MembershipActivity::class.java)
        // The seed's account has no membership, so the not-found view shows.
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

    @Test
    fun `a membership found by its e-mail is linked, and the confirm screen names the e-mail and opens the e-mail app`() = with(jobs()) {
        findBy(newMember)
        awaitScreen(Screen.FIND_MEMBERSHIP_CONFIRM_EMAIL)
        awaitStarted { it.component?.className == FindMembershipConfirmEmailActivity::class.java.name }
        // Exactly one remote account, id 5002, is linked to the account after the find.
        assertEquals(listOf(5002L), DI.providePerfectGymApi().getRemoteAccounts(token, 0).blockingGet().map { it.remoteId })
        val confirm = open(FindMembershipConfirmEmailActivity::class.java)
        await("e-mail named") { string(R.string.find_membership_confirm_email, newMember) in confirm.texts() }
        confirm.text(string(R.string.membership_open_email_app)).performClick()
        // The e-mail app is opened through an intent whose selector carries CATEGORY_APP_EMAIL; a
        // null selector gives null and fails the comparison with true.
        awaitStarted { it.selector?.hasCategory(Intent.CATEGORY_APP_EMAIL) == true }
    }

    @Test
    fun `an e-mail the company does not know shows that no membership was found, and links none`() = with(jobs()) {
        val find = findBy("nobody@riverside.example")
        await("not found") { string(R.string.api_error_remote_account_not_found) in find.texts() }
        // Nothing is linked and the confirm screen is never recorded, so a failed find ends on the
        // find screen with its error.
        assertEquals(emptyList<Any>(), DI.providePerfectGymApi().getRemoteAccounts(token, 0).blockingGet())
        assertFalse(Screen.FIND_MEMBERSHIP_CONFIRM_EMAIL in screens)
    }
}
