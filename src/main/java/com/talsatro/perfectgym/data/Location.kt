/*
 * A geographic point held as a plain latitude and longitude pair.
 */
package com.talsatro.perfectgym.data

data class Location(val latitude: Double, val longitude: Double)
