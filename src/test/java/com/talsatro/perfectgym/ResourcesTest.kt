/*
 * Checks that the app's string resources resolve through the generated R class under Robolectric.
 */
package com.talsatro.perfectgym

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun appResourcesResolveThroughR() {
        assertEquals("PerfectGym", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
