package com.talsatro.perfectgym.onlinejoin

import com.talsatro.perfectgym.appresult.ApiResult
import io.reactivex.Observable

/**
 * onlineJoinS carries the online-join URL; dialogDisplayS is true while it loads.
 */
data class OnlineJoinAppModelOutput(
    val onlineJoinS: Observable<ApiResult<String>>,
    val dialogDisplayS: Observable<Boolean>
)
