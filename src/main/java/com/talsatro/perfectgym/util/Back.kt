package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.Screen

/**
 * Navigating to BACK closes the current screen. Screen has no entry of its own for it, so the
 * navigator takes UNKNOWN as going back.
 */
val BACK: Screen = Screen.UNKNOWN
