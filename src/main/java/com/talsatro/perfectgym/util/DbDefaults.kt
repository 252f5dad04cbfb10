package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbReferralsRule

/**
 * Stands for "no referrals rule stored": id 0 and empty texts.
 */
val emptyDbReferralsRule = DbReferralsRule(0, 0, false, "", "")
