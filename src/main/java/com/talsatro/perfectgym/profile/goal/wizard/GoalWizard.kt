package com.talsatro.perfectgym.profile.goal.wizard

interface GoalWizard {
    class State
    sealed class Event
}
