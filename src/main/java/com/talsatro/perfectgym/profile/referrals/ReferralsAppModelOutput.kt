package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ReferralsAppOutput

import io.reactivex.Observable

/**
 * Pairs the referrals state with the commands the model emits.
 */
data class ReferralsAppModelOutput(
        val output: ReferralsAppOutput,
        val commandS: Observable<AppCommand>
)
