/*
 * Adapts PerfectGymDb's days-with-classes query to a (DaysFilter) function type bound to one
 * database instance, returning the dates as a set.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.LocalDate

/**
 * Function object returning the set of dates with classes that match the filter.
 */
internal class LoadDaysWithClassesReference(private val receiver: PerfectGymDb) : (DaysFilter) -> Single<Set<LocalDate>> {
    /**
     * The filter is passed through unchanged, and each date appears once in the result.
     */
    override fun invoke(filter: DaysFilter): Single<Set<LocalDate>> {
        return receiver.loadDaysWithClasses(filter)
    }
}
