/*
 * Maps API error code strings to Android string resource IDs, and reads such a code off a thrown
 * error. The map is filled with built-in entries, then DI.config.wlApiErrors is copied over it
 * while it is initialized. A config key equal to a built-in one therefore replaces that message,
 * and new keys are added. Because of this, DI.config must be usable before this file's top-level
 * values are first touched. The code extension gives the key from the two exception types it
 * recognizes, ready to look up in the map.
 */
package com.talsatro.perfectgym.entitiesendpoint.utils

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.appresult.CallFailure

/**
 * Kept as a constant so the map entry below and any other reference use the same key string.
 */
const val ACCOUNT_NOT_FOUND = "AccountNotFound"
/**
 * This key has no built-in entry in API_ERRORS, so it maps to a message only if the white-label
 * config supplies one.
 */
const val PRODUCT_VALIDATION_ERROR = "UserProductValidationError"

// Built-in API error messages, extended and overridden by the white-label config
val API_ERRORS = mutableMapOf<String, Int>(
    "AccountAlreadyExists" to R.string.api_error_account_already_exists,
    ACCOUNT_NOT_FOUND to R.string.api_error_account_not_found,
    "ActiveGoalExists" to R.string.api_error_active_goal_exists,
    "AuthMethodNotSupported" to R.string.api_error_auth_method_not_supported,
    "ClassNotFound" to R.string.api_error_class_not_found,
    "ClubGameJoinClosed" to R.string.api_error_club_game_join_closed,
    "EmailAlreadyConfirmed" to R.string.api_error_email_already_confirmed,
    "EmailAlreadyExists" to R.string.api_error_email_already_exists,
    "EmailValidationFailed" to R.string.api_error_email_validation_failed,
    "EventCanNotBeJoined" to R.string.api_error_event_can_not_be_joined,
    "FacebookAccountWithNoPassword" to R.string.api_error_facebook_account_with_no_password,
    "FirstNameValidationFailed" to R.string.api_error_first_name_validation_failed,
    "InternalTrackingService" to R.string.api_error_internal_tracking_service,
    "InvalidActivityTypeAndGoalMapping" to R.string.api_error_invalid_activity_type_and_goal_mapping,
    "InvalidCompany" to R.string.api_error_invalid_company,
    "InvalidFacebookAccount" to R.string.api_error_invalid_facebook_account,
    "InvalidImageFormat" to R.string.api_error_invalid_image_format,
    "InvalidLoginOrPassword" to R.string.api_error_invalid_login_or_password,
    "InvalidOAuth1Parameters" to R.string.api_error_invalid_oauth1_parameters,
    "InvalidOAuth2Parameters" to R.string.api_error_invalid_oauth2_parameters,
    "InvalidRegistrationId" to R.string.api_error_invalid_registration_id,
    "InvalidToken" to R.string.api_error_invalid_token,
    "LastNameValidationFailed" to R.string.api_error_last_name_validation_failed,
    "MultipleRemoteAccounts" to R.string.api_error_multiple_remote_accounts,
    "NoAccount" to R.string.api_error_no_account,
    "NoEmailForFacebookAccount" to R.string.api_error_no_email_for_facebook_account,
    "NoOrganizersEmail" to R.string.api_error_no_organizers_email,
    "PasswordValidationFailed" to R.string.api_error_password_validation_failed,
    "PointsNotInCorrectRange" to R.string.api_error_points_not_in_correct_range,
    "RemoteAccountAlreadyExists" to R.string.api_error_account_already_exists,
    "RemoteAccountNotFound" to R.string.api_error_remote_account_not_found,
    "TokenAlreadyUsed" to R.string.api_error_token_already_used,
    "TokenExpired" to R.string.api_error_token_expired,
    "TokenNotFound" to R.string.api_error_token_not_found,
    "WorkflowError" to R.string.api_error_workflow_error,
    "429" to R.string.api_error_429
).apply { putAll(DI.config.wlApiErrors) }

/**
 * Returns the code carried by the two exception types that have one, and null for every other
 * throwable. For example, a PGApiException whose code is "TokenExpired" yields "TokenExpired".
 */
val Throwable.code: String?
    get() = when (this) {
        is RetrofitPerfectGymApi.PGApiException -> code
        is CallFailure -> code
        else -> null
    }
