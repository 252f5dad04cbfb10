/*
 * Room entity for one scheduled class, stored as one row per id; that same primary key is also the
 * stable id that WithStableId asks for.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.talsatro.perfectgym.util.WithStableId

/**
 * Each listed column gets its own index, so queries that filter or sort by timestamp, class type,
 * trainer, club or start date can use it.
 */
@Entity(indices = [Index("timestamp"), Index("classesTypeId"), Index("trainerId"), Index("clubId"), Index("startDate")])
data class DbClasses(
        @PrimaryKey override val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val isReservationRequired: Boolean,
        val startDate: String,
        val endDate: String,
        val attendeesCount: Int,
        val attendeesLimit: Int?,
        val attendeesStandbyLimit: Int,
        val classesTypeId: Long,
        val trainerId: Long?,
        val clubId: Long,
        val companyId: Long,
        val clubZone: String?,
        val isStreamingAvailable: Boolean
) : WithStableId
