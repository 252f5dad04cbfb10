/*
 * Checks booked personal trainings, classes and training slots for time clashes with one shared
 * overlap test, and turns a clash into the overlap dialog's state.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox
import org.threeten.bp.LocalDateTime

/**
 * Two periods overlap when each starts before the other ends; one that ends exactly when the
 * other starts does not overlap it.
 */
private fun overlaps(start: LocalDateTime, end: LocalDateTime, otherStart: LocalDateTime, otherEnd: LocalDateTime) =
    start.isBefore(otherEnd) && otherStart.isBefore(end)

/**
 * A slot stores only its start and length, so its end is derived; for example, a 10:00 start with
 * 45 minutes ends at 10:45.
 */
private val PersonalTrainingSlot.endDateTime: LocalDateTime
    get() = startDateTime.toLocalDateTime().plusMinutes(durationInMinutes.toLong())

/**
 * The first booked personal training that overlaps the class, or null.
 */
fun FullClassesDetails.getOverlapping(trainings: List<BookedPersonalTraining>): BookedPersonalTraining? =
    trainings.firstOrNull {
        // Trainings are checked in list order and the first clash wins. For example, a 10:00 to
        // 11:00 class clashes with a 10:30 to 11:30 training but not with one that starts at
        // 11:00.
        overlaps(startDate.toLocalDateTime(), endDate.toLocalDateTime(), it.startDateTime.toLocalDateTime(), it.endDateTime.toLocalDateTime())
    }

/**
 * The first booked personal training that overlaps the slot, or null.
 */
@JvmName("getOverlappingTraining")
fun PersonalTrainingSlot.getOverlapping(trainings: List<BookedPersonalTraining>): BookedPersonalTraining? =
    trainings.firstOrNull {
        // Uses the same test, with the slot's end taken from its duration.
        overlaps(startDateTime.toLocalDateTime(), endDateTime, it.startDateTime.toLocalDateTime(), it.endDateTime.toLocalDateTime())
    }

/**
 * The first class that overlaps the slot, or null.
 */
@JvmName("getOverlappingClasses")
fun PersonalTrainingSlot.getOverlapping(classes: List<FullClassesDetails>): FullClassesDetails? =
    classes.firstOrNull {
        // An empty list gives null, so no clash is reported.
        overlaps(startDateTime.toLocalDateTime(), endDateTime, it.startDate.toLocalDateTime(), it.endDate.toLocalDateTime())
    }

/**
 * The overlap dialog state for an overlapping training, addressed to the user by first name; no
 * training gives an empty value, which hides the dialog.
 */
fun Optional<BookedPersonalTraining>.getPtOverlappingState(userAccount: DbAccount): Optional<PtOverlappingBox.State> =
    value?.let { PtOverlappingBox.State(userAccount.firstName, it.name) }.getOptional()
