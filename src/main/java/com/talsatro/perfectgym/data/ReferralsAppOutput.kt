/*
 * Bundles referral details, prize id, generation progress and database change streams into one
 * value for subscribers.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class ReferralsAppOutput(
    val referralsDetailsS: Observable<ReferralsDetails>,
    val referralPrizeIdS: Observable<Optional<Long>>,
    val generateReferralInProgressS: Observable<Boolean>,
    val dbChangeS: Observable<Unit>
)
