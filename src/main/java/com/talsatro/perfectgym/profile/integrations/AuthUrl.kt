/*
 * Builds the OAuth1 authorization address for a service and a request token.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.data.TrackingService

import java.net.URLEncoder

/**
 * The OAuth1 authorization address: the service's authUrl with the request token added as the
 * oauth_token query parameter, after any query the authUrl already has.
 */
internal fun formatAuthUrl(trackingService: TrackingService, requestToken: String): String {
    val authUrl = trackingService.authUrl.orEmpty()
    // For example, a/auth?x=1 gets &oauth_token=…, while a/auth gets ?oauth_token=…; a null
    // authUrl gives just ?oauth_token=… .
    val separator = if (authUrl.contains('?')) '&' else '?'
    // The token is URL-encoded in UTF-8, so reserved characters cannot break the query.
    return "$authUrl${separator}oauth_token=${URLEncoder.encode(requestToken, "UTF-8")}"
}
