/*
 * Opens a url outside the app through an ACTION_VIEW intent started from the given context. A
 * missing handler ends the call quietly, while any other exception still propagates.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a club's link outside the app, in the browser or the app that handles it.
 */
class AndroidExternalNavigator(private val context: Context) {

    fun openUrl(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No installed app can handle this link; nothing to open.
        }
    }
}
