package com.talsatro.perfectgym.profile.settings.privacy

interface PrivacySettings {
    class State
    sealed class Event
}
