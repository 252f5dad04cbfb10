package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.ReferralRewardDetails
import com.talsatro.perfectgym.data.ReferralRewardLevelDetails
import com.talsatro.perfectgym.data.ReferralsDetails
import io.reactivex.functions.Function3

/**
 * Zipper combining rewards, reward levels and an optional rule into one details value.
 */
class LoadReferralsDetailsZip : Function3<List<ReferralRewardDetails>, List<ReferralRewardLevelDetails>, DbReferralsRule?, ReferralsDetails> {

    /**
     * The rule may be null and is passed on as null; both lists go through unchanged.
     */
    override fun apply(
        referralRewards: List<ReferralRewardDetails>,
        referralRewardLevels: List<ReferralRewardLevelDetails>,
        referralRule: DbReferralsRule?
    ): ReferralsDetails {
        return ReferralsDetails(
            referralRewards,
            referralRewardLevels,
            referralRule
        )
    }
}
