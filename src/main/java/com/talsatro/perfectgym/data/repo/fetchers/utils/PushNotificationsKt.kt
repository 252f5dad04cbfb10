/*
 * Builds a company-scoped factory for push notifications. On each call it passes fresh db and api
 * helpers, a no-argument database reload and an empty list to the shared fetch helper, using the
 * CompanyDataI receiver.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun pushNotifications(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbPushNotification>>> =
    { fetch(
                loadPushNotificationsFromDb(db),
                fetchPushNotifications(api),
                savePushNotifications(db),
                db::loadDbPushNotifications,
                emptyList()
            ) }
