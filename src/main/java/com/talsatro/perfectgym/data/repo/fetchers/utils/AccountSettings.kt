/*
 * Builds factories for account data. Each function captures the API and database and returns a
 * lambda with a TokenI receiver, so no request or query runs until a TokenI invokes it.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.getFromApi
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Hands fetch the max-timestamp loader, API getter, saver and loader for accounts, bound to db and
 * api, plus an empty list as the last argument.
 */
fun accounts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbAccount>>> =
        { fetch(db::loadDbAccountsMaxTimestamp, api::getAccounts, db::saveDbAccounts, db::loadDbAccounts, emptyList()) }

/**
 * Same argument order as accounts, using the notification-settings references for each db and api
 * call.
 */
fun accountNotificationsSettings(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbAccountNotificationsSettings>>> =
        { fetch(db::loadDbAccountNotificationsSettingsMaxTimestamp, api::getAccountNotificationsSettings, db::saveDbAccountNotificationsSettings, db::loadDbAccountNotificationsSettings, emptyList()) }

// Not stored in the db; always read straight from the API
fun accountPrivacySettings(api: PerfectGymApi): TokenI.() -> Observable<FetchDataResult<List<AccountPrivacySettings>>> =
        { getFromApi(api::getAccountPrivacySettings, emptyList()) }
