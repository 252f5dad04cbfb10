package com.talsatro.perfectgym.profile.settings.reminders

interface ClassReminder {
    class State
    sealed class Event
}
