/*
 * Checks the string validators on edge cases: an email missing either side of the @, text that is
 * only whitespace, and passwords of seven and eight characters, where only eight passes.
 */
package com.talsatro.perfectgym.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidationTest {

    @Test
    fun emailNeedsALocalPartAndADomain() {
        assertTrue("jane.doe@gym.example".isValidEmail)
        assertFalse("jane.doe".isValidEmail)
        assertFalse("jane.doe@".isValidEmail)
        assertFalse("@gym.example".isValidEmail)
    }

    @Test
    fun blankTextAndShortPasswordsAreRejected() {
        assertFalse("   ".isValidText)
        assertTrue(" a ".isValidText)
        assertFalse("seven77".isValidPassword)
        assertTrue("eight888".isValidPassword)
    }
}
