/*
 * Maps between app modules and screens: each module has a fixed first screen, and each screen
 * belongs to a module through fixed sets. A screen found in none of the sets falls back to
 * UNKNOWN. isUsingLocation marks the screens that need location.
 */
@file:JvmName("ScreenKt")

package com.talsatro.perfectgym

/**
 * The `when` covers every module, so adding a Module value requires a branch here. For example,
 * DISCOVER starts at MAP, and MAP is in discoverScreens, so mapping it back gives DISCOVER again.
 */
val Module.firstScreen: Screen
    get() = when (this) {
        Module.CLASSES -> Screen.CLASSES
        Module.CLUB_GAMES -> Screen.CLUB_GAMES
        Module.DISCOVER -> Screen.MAP
        Module.HOME -> Screen.HOME
        Module.PERSONAL_TRAININGS -> Screen.PT_BOOKED_TRAININGS
        Module.PROFILE -> Screen.PROFILE
        // Screen.UNKNOWN is in no set, so its module is UNKNOWN too.
        Module.UNKNOWN -> Screen.UNKNOWN
    }

// The first set containing the screen decides its module
val Screen.module: Module
    get() = when (this) {
        in classesScreens -> Module.CLASSES
        in clubGamesScreens -> Module.CLUB_GAMES
        in discoverScreens -> Module.DISCOVER
        in homeScreens -> Module.HOME
        in personalTrainingsScreens -> Module.PERSONAL_TRAININGS
        in profileScreens -> Module.PROFILE
        else -> Module.UNKNOWN
    }

/**
 * All three screens listed belong to discoverScreens.
 */
fun Screen.isUsingLocation(): Boolean = listOf(
    Screen.CLUB_DETAILS,
    Screen.CLUBS,
    Screen.MAP
).contains(this)

/**
 * Screens for classes of a type belong to discoverScreens, not to this set.
 */
private val classesScreens = setOf(
    Screen.CLASSES,
    Screen.CLASSES_DETAILS,
    Screen.CLASSES_FILTER,
    Screen.CLASSES_PARTICIPANTS,
    Screen.CLASSES_RATING,
    Screen.TRAINER_DETAILS
)

private val clubGamesScreens = setOf(
    Screen.COMPETITION,
    Screen.CHALLENGE,
    Screen.CHALLENGE_JOIN,
    Screen.COMPETITION_JOIN,
    Screen.CLUB_GAME_DETAIL,
    Screen.CLUB_GAMES
)

/**
 * FULLSCREEN_PHOTO and OPENING_HOURS count as DISCOVER wherever they are opened from.
 */
private val discoverScreens = setOf(
    Screen.CLASSES_OF_TYPE_DETAILS,
    Screen.CLASSES_OF_TYPE,
    Screen.CLUBS,
    Screen.CLUB_DETAILS,
    Screen.CLUBS_FILTER,
    Screen.FULLSCREEN_PHOTO,
    Screen.MAP,
    Screen.OPENING_HOURS
)

private val homeScreens = setOf(
    Screen.CHECK_IN_SELECTION,
    Screen.CHECK_IN_QR_CODE,
    Screen.HOME,
    Screen.NOTIFICATIONS,
    Screen.NOTIFICATION_DETAILS
)

/**
 * PT_BOOKED_TRAININGS, the first screen of PERSONAL_TRAININGS, is listed here.
 */
private val personalTrainingsScreens = setOf(
    Screen.PT_BOOKED_TRAININGS,
    Screen.PT_TRAINER_DETAILS,
    Screen.PT_TRAINERS,
    Screen.PT_TRAINERS_FILTER,
    Screen.PT_TRAININGS
)

/**
 * CLUB_FILTER is a profile screen, separate from CLUBS_FILTER in discoverScreens.
 */
private val profileScreens = setOf(
    Screen.ACTIVITY_DETAILS,
    Screen.ACTIVITIES,
    Screen.ACTIVITIES_FILTER,
    Screen.CONTRACT_DETAILS,
    Screen.CONTRACTS,
    Screen.CLUB_FILTER,
    Screen.GOAL,
    Screen.GOAL_WIZARD,
    Screen.INTEGRATIONS,
    Screen.INTEGRATION_DETAILS,
    Screen.PERFECT_SCORE,
    Screen.PRODUCTS,
    Screen.PROFILE,
    Screen.PROFILE_EDIT,
    Screen.REFERRALS,
    Screen.REFERRALS_PRIZE_DETAILS,
    Screen.SETTINGS,
    Screen.SETTINGS_CLASS_REMINDER,
    Screen.SETTINGS_NOTIFICATIONS,
    Screen.SETTINGS_PRIVACY
)
