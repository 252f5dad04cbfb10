/*
 * Models of personal trainings: one the user has booked, a slot open for booking, and a group
 * known only by its start time. Every time value is kept as text, not parsed.
 */
package com.talsatro.perfectgym.data

/**
 * Dates are ISO-8601 date-time text, as stored.
 */
data class BookedPersonalTraining(
    val name: String,
    val startDateTime: String,
    val endDateTime: String,
    val clubName: String,
    val bookingId: Long,
    val trainerName: String,
    val trainerUrl: String?
)

/**
 * A personal training that can be booked, with its type, club and trainer.
 */
data class PersonalTrainingSlot(
    val personalTrainingTypeTitle: String,
    val startDateTime: String,
    val durationInMinutes: Int,
    val clubId: Long,
    val clubTitle: String,
    val personalTrainingTypeId: Long,
    val productId: Long,
    val trainerId: Long,
    val trainerThumbnailUrl: String?,
    val trainerDisplayName: String
)

/**
 * Holds only the start date-time text; no slots are kept in it.
 */
data class PersonalTrainingGroupedSlots(
    val startDateTime: String
)
