package com.talsatro.perfectgym.data

/**
 * Unlike DbClasses, id here comes from no interface. active is a nullable String, separate from
 * the isAvailable flag.
 */
data class DbProduct(
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String?,
        val type: String,
        val active: String?,
        val defaultPriceGross: ProductPrice,
        val companyId: Long,
        val isAvailable: Boolean
)
