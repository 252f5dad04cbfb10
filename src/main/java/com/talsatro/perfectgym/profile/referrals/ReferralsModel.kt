/*
 * Builds the referrals model. Once both the details and the in-progress flag have emitted, each
 * new value of either one yields a fresh state. Each screen event maps to exactly one app event.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ReferralsDetails

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Picks the two referral streams out of appModelOutput and hands them, with the events, to the
 * overload below.
 */
fun referralsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Referrals.Event>): Pair<Observable<Referrals.State>, Observable<AppEvent>> =
        referralsModelImpl(appModelOutput.referrals.referralsDetailsS, appModelOutput.referrals.generateReferralInProgressS, eventS)

/**
 * The referral rule, the member's referrals and the prizes, busy while the link is generated;
 * Generate asks for the link, which is shared, and a prize opens its details.
 */
fun referralsModelImpl(referralsDetailsS: Observable<ReferralsDetails>,
                       generateReferralInProgressS: Observable<Boolean>,
                       eventS: Observable<Referrals.Event>): Pair<Observable<Referrals.State>, Observable<AppEvent>> =
        Observables.combineLatest(referralsDetailsS, generateReferralInProgressS, Referrals::State) to eventS.map { event ->
            when (event) {
                // Generate is an object, so it is matched by equality rather than by type.
                Referrals.Event.Generate -> AppEvent.User.Referrals.Generate
                is Referrals.Event.ChooseReferralPrizeDetails -> AppEvent.User.Referrals.ChooseReferralPrizeDetails(event.id)
            }
        }
