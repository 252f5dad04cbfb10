/*
 * Holds one product record in API form as a Kotlin data class; only description and active may be
 * null, and the gross default price is a ProductPrice value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ProductPrice

data class ApiProduct(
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
