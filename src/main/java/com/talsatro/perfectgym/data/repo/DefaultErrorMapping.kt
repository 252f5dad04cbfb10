/*
 * Collapses failures of any result type into one Failure typed for AllData, the result type most
 * PerfectGymDataFetcher reads report.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData

// Reports only the first of the collected failures.
internal object DefaultErrorMapping : (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<AllData> {
    override fun invoke(failures: List<FetchDataResult.Failure<*>>)
            : FetchDataResult.Failure<AllData> =
                with(failures[0]) {
                    // All four fields are copied into a new Failure because a Failure<*> cannot be
                    // returned as a Failure<AllData>.
                    FetchDataResult.Failure(message, throwable, code, isNotifiable)
                }
}
