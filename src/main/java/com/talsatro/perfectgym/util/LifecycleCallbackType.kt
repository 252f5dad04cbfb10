/*
 * Has one constant for each activity lifecycle callback, from creation to destruction.
 */
package com.talsatro.perfectgym.util

/**
 * The activity lifecycle callbacks reported as AppEvent.System.Lifecycle.
 */
enum class LifecycleCallbackType {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
