/*
 * Adapts PerfectGymDb's single-class details query to a (Long) function type bound to one database
 * instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

/**
 * Function object loading the full details of one class from the local database.
 */
internal class LoadClassDetailsReference(private val receiver: PerfectGymDb) : (Long) -> Single<FullClassesDetails> {
    /**
     * An unknown id is not handled here, so what it yields is up to the database.
     */
    override fun invoke(id: Long): Single<FullClassesDetails> {
        return receiver.loadClassDetails(id)
    }
}
