/*
 * Holds one purchasable product's row; Room's @Embedded stores defaultPriceGross's fields as
 * columns of this same row.
 */
package com.talsatro.perfectgym.data

import androidx.room.Embedded

data class AvailableProduct(val id: Long,
                            val categoryId: Long? = null,
                            val name: String,
                            val description: String?,
                            val active: String?,
                            @Embedded val defaultPriceGross: ProductPrice,
                            val companyId: Long)
