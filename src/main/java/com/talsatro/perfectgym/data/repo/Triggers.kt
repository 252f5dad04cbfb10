/*
 * Input bundles for the fetchers. Each holds the token stream and the trigger, and the narrower
 * interfaces add the ids or parameters that one kind of request needs. The interfaces extend each
 * other (TokenI, then RemoteAccountI, then CompanyDataI or CompaniesI), so a fetcher written for
 * TokenI runs on any of them. The classes ending in T only hold the streams they are given and
 * subscribe to nothing, so no stream runs until a fetcher uses it.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The inputs of a fetch: the user token, and the trigger that starts one request each time it
 * emits.
 */
interface TokenI {
    val tokenS: Observable<Optional<String>>
    /**
     * Emits Unit, so a trigger carries no data; what a request needs comes from the other streams.
     */
    val triggerS: Observable<Unit>
}

/**
 * Adds the selected remote account (membership); a request waits for a present id.
 */
interface RemoteAccountI : TokenI {
    val remoteAccountId: Observable<Optional<Long>>
}

/**
 * Adds the company whose data is fetched.
 */
interface CompanyDataI : RemoteAccountI {
    val companyIdS: Observable<Optional<Long>>
}

/**
 * Adds several companies; company-scoped lists are fetched once per id.
 */
interface CompaniesI : RemoteAccountI {
    val companiesIdsS: Observable<List<Long>>
}

/**
 * The class to book comes with each trigger.
 */
interface BookClassI : TokenI {
    val classIdS: Observable<Long>
}

/**
 * The booking to cancel comes with each trigger, as (bookingId, classesId).
 */
interface CancelClassI : TokenI {
    val bookingS: Observable<Pair<Long, Long>>
}

/**
 * Like BookClassI, but each trigger brings a full BookPersonalTrainingParams, which bookPT zips
 * one for one with triggerS.
 */
interface BookPtI : TokenI {
    val bookingParamsS: Observable<BookPersonalTrainingParams>
}

/**
 * Each trigger brings one CancelPersonalTrainingParams, which cancelPT zips one for one with
 * triggerS.
 */
interface CancelPtI : TokenI {
    val cancelBookingParamsS: Observable<CancelPersonalTrainingParams>
}

/**
 * Keeps both streams exactly as given.
 */
class TokenT(
        override val tokenS: Observable<Optional<String>>,
        override val triggerS: Observable<Unit>
) : TokenI

/**
 * Takes its arguments in the order token, remote account, trigger, which differs from the other
 * classes here, so named arguments keep streams of the same type apart.
 */
class RemoteAccountT(
        token: Observable<Optional<String>>,
        override val remoteAccountId: Observable<Optional<Long>>,
        trigger: Observable<Unit>
) : RemoteAccountI {
    override val tokenS = token
    override val triggerS = trigger
}

/**
 * companyId comes before remoteAccount here, while BookClassFetchT takes them the other way round.
 * Both are Observable<Optional<Long>>, so swapped arguments still compile.
 */
class CompanyDataT(
        token: Observable<Optional<String>>,
        companyId: Observable<Optional<Long>>,
        remoteAccount: Observable<Optional<Long>>,
        trigger: Observable<Unit>
) : CompanyDataI {
    override val tokenS = token
    override val companyIdS = companyId
    override val remoteAccountId = remoteAccount
    override val triggerS = trigger
}

/**
 * The input of the class bookings fetch (FetchDataRepo.fetchBookingsData).
 */
class BookClassFetchT(
        token: Observable<Optional<String>>,
        override val remoteAccountId: Observable<Optional<Long>>,
        companyId: Observable<Optional<Long>>,
        trigger: Observable<Unit>
) : CompanyDataI {
    override val tokenS = token
    override val companyIdS = companyId
    override val triggerS = trigger
}

/**
 * The constructor parameter companyIdS becomes companiesIdsS and carries a whole list of ids per
 * emission.
 */
class CompaniesT(
        token: Observable<Optional<String>>,
        companyIdS: Observable<List<Long>>,
        override val remoteAccountId: Observable<Optional<Long>>,
        trigger: Observable<Unit>
) : CompaniesI {
    override val tokenS = token
    override val companiesIdsS = companyIdS
    override val triggerS = trigger
}

/**
 * bookClass zips classId with trigger, so each emission of one must be matched by exactly one of
 * the other.
 */
class BookClassT(
        token: Observable<Optional<String>>,
        classId: Observable<Long>,
        trigger: Observable<Unit>
) : BookClassI {
    override val tokenS = token
    override val classIdS = classId
    override val triggerS = trigger
}

/**
 * bookingS emits Pair(bookingId, classesId), which unbookClass destructures in that order.
 */
class CancelClassT(
        token: Observable<Optional<String>>,
        override val bookingS: Observable<Pair<Long, Long>>,
        trigger: Observable<Unit>
) : CancelClassI {
    override val tokenS = token
    override val triggerS = trigger
}

class BookPtT(
        token: Observable<Optional<String>>,
        override val bookingParamsS: Observable<BookPersonalTrainingParams>,
        trigger: Observable<Unit>
) : BookPtI {
    override val tokenS = token
    override val triggerS = trigger
}

class CancelPtT(
        token: Observable<Optional<String>>,
        override val cancelBookingParamsS: Observable<CancelPersonalTrainingParams>,
        trigger: Observable<Unit>
) : CancelPtI {
    override val tokenS = token
    override val triggerS = trigger
}
