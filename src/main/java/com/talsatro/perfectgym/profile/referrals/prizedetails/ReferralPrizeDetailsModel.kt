/*
 * Finds the chosen prize by id among the prizes in the referral details, whenever either the id or
 * the details emit. When the id is absent or matches no prize, the state holds null. The screen's
 * events are never turned into app events, because the event stream is empty.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Takes the prize id and the details streams from the referrals output of appModelOutput.
 */
fun referralPrizeDetailsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<ReferralPrizeDetails.Event>): Pair<Observable<ReferralPrizeDetails.State>, Observable<AppEvent>> =
        referralPrizeDetailsModelImpl(appModelOutput.referrals.referralPrizeIdS, appModelOutput.referrals.referralsDetailsS)

/**
 * The prize chosen among the referral prizes; the screen only shows it.
 */
fun referralPrizeDetailsModelImpl(referralPrizeIdS: Observable<Optional<Long>>,
                                  referralsDetailsS: Observable<ReferralsDetails>): Pair<Observable<ReferralPrizeDetails.State>, Observable<AppEvent>> =
        Observables.combineLatest(referralPrizeIdS, referralsDetailsS) { id, details ->
            ReferralPrizeDetails.State(details.prizes.firstOrNull { it.id == id.value })
        } to Observable.empty()
