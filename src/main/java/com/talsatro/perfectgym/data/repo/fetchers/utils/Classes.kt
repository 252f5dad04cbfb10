/*
 * Builds one factory for each kind of class-related data. Each factory takes the API client and
 * the database and returns a function with a receiver. When that function is invoked, it passes
 * fetch a local reader built from db, a remote reader built from api and a store built from db.
 * The receiver type (CompanyDataI, RemoteAccountI, TokenI or CompaniesI) is the context a caller
 * must supply to run the returned function. Most factories also pass a database loader lambda and
 * emptyList(); the two multi-company factories pass only the three helpers. Nothing is cached
 * here, and the helpers are rebuilt on every invocation.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * The helpers are constructed inside the lambda body, so each call of the returned function builds
 * fresh ones from the captured api and db. In this file, only this loader takes an argument: a
 * company id, which it forwards to loadDbClassesForCompany.
 */
fun classes(api: PerfectGymApi,
            db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbClasses>>> =
        {
            fetch(classesLocal(db),
                    classesRemote(api),
                    classesStore(db),
                    { companyId -> db.loadDbClassesForCompany(companyId) },
                    emptyList())
        }

/**
 * Requires a RemoteAccountI receiver. The loader takes no argument and reads bookings with
 * loadDbClassBookings, and emptyList() is the final argument.
 */
fun classesBookings(api: PerfectGymApi,
                    db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbClassBooking>>> =
        {
            fetch(classesBookingsLocal(db),
                    classesBookingsRemote(api),
                    classesBookingsStore(db),
                    { db.loadDbClassBookings() },
                    emptyList())
        }

/**
 * Follows the same RemoteAccountI shape as bookings, with loadDbClassesParticipants as the loader.
 */
fun classesParticipants(api: PerfectGymApi,
                        db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbClassesParticipant>>> =
        {
            fetch(classesParticipantsLocal(db),
                    classesParticipantsRemote(api),
                    classesParticipantsStore(db),
                    { db.loadDbClassesParticipants() },
                    emptyList())
        }

/**
 * Follows the same RemoteAccountI shape, with loadDbClassesRatings as the loader.
 */
fun classesRatings(api: PerfectGymApi,
                   db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbClassesRating>>> =
        {
            fetch(classesRatingsLocal(db),
                    classesRatingsRemote(api),
                    classesRatingsStore(db),
                    { db.loadDbClassesRatings() },
                    emptyList())
        }

/**
 * Only a TokenI receiver is needed here, as for the rating summaries and type tags further down.
 */
fun classesTags(api: PerfectGymApi,
                db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbClassesTag>>> =
        {
            fetch(classesTagsLocal(db),
                    classesTagsRemote(api),
                    classesTagsStore(db),
                    { db.loadDbClassesTags() },
                    emptyList())
        }

/**
 * The receiver is CompanyDataI, as in classes. Even so, the loader is an explicit zero-argument
 * lambda and calls loadDbClassesTypes with no company id.
 */
fun classesTypes(api: PerfectGymApi,
                 db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbClassesType>>> =
        {
            fetch(classesTypesLocal(db),
                    classesTypesRemote(api),
                    classesTypesStore(db),
                    { -> db.loadDbClassesTypes() },
                    emptyList())
        }

/**
 * Passes fetch only the three helpers, with no loader and no empty-list argument, and the receiver
 * is CompaniesI rather than a single company's data.
 */
fun classesTypesMultipleCompanies(api: PerfectGymApi,
                                  db: PerfectGymDb): CompaniesI.() -> Observable<FetchDataResult<List<DbClassesType>>> =
        {
            fetch(classesTypesMultipleCompaniesLocal(db),
                    classesTypesMultipleCompaniesRemote(api),
                    classesTypesMultipleCompaniesStore(db))
        }

/**
 * Uses a TokenI receiver, with loadDbClassesTypesRatingSummaries as the loader.
 */
fun classesTypesRatingSummaries(api: PerfectGymApi,
                                db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbClassesTypesRatingSummary>>> =
        {
            fetch(classesTypesRatingSummariesLocal(db),
                    classesTypesRatingSummariesRemote(api),
                    classesTypesRatingSummariesStore(db),
                    { db.loadDbClassesTypesRatingSummaries() },
                    emptyList())
        }

/**
 * The loader calls loadDbClassesTypesTags, whose name is ordered differently from this factory's
 * name and its helpers' names.
 */
fun classesTypeTags(api: PerfectGymApi,
                    db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbClassesTypeTag>>> =
        {
            fetch(classesTypeTagsLocal(db),
                    classesTypeTagsRemote(api),
                    classesTypeTagsStore(db),
                    { db.loadDbClassesTypesTags() },
                    emptyList())
        }

/**
 * The loader calls loadUnratedClassesVisits, whereas each other loader's name matches its
 * factory's data type.
 */
fun classesVisits(api: PerfectGymApi,
                  db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbClassesVisit>>> =
        {
            fetch(classesVisitsLocal(db),
                    classesVisitsRemote(api),
                    classesVisitsStore(db),
                    { db.loadUnratedClassesVisits() },
                    emptyList())
        }

/**
 * Follows the same RemoteAccountI shape, with loadDbFavouriteClasses as the loader.
 */
fun favouriteClasses(api: PerfectGymApi,
                     db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbFavouriteClassType>>> =
        {
            fetch(favouriteClassesLocal(db),
                    favouriteClassesRemote(api),
                    favouriteClassesStore(db),
                    { db.loadDbFavouriteClasses() },
                    emptyList())
        }

/**
 * Has the same three-argument shape and CompaniesI receiver as classesTypesMultipleCompanies, but
 * returns DbClasses lists.
 */
fun multipleCompaniesClasses(api: PerfectGymApi,
                             db: PerfectGymDb): CompaniesI.() -> Observable<FetchDataResult<List<DbClasses>>> =
        {
            fetch(multipleCompaniesClassesLocal(db),
                    multipleCompaniesClassesRemote(api),
                    multipleCompaniesClassesStore(db))
        }
