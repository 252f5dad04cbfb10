package com.talsatro.perfectgym

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.talsatro.perfectgym.config.Config
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Collections

/**
 * The app on the API stand-in for tests of its screens, used as a user would: each screen the
 * navigator is asked for is recorded, and the app's own navigator still opens it.
 */
class ScreenJobs(multiCompany: Boolean = false, prepare: () -> Unit = {}) {
    val screens: MutableList<Screen> = Collections.synchronizedList(mutableListOf())

    init {
        AppTestServer.start {
            val navigator = DI.provideNavigator()
            DI.provideNavigator = { { screen, stack, clear -> screens += screen; navigator(screen, stack, clear) } }
            val config = DI.provideConfig()
            if (multiCompany) DI.provideConfig = { object : Config by config { override val multiCompany = true } }
            prepare()
        }
        RuntimeEnvironment.getApplication()
    }

    fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Runs the main looper until check holds, for at most 20 s (the server is in this JVM). */
    fun await(message: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(message, check())
    }

    fun awaitScreen(screen: Screen) = await("$screen in $screens") { screen in screens }
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The Activity this one started last, if any, once the main looper has run. */
fun Activity.started(): String? {
    ShadowLooper.idleMainLooper()
    return shadowOf(this).nextStartedActivity?.component?.className
}
