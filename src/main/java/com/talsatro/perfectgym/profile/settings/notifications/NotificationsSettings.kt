package com.talsatro.perfectgym.profile.settings.notifications

interface NotificationsSettings {
    class State
    sealed class Event
}
