/*
 * Groups three streams: upcoming booked personal trainings, a busy flag, and payload-free
 * database-change signals.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class BookedPtAppOutput(
    val upcomingBookedTrainingS: Observable<List<BookedPersonalTraining>>,
    val isBusyS: Observable<Boolean>,
    val dbChangeS: Observable<Unit>
)
