package com.talsatro.perfectgym.util

import android.content.pm.PackageManager

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Publishes the answers to the app's permission requests; an activity hands them on from its
 * onRequestPermissionsResult.
 */
object AndroidPermissionsManager : PermissionsPublisher {
    override val changeS: PublishRelay<PermissionChange> = PublishRelay.create()

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        permissions.zip(grantResults.toList()).forEach { (key, result) ->
            Permission.values().firstOrNull { it.key == key }
                ?.let { changeS.accept(PermissionChange(it, result == PackageManager.PERMISSION_GRANTED)) }
        }
    }
}
