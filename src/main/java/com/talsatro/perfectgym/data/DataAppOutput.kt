/*
 * Bundles three Rx streams: login-in-progress flags, refresh results with any payload type, and
 * database-change signals.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import io.reactivex.Observable

data class DataAppOutput(
        val loginInProgressS: Observable<Boolean>,
        val refreshDataResultS: Observable<FetchDataResult<out Any>>,
        val dbChangesS: Observable<Unit>
)
