package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.Screen

/**
 * The screen to pass to Navigate or ChooseScreen for "go back": Screen has no entry of its own for
 * it, so UNKNOWN stands in, and the navigator finishes the current screen for it.
 */
val BACK: Screen = Screen.UNKNOWN
