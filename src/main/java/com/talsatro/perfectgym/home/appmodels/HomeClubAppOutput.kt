/*
 * Wraps the one stream that homeClubAppModel returns.
 */
package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class HomeClubAppOutput(
    val homeClubInfo: Observable<Optional<HomeClubInfo>>
)
