/*
 * Declares the app's persisted settings as nullable read-write properties: session token, device
 * registration id, club filter and selections, activity types and units.
 */
package com.talsatro.perfectgym.datastore

import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.Units

interface PerfectGymDataStore {
    var token: String?
    var deviceTokenRegistrationId: String?
    var selectedClubsFilter: ClubsFilterType?
    var selectedClubsIds: List<Long>?
    var selectedClubIdForShopping: Long?
    var selectedClubIdForTrainers: Long?
    var selectedActivityTypes: List<String>?
    var units: Units?
}
