package com.talsatro.perfectgym.deviceregistration

import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

/**
 * The device registration has no state of its own: it saves the registration id, asks for the
 * device token and reports failures, all as commands.
 */
data class DeviceRegistrationAppModelOutput(
    val commandS: Observable<AppCommand>
)
