/*
 * Declares a deferred check of whether exact alarms may be scheduled, and an opener for their
 * settings.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Single

interface AlarmUtils {
    fun isSetExactAlarmPermissionGranted(): Single<Boolean>
}

/**
 * Opens the system settings where exact alarms can be allowed.
 */
typealias AlarmSettingsOpener = () -> Unit
