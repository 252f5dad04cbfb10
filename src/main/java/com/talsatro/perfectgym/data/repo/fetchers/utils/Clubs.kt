/*
 * Builds factories for club-related data sets. Each factory takes the API and the database and
 * returns a lambda whose receiver (a token, company data or remote account context) is in scope
 * when it calls fetch. Every lambda passes fetch, in the same order, a cached source, a remote
 * source, a store step and a database loader, all built from the captured api and db. The
 * factories differ only in element type, receiver type and the helpers they pass in.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

// Each function returns a fetcher that runs against its receiver, falling back to an empty list.
fun clubs(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbClub>>> = {
        fetch(clubsCached(db), clubsRemote(api), clubsStored(db), db::loadDbClubs, emptyList())
}

/**
 * The cached, remote and stored helpers are called inside the lambda body, so they are rebuilt on
 * every run of the returned lambda rather than once when clubsLimits is called.
 */
fun clubsLimits(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbClubLimit>>> = {
        fetch(clubsLimitsCached(db), clubsLimitsRemote(api), clubsLimitsStored(db), db::loadDbClubLimits, emptyList())
}

fun clubsPhotos(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbClubPhoto>>> = {
        fetch(clubsPhotosCached(db), clubsPhotosRemote(api), clubsPhotosStored(db), db::loadDbClubsPhotos, emptyList())
}

/**
 * Loads through db::loadDbUrls, the same loader that urls uses below, but its cached, remote and
 * stored helpers are the clubUrls ones.
 */
fun clubUrls(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbUrl>>> = {
        fetch(clubUrlsCached(db), clubUrlsRemote(api), clubUrlsStored(db), db::loadDbUrls, emptyList())
}

fun contacts(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbContact>>> = {
        fetch(contactsCached(db), contactsRemote(api), contactsStored(db), db::loadDbContacts, emptyList())
}

fun equipment(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbEquipment>>> = {
        fetch(equipmentCached(db), equipmentRemote(api), equipmentStored(db), db::loadDbEquipment, emptyList())
}

/**
 * The only factory here with a RemoteAccountI receiver; clubs uses TokenI and all the others use
 * CompanyDataI.
 */
fun favouriteClubs(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbFavouriteClub>>> = {
        fetch(favouriteClubsCached(db), favouriteClubsRemote(api), favouriteClubsStored(db), db::loadDbFavouriteClubs, emptyList())
}

fun openingHours(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbOpeningHours>>> = {
        fetch(openingHoursCached(db), openingHoursRemote(api), openingHoursStored(db), db::loadDbOpeningHours, emptyList())
}

fun openingHoursExceptions(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbOpeningHoursExceptions>>> = {
        fetch(openingHoursExceptionsCached(db), openingHoursExceptionsRemote(api), openingHoursExceptionsStored(db), db::loadDbOpeningHoursExceptions, emptyList())
}

/**
 * Shares the DbUrl element type and db::loadDbUrls with clubUrls, so both read rows through the
 * same database loader.
 */
fun urls(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbUrl>>> = {
        fetch(urlsCached(db), urlsRemote(api), urlsStored(db), db::loadDbUrls, emptyList())
}
