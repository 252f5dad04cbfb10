package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import io.reactivex.Observable

/**
 * The first account flagged isSelected, or an empty Optional when none is.
 */
fun Observable<List<RemoteAccountDetails>>.selectedAccount(): Observable<Optional<RemoteAccountDetails>> =
    map { accounts -> accounts.firstOrNull { it.isSelected }.getOptional() }
