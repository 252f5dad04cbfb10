/*
 * Declares the privacy settings state and one event, which carries the whole settings object to
 * save.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import com.talsatro.perfectgym.data.AccountPrivacySettings

interface PrivacySettings {
    /**
     * settings is null until the account's privacy settings are loaded; isInProgress while they
     * load or a change is saved.
     */
    data class State(val settings: AccountPrivacySettings?, val isInProgress: Boolean)

    sealed class Event {
        data class Update(val settings: AccountPrivacySettings) : Event()
    }
}
