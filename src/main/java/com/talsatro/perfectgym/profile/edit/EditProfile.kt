/*
 * Defines the edit profile screen's state, with defaults for the first render, and its events:
 * saving the filled-in form and picking a photo from a source.
 */
package com.talsatro.perfectgym.profile.edit

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.PhotoSource

interface EditProfile {

    /**
     * Every field has a default, so State() is an empty, idle form with no picked photo.
     */
    data class State(
        val userAccount: DbAccount? = null,
        val isInProgress: Boolean = false,
        val pickedPhoto: Photo? = null
    )

    sealed class Event {
        data class SaveUserAccount(val data: UserAccountData) : Event()
        data class PickPhoto(val source: PhotoSource) : Event()
    }
}

/**
 * The profile form as the user filled it in.
 */
data class UserAccountData(
    val firstName: String?,
    val lastName: String?,
    val birthdate: String?,
    val phoneNumber: String?,
    val gender: String?,
    val instagramUrl: String?,
    val nickName: String?
)
