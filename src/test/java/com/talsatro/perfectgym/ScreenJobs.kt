/*
 * Shared helpers that drive the app's screens in tests as a user would. ScreenJobs starts the app
 * with its navigator wrapped so that each screen is recorded before it opens, and can force
 * multiCompany on. The free functions find views by walking a window's decor view, press dialog
 * buttons through ShadowDialog, and follow started activities through Robolectric's queue of
 * started intents. Every wait goes through await, which advances the main looper's clock in 20 ms
 * steps and also sleeps in real time, so that both main-thread work and background threads get to
 * finish.
 */
package com.talsatro.perfectgym

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.config.Config
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The app on the API stand-in for tests of its screens, used as a user would: each screen the
 * navigator is asked for is recorded, and the app's own navigator still opens it.
 */
class ScreenJobs(multiCompany: Boolean = false, prepare: () -> Unit = {}) {
    // Synchronized because the wrapped navigator adds to the list from whatever thread calls it.
    val screens: MutableList<Screen> = Collections.synchronizedList(mutableListOf())

    init {
        AppTestServer.start {
            // The current navigator is read before the provider is replaced, so the wrapper
            // delegates to the app's own navigator; reading it afterwards would make the wrapper
            // call itself.
            val navigator = DI.provideNavigator()
            DI.provideNavigator = { { screen, stack, clear -> screens += screen; navigator(screen, stack, clear) } }
            val config = DI.provideConfig()
            // Kotlin class delegation forwards every Config member to the existing config except
            // multiCompany, which is forced to true.
            if (multiCompany) DI.provideConfig = { object : Config by config { override val multiCompany = true } }
            // prepare runs last, so it sees the providers set above and can override them.
            prepare()
        }
        // Obtains the application so it exists before any screen is opened.
        RuntimeEnvironment.getApplication()
    }

    // setup drives the activity through create, start and resume before it is returned.
    fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    // The failure message lists the screens recorded so far, so a timeout shows where navigation
    // went instead.
    fun awaitScreen(screen: Screen) = await("$screen in $screens") { screen in screens }
}

/**
 * Runs the main looper, its clock 20 ms further each turn, until check holds, for at most 60 s
 * (the server is in this JVM, and a loaded machine is slow).
 */
fun await(message: String = "timed out", check: () -> Boolean) {
    // The deadline uses the wall clock because the looper's clock is advanced artificially.
    val end = System.currentTimeMillis() + 60_000
    while (!check()) {
        // check runs before each turn, so a condition that already holds returns at once without
        // idling the looper.
        assertTrue(message, System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        // The real sleep lets other threads progress, while the idle call above only moves the
        // looper's own clock.
        Thread.sleep(20)
    }
}

/**
 * The first value of this stream that check holds for, waited for as await does: the main looper
 * runs meanwhile, as the app's streams may need it.
 */
fun <T> Observable<T>.awaitFirst(check: (T) -> Boolean): T {
    // test() subscribes at once, so matching values that arrive while await runs are captured, and
    // take(1) ends the stream after the first match.
    val first = filter(check).take(1).test()
    await("a value of the stream") { first.valueCount() == 1 }
    return first.values()[0]
}

/** This view and every view under it. */
fun View.allViews(): List<View> = listOf(this) + (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } }.orEmpty()

/**
 * Starts from the decor view, so views the window adds around the content are included.
 */
fun Activity.allViews(): List<View> = window.decorView.allViews()

/** The texts that this view and those under it show. */
fun View.texts(): List<String> = allViews().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

/**
 * Counts only views that are shown, because texts filters on isShown.
 */
fun Activity.texts(): List<String> = window.decorView.texts()

/**
 * Unlike texts, this does not skip hidden views, and first throws when no TextView has the exact
 * text.
 */
fun Activity.text(text: String): TextView = allViews().filterIsInstance<TextView>().first { it.text.toString() == text }

/** Waits for the alert dialog with this title and presses one of its buttons. */
fun answer(button: Int, title: String) {
    // Keeps waiting while the latest dialog is not an AlertDialog, is not yet showing, or lacks
    // the title; button is one of the AlertDialog button constants that getButton accepts.
    await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && title in it.window!!.decorView.texts() } == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
}

fun string(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/**
 * Like type, this throws if no view has that id.
 */
fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The Activity this one started last, if any, once the main looper has run. */
fun Activity.started(): String? {
    // Idles first so that a start posted to the main looper is recorded before it is read.
    ShadowLooper.idleMainLooper()
    // nextStartedActivity consumes the intent it returns, so a second call will not report the
    // same one.
    return shadowOf(this).nextStartedActivity?.component?.className
}

/** Opens the Activity of the given class that the app has started last, as the system would. */
fun <T : Activity> follow(cls: Class<T>): T {
    var intent: Intent? = null
    // Each turn drains the whole queue of started intents, since every read consumes one and the
    // sequence ends at null; it keeps the last match it sees and drops intents meant for other
    // classes.
    await("$cls started") {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .lastOrNull { it.component?.className == cls.name }?.let { intent = it }
        intent != null
    }
    // Building the activity with the captured intent passes its extras on, as a real start would.
    return Robolectric.buildActivity(cls, intent).setup().get()
}
