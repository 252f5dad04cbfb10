/*
 * Wraps the company's push notifications, fetched for a CompanyDataI receiver, in an AllData whose
 * notifications field holds them.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The push notifications of the company.
 */
@Suppress("UNCHECKED_CAST")
fun pushNotificationsFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip over a single source emits once for each item of pushNotifications and ends when
        // that source ends or fails.
        zip(
            listOf(
                pushNotifications(api, db)(this)
            )
        ) {
            // The source is named pushNotifications, but the AllData field is named notifications.
            // A search for the source name will not find where the field is filled.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    notifications = data[0] as List<DbPushNotification>
                )
            }
        }
    }
}
