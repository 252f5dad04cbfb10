/*
 * Checks the navigator from getNavigator, using a built SplashActivity set as currentActivity. A
 * screen request with clear set must start that screen's activity with FLAG_ACTIVITY_CLEAR_TASK
 * and leave the current activity running, while BACK must finish it. The main looper is idled
 * after each call, so any work the navigator posted has run before the checks.
 */
package com.talsatro.perfectgym.util

import android.content.Intent

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    @Test
    fun `the navigator opens a screen's activity, clears the task when asked, and BACK finishes`() {
        val current = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        currentActivity = current
        val navigate = getNavigator()
        navigate(Screen.SPLASH, true, true)
        ShadowLooper.idleMainLooper()
        val started = shadowOf(current).nextStartedActivity
        // Pairs the current activity's screen with the started intent's flags masked down to the
        // clear-task bit, so other flags do not matter.
        assertEquals(Screen.SPLASH to Intent.FLAG_ACTIVITY_CLEAR_TASK, current.getScreen() to (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertFalse(current.isFinishing)
        navigate(BACK, true, false)
        ShadowLooper.idleMainLooper()
        assertTrue(current.isFinishing)
    }
}
