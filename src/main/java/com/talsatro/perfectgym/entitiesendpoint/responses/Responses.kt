/*
 * Result shapes for API calls. Each is a data class compared by its fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class AccountAuthorizationGoApiResult(
    val token: String,
    val action: String,
    val isEmailConfirmed: Boolean
) {
    /**
     * Only one constant is listed. The action field above stays a String, so any other text is
     * kept exactly as received.
     */
    enum class Action(val value: String) {
        waitingForEmailConfirmation("WaitingForEmailConfirmation")
    }
}

data class VerifyEmailGoApiResult(
    val action: String
) {
    enum class Action(val action: String) {
        /**
         * Each constant's action is the exact text fromValue compares, including case. For
         * example, "SignUp" matches SIGN_UP, but "signup" gives null.
         */
        LOG_IN("LogIn"),
        PASSWORD_FB("PasswordFb"),
        SIGN_UP("SignUp"),
        ON_LINE_JOIN("OnLineJoin");

        companion object {
            /**
             * Null for a value that no constant carries.
             */
            fun fromValue(value: String): Action? = values().firstOrNull { it.action == value }
        }
    }
}

/**
 * A null validTimeInSeconds means the response omitted it.
 */
data class GenerateQrCodeGoApiResult(
    val code: String,
    val validTimeInSeconds: Long? = null
)

/**
 * Marked internal, so only this module can use it.
 */
internal data class AccountEmailGoApiDto(
    val email: String
)
