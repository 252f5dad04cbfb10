/*
 * Defines the Rx streams through which permission changes, locations, network status and picked
 * photos reach the rest of the app.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.Location
import io.reactivex.Observable

interface PermissionsPublisher {
    val changeS: Observable<PermissionChange>
}

interface LocationPublisher {
    val locationS: Observable<Location>
}

interface NetworkStatusPublisher {
    /**
     * Emits true while a network is available.
     */
    val isNetworkAvailableS: Observable<Boolean>
}

/**
 * Ends with an error when picking a photo fails.
 */
interface PhotosPublisher {
    val pickedPhotoS: Observable<Photo>
}
