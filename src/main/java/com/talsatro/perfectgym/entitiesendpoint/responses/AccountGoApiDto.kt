/*
 * Holds account data as read from the API. Identity, email-confirmation and sync fields are
 * required, and the profile fields are nullable and default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

internal class AccountGoApiDto(
        val email: String,
        val isEmailConfirmed: Boolean,
        val firstName: String,
        val lastName: String? = null,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val nickName: String? = null,
        val birthdate: String? = null,
        val phoneNumber: String? = null,
        val gender: String? = null,
        val photoUrl: String? = null,
        val instagramUrl: String? = null,
        val additionalEmails: List<AccountEmailGoApiDto>? = null
) {
    enum class Gender(val value: String) {
        /**
         * Moshi reads and writes the JSON string "Male" for this constant, so the lowercase
         * constant name never appears in JSON.
         */
        @Json(name = "Male")
        male("Male"),

        @Json(name = "Female")
        female("Female"),

        @Json(name = "Other")
        other("Other")
    }
}
