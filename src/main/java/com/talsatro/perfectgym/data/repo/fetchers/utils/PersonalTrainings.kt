/*
 * Builds fetcher functions for personal-training bookings and types. Each takes the API client and
 * database and returns a lambda from CompanyDataI to an Observable of FetchDataResult. That lambda
 * hands fetch a max-timestamp loader, an API getter, a database saver, a database loader and an
 * empty list.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The cast lets fetch run with a RemoteAccountI receiver. If the CompanyDataI passed in is not a
 * RemoteAccountI, the lambda throws ClassCastException when invoked, before any Observable is
 * returned.
 */
fun personalTrainingBookings(api: PerfectGymApi, db: PerfectGymDb): (CompanyDataI) -> Observable<FetchDataResult<List<DbPersonalTrainingBooking>>> = { companyData ->
    (companyData as RemoteAccountI).fetch(
        dbLoadParams = db::loadDbPersonalTrainingBookingsMaxTimestamp,
        apiGet = api::getPersonalTrainingBookings,
        dbSaveData = db::saveDbPersonalTrainingBookings,
        dbLoadData = db::loadDbPersonalTrainingBookings,
        emptyItem = emptyList()
    )
}

/**
 * Here fetch is called on the CompanyDataI itself, with no cast, unlike the bookings fetcher
 * above.
 */
fun personalTrainingTypes(api: PerfectGymApi, db: PerfectGymDb): (CompanyDataI) -> Observable<FetchDataResult<List<DbPersonalTrainingType>>> = { companyData ->
    companyData.fetch(
        dbLoadParams = db::loadDbPersonalTrainingTypesMaxTimestamp,
        apiGet = api::getPersonalTrainingTypes,
        dbSaveData = db::saveDbPersonalTrainingTypes,
        dbLoadData = db::loadDbPersonalTrainingTypes,
        emptyItem = emptyList()
    )
}
