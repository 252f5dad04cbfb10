package com.talsatro.perfectgym.data

/**
 * The selected company's state with the contacts of its club, shown when the company is not
 * available.
 */
data class CompanyAvailableInfo(
    val companyName: String,
    val isActive: Boolean,
    val isVisibleInUniversal: Boolean,
    val phone: String?,
    val email: String?,
    val officeLocation: Location?
)
