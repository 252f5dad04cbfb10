/*
 * Drives the whole app under Robolectric from the splash activity on and records which screen
 * navigation last asked for. main runs the test class through JUnit, prints each failure's trace,
 * and exits with 0 on success and 1 otherwise. start swaps in a recording navigator before the app
 * builds its model, then pumps the main looper and launches every started activity. At the end it
 * draws the current activity's window into a bitmap.
 */
package com.talsatro.perfectgym

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

import com.talsatro.perfectgym.splash.SplashActivity
import com.talsatro.perfectgym.util.currentActivity
import com.talsatro.perfectgym.util.getNavigator

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper

import java.io.File

import kotlin.system.exitProcess

/**
 * The start command (README): starts the API server stand-in and the app's launcher activity under
 * Robolectric, lets the app route for up to 15 s, opening each activity it starts, then prints the
 * screen it reached and writes a screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PerfectGymApplication::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Volatile makes a write from any thread that calls the navigator visible to the read at the
     * end.
     */
    @Volatile
    private var screen = Screen.SPLASH

    @Test
    fun start() {
        // The prepare hook runs inside the app's onCreate, once DI is set, so it wraps the real
        // navigator: each navigation records its target and then proceeds as normal.
        AppTestServer.start { DI.provideNavigator = { getNavigator().let { navigate -> { to, stack, clear -> screen = to; navigate(to, stack, clear) } } } }
        // setup runs create, start and resume, so the splash activity sends its lifecycle events
        // as on a device.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // nextStartedActivity removes the intent it returns, so each started activity is built
            // once, with its own intent. The intent's component must be set, or the !! throws.
            app.nextStartedActivity?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup() }
            // The 100 ms pause lets the app's background threads work between looper pumps. The
            // loop always runs its whole window, even once the app has settled.
            Thread.sleep(100)
        }
        // currentActivity must be set by now, or the !! fails the run.
        val activity = currentActivity!!
        println("Reached screen: $screen (showing ${activity.javaClass.simpleName})")
        val view = activity.window.decorView
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw paint
        // real pixels into it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 changes nothing. The target directory must already exist
        // for the stream to open.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppTestServer.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Robolectric then instruments the Android jars at run time instead of using
            // preinstrumented ones.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
