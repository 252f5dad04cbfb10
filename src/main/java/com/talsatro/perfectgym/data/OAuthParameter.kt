package com.talsatro.perfectgym.data

/**
 * What an integration's OAuth redirect returns, by OAuth version.
 */
sealed class OAuthParameter {
    data class OAuth1(val oauthToken: String, val oauthVerifier: String) : OAuthParameter()
    data class OAuth2(val oauthCode: String) : OAuthParameter()
}
