/*
 * Extension helpers for challenge entities and personal-training slots, grouped slots and
 * bookings. The challenge helpers report completion and capacity. The training helpers convert
 * startDateTime with toLocalDateTime and then format it as a display time, a weekday or a
 * LocalDate; bookings also get a localized date string.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayLocalizedDayOfWeek
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toLocalDateTime

import org.threeten.bp.LocalDate

/**
 * A null percentage counts as 0, so only 100 or more marks completion; 99 gives false.
 */
val ChallengeParticipant.didComplete: Boolean
    get() = (completionPercentage ?: 0) >= 100

/**
 * A null limit means never full; otherwise full only when the count equals the limit exactly, e.g.
 * 20 of 20.
 */
fun Challenge.isFull(): Boolean = participantsLimit != null && participantsCount == participantsLimit

fun PersonalTrainingSlot.displayStartTime() = getDisplayTime(startDateTime.toLocalDateTime())

fun PersonalTrainingSlot.dayOfWeek() = getDisplayLocalizedDayOfWeek(startDateTime.toLocalDateTime())

fun PersonalTrainingSlot.date(): LocalDate = startDateTime.toLocalDateTime().toLocalDate()

fun PersonalTrainingGroupedSlots.displayStartTime() = getDisplayTime(startDateTime.toLocalDateTime())

fun PersonalTrainingGroupedSlots.dayOfWeek() = getDisplayLocalizedDayOfWeek(startDateTime.toLocalDateTime())

fun PersonalTrainingGroupedSlots.date(): LocalDate = startDateTime.toLocalDateTime().toLocalDate()

fun BookedPersonalTraining.displayStartTime() = getDisplayTime(startDateTime.toLocalDateTime())

fun BookedPersonalTraining.dayOfWeek() = getDisplayLocalizedDayOfWeek(startDateTime.toLocalDateTime())

fun BookedPersonalTraining.date(): LocalDate = startDateTime.toLocalDateTime().toLocalDate()

fun BookedPersonalTraining.localizedDate() = getDisplayLocalizedDate(startDateTime.toLocalDateTime())

/**
 * Returns a new list with the items appended, leaving the receiver unchanged.
 */
private fun <T> List<T>.forceAddAll(items: Collection<T>): List<T> = this.toMutableList().apply { addAll(items) }.toList()
