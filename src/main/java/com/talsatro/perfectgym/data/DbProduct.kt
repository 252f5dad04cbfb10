/*
 * Room entity for one product row keyed by id; through @Embedded, the fields of ProductPrice are
 * stored as columns of this same table.
 */
package com.talsatro.perfectgym.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Separate indexes on companyId and timestamp serve queries that filter or sort on those columns.
 */
@Entity(indices = [Index("companyId"), Index("timestamp")])
data class DbProduct(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val name: String,
        val description: String?,
        val type: String,
        val active: String?,
        @Embedded val defaultPriceGross: ProductPrice,
        val companyId: Long,
        val isAvailable: Boolean
)
