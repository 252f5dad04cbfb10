/*
 * Supplies log functions for bindLogger. Each one sees every lifecycle and view event and logs
 * only the ones it matches; logOnCreate reacts to ON_CREATE alone.
 */
package com.talsatro.perfectgym.util

import androidx.lifecycle.Lifecycle
import com.talsatro.perfectgym.profile.Profile

/**
 * The log functions of bindLogger: each gets the screen's lifecycle and user events and logs some
 * of them under analytics event names.
 */
class FirebaseLogger private constructor() {

    companion object {

        /**
         * Logs screen_opened once for each ON_CREATE of the screen.
         */
        fun onCreateLogFunction(eventLogger: EventLogger, event: Any) = logOnCreate(eventLogger, event, "screen_opened")

        /**
         * Logs the opening of the profile and each action on it, e.g. profile_Logout.
         */
        fun logProfileEvent(eventLogger: EventLogger, event: Any) {
            logOnCreate(eventLogger, event, "profile_opened")
            // The name comes from the event's class, so renaming an event class renames its
            // analytics event.
            if (event is Profile.Event) eventLogger.log("profile_" + event.javaClass.simpleName)
        }

        fun logOnCreate(eventLogger: EventLogger, event: Any, name: String) {
            if (event == Lifecycle.Event.ON_CREATE) eventLogger.log(name)
        }
    }
}
