/*
 * Walks the login and sign-up flows one step at a time: each test opens the activity for a step,
 * types into fields, clicks by view id and waits for the next Screen to be recorded before opening
 * that step's activity in turn. provideEmail and logIn are extensions on ScreenJobs, so tests run
 * inside with(ScreenJobs()) and share one record of screens; logIn waits for LOGIN_PASSWORD first,
 * so it must follow a provideEmail that reaches that step. Errors are read from TextInputLayout
 * errors or from the latest toast. The registration test sets multiCompany = true, and there the
 * e-mail step leads to REGISTRATION.
 */
package com.talsatro.perfectgym.login

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.talsatro.perfectgym.AppTestServer
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.ScreenJobs
import com.talsatro.perfectgym.await
import com.talsatro.perfectgym.click
import com.talsatro.perfectgym.login.email.EmailActivity
import com.talsatro.perfectgym.login.noPassword.NoPasswordActivity
import com.talsatro.perfectgym.login.password.PasswordActivity
import com.talsatro.perfectgym.registration.RegistrationActivity
import com.talsatro.perfectgym.started
import com.talsatro.perfectgym.type
import com.talsatro.perfectgym.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
class LoginJobsTest {

    @After
    fun tearDown() = AppTestServer.stop()

    /**
     * Returns the EmailActivity so that tests can read its errors and what it started.
     */
    private fun ScreenJobs.provideEmail(email: String) = open(EmailActivity::class.java).apply {
        type(R.id.emailEditText, email)
        click(R.id.loginButton)
    }

    private fun ScreenJobs.logIn(password: String) {
        // If the e-mail was not accepted this step is never recorded and the wait runs until await
        // gives up.
        awaitScreen(Screen.LOGIN_PASSWORD)
        open(PasswordActivity::class.java).apply {
            type(R.id.passwordEditText, password)
            click(R.id.loginButton)
        }
    }

    @Test
    fun `the welcome screen leads to the login`() = with(ScreenJobs()) {
        val welcome = open(WelcomeActivity::class.java)
        welcome.click(R.id.welcomeLoginButton)
        awaitScreen(Screen.LOGIN)
        // started() gives the class name of the activity the welcome screen launched, tying the
        // recorded screen to the real launch.
        assertEquals(EmailActivity::class.java.name, welcome.started())
    }

    @Test
    fun `the e-mail of an account leads to its password`() = with(ScreenJobs()) {
        val login = provideEmail(AppTestServer.EMAIL)
        awaitScreen(Screen.LOGIN_PASSWORD)
        assertEquals(PasswordActivity::class.java.name, login.started())
    }

    @Test
    fun `a bad e-mail shows its error and is not sent, and a good one clears the error`() = with(ScreenJobs()) {
        // An address with no domain suffix after the at sign fails the app's check.
        val login = provideEmail("member@riverside")
        val emailLayout = login.findViewById<TextInputLayout>(R.id.emailLayout)
        await("error shown") { emailLayout.error == "Please enter a valid email." }
        // No recorded screen shows that the bad address never moved the flow on.
        assertTrue(screens.isEmpty())
        Thread.sleep(500) // the second tap comes after the double-tap guard
        login.type(R.id.emailEditText, AppTestServer.EMAIL)
        login.click(R.id.loginButton)
        awaitScreen(Screen.LOGIN_PASSWORD)
        // Checked after the screen change, since the error is cleared once a valid address is
        // accepted.
        await("error cleared") { emailLayout.error == null }
    }

    @Test
    fun `the password logs the member in and opens the home screen`() = with(ScreenJobs()) {
        provideEmail(AppTestServer.EMAIL)
        logIn(AppTestServer.PASSWORD)
        awaitScreen(Screen.HOME)
    }

    @Test
    fun `a wrong password shows its error`() = with(ScreenJobs()) {
        provideEmail(AppTestServer.EMAIL)
        // Any password other than AppTestServer.PASSWORD is refused, and the refusal comes as a
        // toast.
        logIn("Member-124")
        await("error shown") { ShadowToast.getTextOfLatestToast() == "Wrong email or password." }
    }

    @Test
    fun `a member's e-mail without an account leads the single-company app to create a password, which then logs in`() = with(ScreenJobs()) {
        val newMember = "new.member@riverside.example"
        provideEmail(newMember)
        awaitScreen(Screen.FIRST_PASSWORD)
        val noPassword = open(NoPasswordActivity::class.java)
        val email = noPassword.findViewById<EditText>(R.id.noPasswordEmail)
        // The e-mail from the earlier step is carried into this screen, so the test waits for it
        // before typing.
        await("e-mail shown") { email.text.toString() == newMember }
        noPassword.type(R.id.noPasswordInput, "long-enough")
        noPassword.click(R.id.noPasswordRegisterButton)
        // Creating the password ends at MEMBERSHIP; the account then exists, so giving the same
        // e-mail again leads to the password step and logIn works with the new password.
        awaitScreen(Screen.MEMBERSHIP)
        provideEmail(newMember)
        logIn("long-enough")
        // Success is judged by a stored token rather than by a screen.
        await("logged in") { DI.providePerfectGymDataStore().token != null }
    }

    @Test
    fun `registration asks for the name, then signs up and waits for the e-mail confirmation`() = with(ScreenJobs(multiCompany = true)) {
        provideEmail("kim@example.com")
        awaitScreen(Screen.REGISTRATION)
        val registration = open(RegistrationActivity::class.java)
        val firstNameLayout = registration.findViewById<TextInputLayout>(R.id.firstNameLayout)
        await("e-mail filled in") { registration.findViewById<EditText>(R.id.emailEditText).text.toString() == "kim@example.com" }
        registration.type(R.id.passwordEditText, "long-enough")
        registration.click(R.id.registerButton)
        // Sending without first and last name shows the error on the first-name layout and does
        // not move on.
        await("name error shown") { firstNameLayout.error == "Please enter your name." }
        Thread.sleep(500) // the second tap comes after the double-tap guard
        registration.type(R.id.firstNameEditText, "Kim")
        registration.type(R.id.lastNameEditText, "Park")
        registration.type(R.id.passwordEditText, "long-enough")
        registration.click(R.id.registerButton)
        // With the names filled in, the sign-up ends at MEMBERSHIP.
        awaitScreen(Screen.MEMBERSHIP)
    }
}
