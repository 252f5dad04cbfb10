package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.data.Location

/**
 * How to reach the home club of the selected account; any part may be missing.
 */
internal data class ClubContact(
    val phone: String?,
    val email: String?,
    val location: Location?
)
