/*
 * Adapts PerfectGymDb's filtered class details query to a (ClassesFilter) function type bound to
 * one database instance, so the query can be used as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

/**
 * Function object loading class details from the local database that match the given filter.
 */
internal class LoadClassesDetailsReference(private val receiver: PerfectGymDb) : (ClassesFilter) -> Single<List<ClassesDetails>> {
    /**
     * The filter is passed through unchanged, so all matching rules live in the database query.
     */
    override fun invoke(filter: ClassesFilter): Single<List<ClassesDetails>> {
        return receiver.loadClassesDetails(filter)
    }
}
