package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

/**
 * Row shape for a class entry; it overrides id from WithStableId, so that id must stay stable.
 * attendeesLimit and trainerId may be null, while attendeesStandbyLimit may not.
 */
data class DbClasses(
        override val id: Long,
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
