/*
 * Covers the forgotten-password flow from the e-mail and password steps to the success screen. The
 * server's outgoing mails are captured by a java.util.logging Handler attached to the "apiserver"
 * logger in setUp and removed in tearDown, so each test sees only the messages logged during its
 * own run; the list is synchronized because messages may be published from another thread.
 * openReset opens ResetPasswordActivity and waits for the e-mail carried over from the earlier
 * step before anything is clicked. Tests assert the screen reached and the exact mail lines, or no
 * mail when validation fails.
 */
package com.talsatro.perfectgym.login

import android.widget.EditText
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.password.PasswordActivity
import com.talsatro.perfectgym.login.resetPassword.ResetPasswordActivity
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccessActivity
import com.talsatro.perfectgym.started
import com.talsatro.perfectgym.string
import com.talsatro.perfectgym.text
import com.talsatro.perfectgym.texts
import com.talsatro.perfectgym.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
class ResetPasswordJobsTest {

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

    @Before
    fun setUp() = Logger.getLogger("apiserver").addHandler(mailbox)

    @After
    fun tearDown() {
        Logger.getLogger("apiserver").removeHandler(mailbox)
        AppTestServer.stop()
    }

    private fun ScreenJobs.provideEmail(email: String) = open(EmailActivity::class.java).apply {
        type(R.id.emailEditText, email)
        click(R.id.loginButton)
    }

    /**
     * also returns the activity after the wait, so callers can click on it directly.
     */
    private fun ScreenJobs.openReset(email: String) = open(ResetPasswordActivity::class.java).also { reset ->
        await("e-mail filled in") { reset.findViewById<EditText>(R.id.emailEditText).text.toString() == email }
    }

    @Test
    fun `a forgotten password gets a link to set a new one`() = with(ScreenJobs()) {
        provideEmail(AppTestServer.EMAIL)
        awaitScreen(Screen.LOGIN_PASSWORD)
        val password = open(PasswordActivity::class.java)
        password.click(R.id.resetPasswordButton)
        awaitScreen(Screen.RESET_PASSWORD)
        assertEquals(ResetPasswordActivity::class.java.name, password.started())
        openReset(AppTestServer.EMAIL).click(R.id.resetPasswordButton)
        awaitScreen(Screen.RESET_PASSWORD_SUCCESS)
        // Comparing the whole list proves exactly one mail went out, to the member's address.
        assertEquals(listOf("mail to ${AppTestServer.EMAIL}: a link to set a new password"), mails.toList())
    }

    @Test
    fun `a bad e-mail shows its error and is not sent`() = with(ScreenJobs()) {
        provideEmail(AppTestServer.EMAIL)
        awaitScreen(Screen.LOGIN_PASSWORD)
        val reset = openReset(AppTestServer.EMAIL)
        // Replaces the carried-over address with one lacking a domain suffix.
        reset.type(R.id.emailEditText, "member@riverside")
        reset.click(R.id.resetPasswordButton)
        // This screen reports the error as a toast, unlike the e-mail step's field error.
        await("error shown") { ShadowToast.getTextOfLatestToast() == "Please enter a valid email." }
        // An empty list shows the reset request never reached the server.
        assertTrue(mails.isEmpty())
    }

    @Test
    fun `a Facebook account without a password gets the same screen and a link to set one`() = with(ScreenJobs(multiCompany = true)) {
        // For this account the e-mail step goes straight to RESET_PASSWORD_FB, and the activity
        // started is the same ResetPasswordActivity.
        val login = provideEmail("fb.member@riverside.example")
        awaitScreen(Screen.RESET_PASSWORD_FB)
        assertEquals(ResetPasswordActivity::class.java.name, login.started())
        openReset("fb.member@riverside.example").click(R.id.resetPasswordButton)
        awaitScreen(Screen.RESET_PASSWORD_SUCCESS)
        assertEquals(listOf("mail to fb.member@riverside.example: a link to set a new password"), mails.toList())
    }

    @Test
    fun `the success says that the link is sent and leads back to the login`() = with(ScreenJobs()) {
        // Opened directly, with no earlier step, since the success screen needs no state from the
        // flow.
        val success = open(ResetPasswordSuccessActivity::class.java)
        assertTrue(string(R.string.reset_password_success) in success.texts())
        // The way back is found by the login title's text.
        success.text(string(R.string.android_login_title)).performClick()
        awaitScreen(Screen.LOGIN)
        assertEquals(EmailActivity::class.java.name, success.started())
    }
}
