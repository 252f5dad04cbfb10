package com.talsatro.perfectgym.util

import android.app.Activity
import android.content.Intent

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.clubs.details.ClubDetailsActivity
import com.talsatro.perfectgym.splash.SplashActivity

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The Activity that shows each Screen; a Screen missing here has none yet and is not opened.
 */
private val activities: Map<Screen, Class<out Activity>> = mapOf(
    Screen.SPLASH to SplashActivity::class.java,
    Screen.CLUB_DETAILS to ClubDetailsActivity::class.java,
)

/**
 * Opens the Activity of a Screen from the current one, on the main thread: stack = false finishes
 * the current one, clear = true starts a new task in place of the old one. BACK finishes the
 * current one.
 */
fun getNavigator(): (Screen, Boolean, Boolean) -> Unit = { screen, stack, clear ->
    AndroidSchedulers.mainThread().scheduleDirect {
        val activity = currentActivity
        val target = activities[screen]
        if (activity != null && screen == BACK) {
            activity.finish()
        } else if (activity != null && target != null) {
            val intent = Intent(activity, target)
            if (clear) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            if (!stack) activity.finish()
        }
    }
}

/**
 * The Screen this Activity shows; UNKNOWN for one that is not in the map.
 */
fun Activity.getScreen(): Screen = activities.entries.firstOrNull { it.value == javaClass }?.key ?: Screen.UNKNOWN
