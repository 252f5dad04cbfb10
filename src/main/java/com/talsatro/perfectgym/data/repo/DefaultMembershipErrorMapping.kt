/*
 * Collapses failures of any result type into one Failure typed for MembershipData.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.MembershipData

// Reports only the first of the collected failures.
internal object DefaultMembershipErrorMapping : (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<MembershipData> {
    /**
     * An empty list throws IndexOutOfBoundsException, so at least one failure must be collected
     * first.
     */
    override fun invoke(failures: List<FetchDataResult.Failure<*>>)
            : FetchDataResult.Failure<MembershipData> =
                with(failures[0]) {
                    // Rebuilt rather than cast, since a Failure<*> is not a
                    // Failure<MembershipData>.
                    FetchDataResult.Failure(message, throwable, code, isNotifiable)
                }
}
