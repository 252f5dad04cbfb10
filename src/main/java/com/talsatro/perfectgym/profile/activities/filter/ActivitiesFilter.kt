package com.talsatro.perfectgym.profile.activities.filter

interface ActivitiesFilter {
    class State
    sealed class Event
}
