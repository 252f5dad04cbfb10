/*
 * One function object is bound to one context; each call builds the VIEW intent at once and starts
 * it later on the main thread.
 */
package com.talsatro.perfectgym

import android.content.Context
import android.content.Intent
import android.net.Uri

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Opens a web address in the browser, in a new task, on the main thread.
 */
class BrowserImpl(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        // The new-task flag lets a non-activity context, such as the Application, start the
        // activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AndroidSchedulers.mainThread().scheduleDirect { context.startActivity(intent) }
    }
}
