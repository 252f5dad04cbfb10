/*
 * Collapses failures of any result type into one Failure typed for NoMembershipData.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.NoMembershipData

// Reports only the first of the collected failures.
internal object DefaultNoMembershipErrorMapping :
        (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<NoMembershipData> {
    /**
     * An empty list throws IndexOutOfBoundsException, so callers must collect at least one failure
     * before mapping.
     */
    override fun invoke(failures: List<FetchDataResult.Failure<*>>)
            : FetchDataResult.Failure<NoMembershipData> =
                with(failures[0]) {
                    // Rebuilding the Failure is what changes its type argument from the star
                    // projection to NoMembershipData.
                    FetchDataResult.Failure(message, throwable, code, isNotifiable)
                }
}
