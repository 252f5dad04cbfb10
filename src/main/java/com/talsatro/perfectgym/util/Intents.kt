/*
 * Starts system intents for sharing, for opening Instagram and for other callers, and shows
 * toasts. Every one of these goes through the main thread.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.talsatro.perfectgym.DI

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Starts the intent from the current activity, or from the application in a new task, on the main
 * thread: commands arrive on background threads.
 */
internal fun startOnMainThread(intent: Intent) {
    AndroidSchedulers.mainThread().scheduleDirect {
        // Without an activity, the application context starts the intent, and a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK to do that.
        val context: Context = currentActivity ?: DI.provideApplication().also { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivity(intent)
    }
}

fun share(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // The chooser makes the user pick the receiving app each time; its title is null.
    startOnMainThread(Intent.createChooser(send, null))
}

/**
 * Opens the profile in the Instagram app when it is installed, else in the browser.
 */
fun showInstagramProfile(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.instagram.android")
    // When no app in the Instagram package handles the url, the package is cleared so that any
    // app, such as a browser, can open it.
    if (intent.resolveActivity(DI.provideApplication().packageManager) == null) intent.setPackage(null)
    startOnMainThread(intent)
}

/**
 * Shows the app's messages to the user as a toast.
 */
fun getNotifier(): (String) -> Unit = { message ->
    AndroidSchedulers.mainThread().scheduleDirect {
        Toast.makeText(DI.provideApplication(), message, Toast.LENGTH_LONG).show()
    }
}
