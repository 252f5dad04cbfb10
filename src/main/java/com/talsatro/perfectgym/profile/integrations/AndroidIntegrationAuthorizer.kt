/*
 * A function object that opens an authorization URL by starting a view intent through
 * startOnMainThread.
 */
package com.talsatro.perfectgym.profile.integrations

import android.content.Intent
import android.net.Uri

import com.talsatro.perfectgym.util.startOnMainThread

/**
 * Opens a tracking service's authorization page in the browser.
 */
object AndroidIntegrationAuthorizer : (String) -> Unit {
    override fun invoke(authUrl: String) = startOnMainThread(Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)))
}
