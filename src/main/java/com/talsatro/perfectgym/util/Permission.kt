/*
 * Maps each permission the app can request to the string that Android's permission APIs take.
 */
package com.talsatro.perfectgym.util

import android.Manifest

/**
 * A runtime permission the app asks for; key is the Android manifest permission name.
 */
enum class Permission(val key: String) {
    LOCATION_FINE(Manifest.permission.ACCESS_FINE_LOCATION)
}
