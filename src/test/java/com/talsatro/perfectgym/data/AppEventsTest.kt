/*
 * Checks the logic that AppEvent carries, under Robolectric so string resources resolve. setUp
 * points DI at the app config and a translator backed by real resources, which lets validation
 * errors be compared to resource strings. The tests cover validation of registration and login
 * parameters, the mapping of class pushes and choices to class ids, and a timer. That timer fires
 * only after a screen has stayed resumed for a full span.
 */
package com.talsatro.perfectgym.data

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.util.LifecycleCallbackType.PAUSE
import com.talsatro.perfectgym.util.LifecycleCallbackType.RESUME
import com.talsatro.perfectgym.util.Translator
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppEventsTest {

    @Before
    fun setUp() {
        val resources = RuntimeEnvironment.getApplication().resources
        DI.provideConfig = { PGAppConfig }
        // The translator ignores the quantity and uses the format arguments only, which is enough
        // for these messages.
        DI.provideTranslator = {
            object : Translator {
                override fun invoke(id: Int) = resources.getString(id)
                override fun invoke(id: Int, quantity: Int?, vararg args: Any?) = resources.getString(id, *args)
            }
        }
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun registrationReportsTheFirstFaultyFieldAndSkipsNamesForOneCompany() {
        // Checks run in order, and only the first failure is reported. A blank email counts as
        // empty, "jane@" is invalid, then an empty password fails, then a short one. The empty
        // first and last names never produce an error here.
        assertEquals(text(R.string.android_registration_empty_email), AppEvent.User.Auth.Register("", "", " ", "password1").getParamsErrorOrNull())
        assertEquals(text(R.string.android_registration_invalid_email), AppEvent.User.Auth.Register("", "", "jane@", "password1").getParamsErrorOrNull())
        assertEquals(text(R.string.android_registration_empty_password), AppEvent.User.Auth.Register("", "", "jane@gym.example", "").getParamsErrorOrNull())
        assertEquals(text(R.string.android_registration_short_password), AppEvent.User.Auth.Register("", "", "jane@gym.example", "short").getParamsErrorOrNull())
        assertNull(AppEvent.User.Auth.Register("", "", "jane@gym.example", "password1").getParamsErrorOrNull())
        // Login checks only that a password is given, not its length.
        assertNull(AppEvent.User.Auth.Login("jane@gym.example", "short").getParamsErrorOrNull())
    }

    @Test
    fun aClassPushWithoutANumericIdIsDroppedAndLaterChoicesStillCome() {
        val events = PublishRelay.create<AppEvent>()
        // Maps pushes that open class details, and direct class choices, to class ids.
        val chosen = events.ofSelectedClasses().test()
        // A non-numeric id is skipped without ending the stream, so the push with "7" and the
        // later choice of 8 still arrive.
        events.accept(AppEvent.System.FirebasePush("Yoga", false, "ClassDetails", "yoga-7"))
        events.accept(AppEvent.System.FirebasePush("Yoga", false, "ClassDetails", "7"))
        events.accept(AppEvent.User.Classes.ChooseClassesDetails(8))
        chosen.assertValues(7L, 8L)
    }

    @Test
    fun timeOnScreenCountsOnlyUninterruptedResumedTime() {
        val scheduler = TestScheduler()
        val events = PublishRelay.create<AppEvent>()
        // Waits for 1000 ms of SPLASH being resumed. The TestScheduler makes time advance only
        // when the test says so.
        val after = events.afterTimeSpentOnScreen(1000, Screen.SPLASH, scheduler).test()
        events.accept(AppEvent.System.Lifecycle(Screen.SPLASH, RESUME))
        scheduler.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        // Pausing at 600 ms discards the time counted so far. The HOME resume and the next 1000 ms
        // do not count toward SPLASH.
        events.accept(AppEvent.System.Lifecycle(Screen.SPLASH, PAUSE))
        events.accept(AppEvent.System.Lifecycle(Screen.HOME, RESUME))
        scheduler.advanceTimeBy(1000, TimeUnit.MILLISECONDS)
        after.assertNoValues()
        events.accept(AppEvent.System.Lifecycle(Screen.SPLASH, RESUME))
        // After SPLASH resumes again, 999 ms is one short of the span. The next 1 ms reaches 1000
        // and emits exactly once.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        after.assertNoValues()
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        after.assertValueCount(1)
    }
}
