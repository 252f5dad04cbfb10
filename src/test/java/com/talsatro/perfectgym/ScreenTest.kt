/*
 * Checks how modules and screens map onto each other: every module, UNKNOWN included, opens on a
 * screen that belongs to it, and sample screens map to their module, while LOGIN and SPLASH map to
 * UNKNOWN.
 */
package com.talsatro.perfectgym

import org.junit.Assert.assertEquals
import org.junit.Test

class ScreenTest {

    @Test
    fun everyModuleOpensOnAScreenOfItsOwn() {
        Module.values().forEach {
            assertEquals(it, it.firstScreen.module)
        }
        assertEquals(Screen.MAP, Module.DISCOVER.firstScreen)
        assertEquals(Screen.PT_BOOKED_TRAININGS, Module.PERSONAL_TRAININGS.firstScreen)
    }

    @Test
    fun screensMapToTheirModuleAndUnlistedOnesToUnknown() {
        assertEquals(Module.CLASSES, Screen.TRAINER_DETAILS.module)
        assertEquals(Module.DISCOVER, Screen.CLASSES_OF_TYPE_DETAILS.module)
        // CLUB_FILTER and CLUBS_FILTER have similar names but belong to different modules, PROFILE
        // and DISCOVER.
        assertEquals(Module.PROFILE, Screen.CLUB_FILTER.module)
        assertEquals(Module.DISCOVER, Screen.CLUBS_FILTER.module)
        assertEquals(Module.HOME, Screen.CHECK_IN_QR_CODE.module)
        assertEquals(Module.UNKNOWN, Screen.LOGIN.module)
        assertEquals(Module.UNKNOWN, Screen.SPLASH.module)
        assertEquals(Module.PERSONAL_TRAININGS, Screen.PT_BOOKED_TRAININGS.module)
    }
}
