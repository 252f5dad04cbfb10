/*
 * Turns the device's location updates on and off; neither call returns any locations.
 */
package com.talsatro.perfectgym.util

interface LocationRequester {
    fun requestLocationUpdates()
    fun cancelLocationUpdates()
}
