/*
 * Checks that PerfectGymDataStoreImpl persists its settings. Values set on one instance are read
 * back by new instances over the same application context. Writing null or an empty list replaces
 * what was stored, and a setting that was never written reads as null.
 */
package com.talsatro.perfectgym.datastore

import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.data.Units
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PerfectGymDataStoreImplTest {

    @Test
    fun valuesOutliveTheStoreAndNullClearsThem() {
        val context = RuntimeEnvironment.getApplication()
        // Written on this instance and read through another one, so the test passes only if the
        // setters write to storage rather than keeping the values in fields.
        PerfectGymDataStoreImpl(context).apply {
            token = "token-1"
            selectedClubsFilter = ClubsFilterType.FAVOURITES
            selectedClubsIds = listOf(3L, 1L)
            selectedClubIdForShopping = 7L
            selectedActivityTypes = listOf("Running")
            units = Units(UnitSystem.IMPERIAL)
        }
        val restored = PerfectGymDataStoreImpl(context)
        assertEquals("token-1", restored.token)
        assertEquals(ClubsFilterType.FAVOURITES, restored.selectedClubsFilter)
        // The stored list keeps its order, 3 then 1, rather than being sorted.
        assertEquals(listOf(3L, 1L), restored.selectedClubsIds)
        assertEquals(7L, restored.selectedClubIdForShopping)
        assertEquals(listOf("Running"), restored.selectedActivityTypes)
        assertEquals(Units(UnitSystem.IMPERIAL), restored.units)
        assertNull(restored.selectedClubIdForTrainers)

        restored.token = null
        restored.selectedClubsIds = emptyList()
        // Fresh instances are created again here, so the test shows that the cleared values were
        // stored and not only held by the instance they were set on.
        assertNull(PerfectGymDataStoreImpl(context).token)
        assertEquals(emptyList<Long>(), PerfectGymDataStoreImpl(context).selectedClubsIds)
    }
}
