package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import io.reactivex.Observable

/**
 * The first account flagged isSelected, or an empty Optional when none is.
 */
fun Observable<List<RemoteAccountDetails>>.selectedAccount(): Observable<Optional<RemoteAccountDetails>> =
    map { accounts -> accounts.firstOrNull { it.isSelected }.getOptional() }

/**
 * The company of the selected account, or an empty Optional when no account is selected.
 */
fun Observable<List<RemoteAccountDetails>>.mapToSelectedCompanyId(): Observable<Optional<Long>> =
    selectedAccount().map { it.value?.companyId.getOptional() }

/**
 * A guest is a user with no account or no selected remote account.
 */
fun DbAccount?.isUserAGuest(remoteAccounts: List<RemoteAccountDetails>): Boolean =
    this == null || remoteAccounts.none { it.isSelected }
