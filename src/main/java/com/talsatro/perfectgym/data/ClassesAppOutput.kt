/*
 * Groups the RxJava streams for class lists, the current filter, the selected class and its
 * participants, upcoming and rateable classes, bookings and booking progress, loading state,
 * failures and calendar days into one immutable value.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import org.threeten.bp.LocalDate

/**
 * As a data class, its generated equals and copy compare and carry the Observable references, not
 * the items those streams emit.
 */
data class ClassesAppOutput(
    val currentListS: Observable<List<ClassesDetails>>,
    val currentFilterS: Observable<ClassesFilter>,
    val selectedClassS: Observable<Optional<FullClassesDetails>>,
    val selectedClassesParticipantsS: Observable<List<DbClassesParticipant>>,
    val upcomingS: Observable<List<FullClassesDetails>>,
    val classesToRateS: Observable<List<DbClassesVisit>>,
    val dbChangeS: Observable<Unit>,
    val failureS: Observable<Failure>,
    val bookingInProgressS: Observable<Boolean>,
    val lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    val bookingsS: Observable<List<DbClassBooking>>,
    val isLoadingClassesS: Observable<Boolean>,
    val daysWithClassesS: Observable<Set<LocalDate>>,
    val daysWithBookedClassesS: Observable<Set<LocalDate>>
)
