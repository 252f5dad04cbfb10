/*
 * Bundles an AccountAppOutput value with RxJava Observable streams: one stream of AppCommand
 * values and three Unit streams that carry no data and only signal refresh-all, clear-user and
 * clear-membership requests.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.AppCommand
import io.reactivex.Observable

data class AccountsAppModelOutput(
        val output: AccountAppOutput,
        val commandS: Observable<AppCommand>,
        val refreshAllDataRequestS: Observable<Unit>,
        val clearUserDataRequestS: Observable<Unit>,
        val clearMembershipDataRequestS: Observable<Unit>
)
