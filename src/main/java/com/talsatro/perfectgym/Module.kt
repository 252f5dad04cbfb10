/*
 * Lists the app's top-level sections as plain constants that carry no data of their own.
 */
package com.talsatro.perfectgym

/**
 * The app's top-level sections, switched by the bottom bar; ScreenKt maps each Screen to one.
 */
enum class Module {
    CLASSES,
    CLUB_GAMES,
    DISCOVER,
    HOME,
    PERSONAL_TRAININGS,
    PROFILE,
    UNKNOWN
}
