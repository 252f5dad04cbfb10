/*
 * Request body that pairs a Facebook token with the client application info.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

internal data class AuthorizeWithFacebookParams(
        val facebookToken: String,
        val clientApplicationInfo: ClientApplicationInfo
)
