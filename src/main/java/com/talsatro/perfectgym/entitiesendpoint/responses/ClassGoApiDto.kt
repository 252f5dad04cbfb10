/*
 * Holds class session data from the API. Dates, counts, ids and flags are required, while the
 * attendee limit, instructor, zone and streaming flag are nullable and default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

internal data class ClassGoApiDto (
        val startDate: String,
        val endDate: String,
        val attendeesCount: Int,
        val standbyListLimit: Int,
        val classTypeId: Long,
        val clubId: Long,
        val companyId: Long,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val isReservationRequired: Boolean,
        val attendeesLimit: Int? = null,
        val instructorId: Long? = null,
        val clubZone: String? = null,
        val isStreamingAvailable: Boolean? = null
)
