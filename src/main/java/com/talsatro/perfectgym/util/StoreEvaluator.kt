/*
 * Opens the app's store page for rating, with the address built from the running package name.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Rating means the app's page in the Play Store: in the store app when there is one, else in the
 * browser.
 */
class StoreEvaluator(private val context: Context) : AppEvaluator {

    override fun evaluate() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        // A null result means no app handles market links, so the https page is used instead.
        if (intent.resolveActivity(context.packageManager) == null)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
        startOnMainThread(intent)
    }
}
