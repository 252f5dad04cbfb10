/*
 * Turns an incoming redirect URI into one app event, then closes. onCreate passes the intent's
 * data to redirectEvent and puts the result on the app model's events, then finishes at once. An
 * intent with no data just finishes.
 */
package com.talsatro.perfectgym.navigation

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.util.CONTRACT_PAYMENT_CALLBACK
import com.talsatro.perfectgym.util.PRODUCT_PAYMENT_CALLBACK
import com.talsatro.perfectgym.util.put

/**
 * Receives the redirects back into the app under its schemes (the manifest's intent filters), sends
 * the app model the event that each implies, and finishes without showing anything.
 */
class RedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { DI.provideAppModel().events.put(redirectEvent(it)) }
        finish()
    }
}

/**
 * A payment's end is followed up by the model that asked for it; a tracking service's
 * authorization comes back with oauth_token and oauth_verifier (OAuth 1) or a code (OAuth 2). Any
 * other redirect (a contract frozen or bought, a facility or family booking) ends a flow on the web
 * that changed the member's data, which is fetched again.
 */
private fun redirectEvent(uri: Uri): AppEvent {
    val verifier = uri.getQueryParameter("oauth_verifier")
    val code = uri.getQueryParameter("code")
    // Order matters. Payment callbacks are matched by URI prefix first, so a payment return that
    // also carries code or oauth_verifier still counts as a payment. OAuth 1 is checked before
    // OAuth 2.
    return when {
        uri.toString().startsWith(PRODUCT_PAYMENT_CALLBACK) -> AppEvent.User.Products.RedirectFromPayment
        uri.toString().startsWith(CONTRACT_PAYMENT_CALLBACK) -> AppEvent.User.Account.Contract.RedirectFromPayment
        // A missing oauth_token becomes an empty string, so oauth_verifier alone is enough to
        // choose OAuth 1.
        verifier != null -> AppEvent.User.Integrations.ConnectIntegration(OAuthParameter.OAuth1(uri.getQueryParameter("oauth_token").orEmpty(), verifier))
        code != null -> AppEvent.User.Integrations.ConnectIntegration(OAuthParameter.OAuth2(code))
        else -> AppEvent.User.Refresh(DataType.All)
    }
}
