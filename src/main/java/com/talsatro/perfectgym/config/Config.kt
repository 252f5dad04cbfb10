/*
 * Declares build settings as read-only properties that each build's implementation supplies.
 * whiteLabelId is the only one that may be null.
 */
package com.talsatro.perfectgym.config

/**
 * The build's fixed settings, read through DI.config.
 */
interface Config {
    val multiCompany: Boolean
    val apiUrl: String
    val whiteLabelId: String?
    val isWelcomeTextVisible: Boolean
    val isLoginWithFacebookAvailable: Boolean
    val membershipNotFoundFAQUrl: String
    val reportIssueFormUrl: String
    val termsOfServiceUrl: String
    /** API error codes with the white label's own messages, over the built-in ones. */
    val wlApiErrors: Map<String, Int>
}
