/*
 * Supplies fixed values for the Config interface: single-company mode, the API base URL, a
 * white-label id, switches for the welcome text and Facebook login, and help page links.
 */
package com.talsatro.perfectgym.config

object PGAppConfig : Config {
    override val multiCompany: Boolean = false
    override val apiUrl: String = "https://api.fitness-app.example/v1/"
    override val whiteLabelId: String = "YOUR_WHITE_LABEL_ID"
    override val isWelcomeTextVisible: Boolean = true
    override val isLoginWithFacebookAvailable: Boolean = true
    override val membershipNotFoundFAQUrl: String = "https://fitness-app.example/faq/membership-not-found"
    override val reportIssueFormUrl: String = "https://fitness-app.example/report-issue"
    override val termsOfServiceUrl: String = "https://fitness-app.example/terms-of-service"
    /**
     * Empty, so no error key has an entry here.
     */
    override val wlApiErrors: Map<String, Int> = emptyMap()
}
