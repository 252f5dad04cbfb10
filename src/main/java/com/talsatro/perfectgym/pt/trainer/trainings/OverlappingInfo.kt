package com.talsatro.perfectgym.pt.trainer.trainings

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.PersonalTrainingSlot

/**
 * A clicked slot with the booked personal training and the class it overlaps; each is null when
 * nothing overlaps.
 */
data class OverlappingInfo(
    val slot: PersonalTrainingSlot,
    val overlappingPt: BookedPersonalTraining?,
    val overlappingClass: FullClassesDetails?
)
