/*
 * Collapses failures of any result type into one Failure typed for CompanyData.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.CompanyData

// Reports only the first of the collected failures.
internal object DefaultCompanyDataErrorMapping : (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<CompanyData> {
    /**
     * An empty list throws IndexOutOfBoundsException, so callers must pass at least one failure.
     */
    override fun invoke(failures: List<FetchDataResult.Failure<*>>): FetchDataResult.Failure<CompanyData> =
            with(failures[0]) {
                FetchDataResult.Failure(message, throwable, code, isNotifiable)
            }
}
