/*
 * Declares stream-driven versions of the fetch and booking operations. Each method takes
 * Observable inputs for the token, ids or request parameters, plus a triggerS stream of Unit. It
 * returns a FetchOutputI typed by a trigger interface and a FetchDataResult. The inputs line up
 * with the trigger type: token and remote id give RemoteAccountI; token, company id and remote id
 * give CompanyDataI; token alone gives TokenI. Since triggerS carries Unit, it can only signal
 * when to run, not what to fetch.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

import kotlin.Pair
import kotlin.Unit

/**
 * Every method returns FetchOutputI, while DataFetcher's methods mostly return FetchOutput and
 * take a single trigger value.
 */
interface DataRepo {

    /**
     * Takes only token and remote id streams and is typed by RemoteAccountI, the same trigger type
     * as DataFetcher.fetchLoginData.
     */
    fun fetchLoginData(
        tokenS: Observable<Optional<String>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>>

    /**
     * This is the only company-scoped fetch with a CompanyData result; the other CompanyDataI
     * fetches yield AllData, except fetchMembershipData.
     */
    fun fetchCompanyData(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<CompanyData>>

    /**
     * Takes only the token stream, so the output is typed by TokenI; fetchActivities,
     * fetchTrackingServices, fetchNoMembershipData, fetchWhoIsInHomeClub and fetchGoalsData follow
     * the same shape.
     */
    fun fetchAccountSettings(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>>

    fun fetchRemoteAccounts(
        tokenS: Observable<Optional<String>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>>

    fun fetchDashboardData(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchPersonalTrainingBookings(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    /**
     * This is the only method that takes a List of company ids instead of an Optional single id,
     * and the only one typed by CompaniesI.
     */
    fun fetchClasses(
        tokenS: Observable<Optional<String>>,
        companiesIdsS: Observable<List<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompaniesI, FetchDataResult<AllData>>

    fun fetchActivities(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>>

    fun fetchClubs(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchTrackingServices(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>>

    fun fetchPushNotifications(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchPerfectScore(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchRemoteAccountContracts(
        tokenS: Observable<Optional<String>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>>

    fun fetchMembershipData(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<MembershipData>>

    fun fetchProductsData(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchReferrals(
        tokenS: Observable<Optional<String>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>>

    /**
     * A token-only fetch whose result is NoMembershipData, a narrower type than the AllData most
     * fetches return.
     */
    fun fetchNoMembershipData(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<NoMembershipData>>

    /**
     * companyIdsS holds an Optional single Long, the same type as companyIdS elsewhere, and the
     * output is typed by CompanyDataI.
     */
    fun fetchBookingsData(
        tokenS: Observable<Optional<String>>,
        companyIdsS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchClassesRatings(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    fun fetchClassesParticipants(
        tokenS: Observable<Optional<String>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>>

    fun fetchTrainers(
        tokenS: Observable<Optional<String>>,
        companyIdS: Observable<Optional<Long>>,
        remoteIdS: Observable<Optional<Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>

    /**
     * The result is a List of PeopleInClubCount rather than AllData, keyed on the token stream
     * alone.
     */
    fun fetchWhoIsInHomeClub(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<List<PeopleInClubCount>>>

    fun fetchGoalsData(
        tokenS: Observable<Optional<String>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>>

    /**
     * classId is a plain Observable<Long>, not Optional like the id streams of the fetch methods;
     * the result is ClassBookingInfo.
     */
    fun bookClass(
        tokenS: Observable<Optional<String>>,
        classId: Observable<Long>,
        triggerS: Observable<Unit>
    ): FetchOutputI<BookClassI, FetchDataResult<ClassBookingInfo>>

    /**
     * bookingS emits a Pair of two Longs as one value, so both parts of a cancellation arrive
     * together; the result is ClassBookingInfo.
     */
    fun cancelClassBooking(
        tokenS: Observable<Optional<String>>,
        bookingS: Observable<Pair<Long, Long>>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CancelClassI, FetchDataResult<ClassBookingInfo>>

    /**
     * Booking parameters arrive as one BookPersonalTrainingParams stream, and the Long result is
     * reported through a BookPtI-typed output.
     */
    fun bookPt(
        tokenS: Observable<Optional<String>>,
        bookingParamsS: Observable<BookPersonalTrainingParams>,
        triggerS: Observable<Unit>
    ): FetchOutputI<BookPtI, FetchDataResult<Long>>

    /**
     * Mirrors bookPt, with CancelPersonalTrainingParams and a CancelPtI-typed output, and also
     * yields a Long.
     */
    fun cancelPtBooking(
        tokenS: Observable<Optional<String>>,
        cancelBookingParamsS: Observable<CancelPersonalTrainingParams>,
        triggerS: Observable<Unit>
    ): FetchOutputI<CancelPtI, FetchDataResult<Long>>
}
