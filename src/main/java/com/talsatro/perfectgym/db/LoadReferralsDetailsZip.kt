package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.Referral
import com.talsatro.perfectgym.data.ReferralsDetails
import io.reactivex.functions.Function3

/**
 * Zipper combining referrals, prizes and a rule into one details value.
 */
class LoadReferralsDetailsZip : Function3<List<Referral>, List<DbReferralsPrize>, DbReferralsRule, ReferralsDetails> {

    /**
     * The rule and both lists go through unchanged.
     */
    override fun apply(
        referrals: List<Referral>,
        prizes: List<DbReferralsPrize>,
        rule: DbReferralsRule
    ): ReferralsDetails {
        return ReferralsDetails(
            referrals,
            prizes,
            rule
        )
    }
}
