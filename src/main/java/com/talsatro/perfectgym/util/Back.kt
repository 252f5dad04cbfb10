package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.Screen

/**
 * The pseudo-screen of Navigate and ChooseScreen that closes the current screen instead of opening
 * one. Screen has no entry of its own for it, so UNKNOWN, which no screen shows, stands for it.
 */
val BACK: Screen = Screen.UNKNOWN
