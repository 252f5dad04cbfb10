package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType

/**
 * Whether a user refresh asks for the account data: the account settings or the remote accounts.
 */
internal fun AppEvent.User.Refresh<*>.filterRefresh(): Boolean =
    type is DataType.AccountSettings || type is DataType.RemoteAccounts
