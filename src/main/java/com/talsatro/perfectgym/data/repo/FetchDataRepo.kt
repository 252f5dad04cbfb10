/*
 * Implements DataRepo by wrapping each request in a FetchOutput built from two pieces: a lambda
 * and an object made from the caller's observables (TokenT, RemoteAccountT, CompanyDataT and
 * others). The lambda receives the input type named first in FetchOutputI, calls the matching
 * DataFetcher method and returns that result's streamS. The repository only hands the lambda over
 * and never calls it. It keeps no state besides dataFetcher, so every call returns a fresh
 * FetchOutput and no call order is required. Most reads yield FetchDataResult<AllData>; the
 * methods typed otherwise note it below.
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

/**
 * dataFetcher is the only dependency, and every method delegates to one of its methods. A new
 * endpoint therefore needs a DataFetcher method plus an override here that wraps it the same way.
 */
class FetchDataRepo(private val dataFetcher: DataFetcher) : DataRepo {

    /**
     * Token-only shape: TokenT gets tokenS and triggerS by position, so their order must match
     * TokenT's parameters. The lambda passes the TokenI to fetchAccountSettingsData.
     */
    override fun fetchAccountSettings(
            tokenS: Observable<Optional<String>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>> = FetchOutput({ token: TokenI ->
        dataFetcher.fetchAccountSettingsData(token).streamS
    }, TokenT(tokenS, triggerS))

    /**
     * Same token-only shape as fetchAccountSettings, delegating to fetchActivitiesData.
     */
    override fun fetchActivities(
            tokenS: Observable<Optional<String>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>> = FetchOutput({ token: TokenI ->
        dataFetcher.fetchActivitiesData(token).streamS
    }, TokenT(tokenS, triggerS))

    /**
     * The builder here is BookClassFetchT rather than CompanyDataT, yet the lambda still receives
     * a CompanyDataI. It calls fetchClassesBookingData, a name unlike this method's, so search for
     * that name when tracing it. Named arguments keep the four streams bound to the right
     * parameters whatever their declared order.
     */
    override fun fetchBookingsData(
            tokenS: Observable<Optional<String>>,
            companyIdsS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchClassesBookingData(companyData).streamS
    }, BookClassFetchT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            companyId = companyIdsS,
            trigger = triggerS
    ))

    /**
     * The only read that takes a list of company ids instead of one Optional id. CompaniesT
     * receives that list as companyIdS and yields the CompaniesI that fetchClassesData consumes.
     */
    override fun fetchClasses(
            tokenS: Observable<Optional<String>>,
            companiesIdsS: Observable<List<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompaniesI, FetchDataResult<AllData>> = FetchOutput({ companies: CompaniesI ->
        dataFetcher.fetchClassesData(companies).streamS
    }, CompaniesT(
            token = tokenS,
            companyIdS = companiesIdsS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Remote-account shape: RemoteAccountT is given the token, the remote account id and the
     * trigger, and its RemoteAccountI goes to fetchClassesParticipants. No company id is involved.
     */
    override fun fetchClassesParticipants(
            tokenS: Observable<Optional<String>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>> = FetchOutput({ remoteAccount: RemoteAccountI ->
        dataFetcher.fetchClassesParticipants(remoteAccount).streamS
    }, RemoteAccountT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape: CompanyDataT gets the token, company id, remote id and trigger, and its
     * CompanyDataI goes to fetchClassesRatings. The remote id parameter is named remoteAccount on
     * CompanyDataT but remoteAccountId on RemoteAccountT and BookClassFetchT.
     */
    override fun fetchClassesRatings(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchClassesRatings(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape, identical to fetchClassesRatings apart from delegating to fetchClubsData.
     */
    override fun fetchClubs(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchClubsData(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape, but the result is typed FetchDataResult<CompanyData> instead of AllData, so
     * callers receive CompanyData directly.
     */
    override fun fetchCompanyData(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<CompanyData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchCompanyData(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape delegating to fetchDashboardData, with the result typed as AllData.
     */
    override fun fetchDashboardData(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchDashboardData(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Token-only shape delegating to fetchGoalsData.
     */
    override fun fetchGoalsData(
            tokenS: Observable<Optional<String>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<AllData>> = FetchOutput({ token: TokenI ->
        dataFetcher.fetchGoalsData(token).streamS
    }, TokenT(tokenS, triggerS))

    /**
     * Remote-account shape delegating to fetchLoginData. It takes a token and a remote id but no
     * company id.
     */
    override fun fetchLoginData(
            tokenS: Observable<Optional<String>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>> = FetchOutput({ remoteAccount: RemoteAccountI ->
        dataFetcher.fetchLoginData(remoteAccount).streamS
    }, RemoteAccountT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape whose result is FetchDataResult<MembershipData> rather than AllData.
     */
    override fun fetchMembershipData(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<MembershipData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchMembershipData(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Token-only shape whose result is FetchDataResult<NoMembershipData>. Unlike
     * fetchMembershipData, it takes neither a company id nor a remote id.
     */
    override fun fetchNoMembershipData(
            tokenS: Observable<Optional<String>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<NoMembershipData>> = FetchOutput({ token: TokenI ->
        dataFetcher.fetchNoMembershipData(token).streamS
    }, TokenT(tokenS, triggerS))

    /**
     * Company shape delegating to fetchPerfectScore.
     */
    override fun fetchPerfectScore(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchPerfectScore(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape; the fetcher method it calls is named fetchPersonalTrainings, not after this
     * method.
     */
    override fun fetchPersonalTrainingBookings(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchPersonalTrainings(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape delegating to fetchProductsData.
     */
    override fun fetchProductsData(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchProductsData(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Company shape delegating to fetchPushNotifications.
     */
    override fun fetchPushNotifications(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchPushNotifications(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Remote-account shape delegating to fetchReferrals.
     */
    override fun fetchReferrals(
            tokenS: Observable<Optional<String>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>> = FetchOutput({ remoteAccount: RemoteAccountI ->
        dataFetcher.fetchReferrals(remoteAccount).streamS
    }, RemoteAccountT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Remote-account shape delegating to fetchRemoteAccounts. Its remote id stream goes into
     * RemoteAccountT exactly as in the other remote-account reads.
     */
    override fun fetchRemoteAccounts(
            tokenS: Observable<Optional<String>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>> = FetchOutput({ remoteAccount: RemoteAccountI ->
        dataFetcher.fetchRemoteAccounts(remoteAccount).streamS
    }, RemoteAccountT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Remote-account shape delegating to fetchRemoteAccountContracts.
     */
    override fun fetchRemoteAccountContracts(
            tokenS: Observable<Optional<String>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<RemoteAccountI, FetchDataResult<AllData>> = FetchOutput({ remoteAccount: RemoteAccountI ->
        dataFetcher.fetchRemoteAccountContracts(remoteAccount).streamS
    }, RemoteAccountT(
            token = tokenS,
            remoteAccountId = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Token-only shape written on one line. It is built the same way as the other TokenT methods
     * and delegates to fetchTrackingServices.
     */
    override fun fetchTrackingServices(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<AllData>> =
            FetchOutput({ token: TokenI -> dataFetcher.fetchTrackingServices(token).streamS }, TokenT(tokenS, triggerS))

    /**
     * Company shape delegating to fetchTrainers.
     */
    override fun fetchTrainers(
            tokenS: Observable<Optional<String>>,
            companyIdS: Observable<Optional<Long>>,
            remoteIdS: Observable<Optional<Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = FetchOutput({ companyData: CompanyDataI ->
        dataFetcher.fetchTrainers(companyData).streamS
    }, CompanyDataT(
            token = tokenS,
            companyId = companyIdS,
            remoteAccount = remoteIdS,
            trigger = triggerS
    ))

    /**
     * Token-only shape whose result is a list of PeopleInClubCount. It delegates to
     * fetchWhoIsInClub, and no club id is passed from here.
     */
    override fun fetchWhoIsInHomeClub(
            tokenS: Observable<Optional<String>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<TokenI, FetchDataResult<List<PeopleInClubCount>>> = FetchOutput({ token: TokenI ->
        dataFetcher.fetchWhoIsInClub(token).streamS
    }, TokenT(tokenS, triggerS))

    /**
     * First of four write operations. classId is a plain Observable<Long>, not Optional like the
     * ids above. BookClassT combines it with the token and trigger into the BookClassI that
     * bookClasses receives, and the result is FetchDataResult<ClassBookingInfo>.
     */
    override fun bookClass(
            tokenS: Observable<Optional<String>>,
            classId: Observable<Long>,
            triggerS: Observable<Unit>
    ): FetchOutputI<BookClassI, FetchDataResult<ClassBookingInfo>> = FetchOutput({ bookClass: BookClassI ->
        dataFetcher.bookClasses(bookClass).streamS
    }, BookClassT(
            token = tokenS,
            classId = classId,
            trigger = triggerS
    ))

    /**
     * bookingS carries a Pair<Long, Long>; this method does not interpret either half and only
     * passes the stream to CancelClassT. unbookClasses gets the resulting CancelClassI, and the
     * result type is the same ClassBookingInfo as bookClass.
     */
    override fun cancelClassBooking(
            tokenS: Observable<Optional<String>>,
            bookingS: Observable<Pair<Long, Long>>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CancelClassI, FetchDataResult<ClassBookingInfo>> = FetchOutput({ cancelClass: CancelClassI ->
        dataFetcher.unbookClasses(cancelClass).streamS
    }, CancelClassT(
            token = tokenS,
            bookingS = bookingS,
            trigger = triggerS
    ))

    /**
     * BookPtT wraps the BookPersonalTrainingParams stream with the token and trigger. The stream
     * from bookPersonalTraining is typed FetchDataResult<Long>, so the caller gets a Long rather
     * than a booking object.
     */
    override fun bookPt(
            tokenS: Observable<Optional<String>>,
            bookingParamsS: Observable<BookPersonalTrainingParams>,
            triggerS: Observable<Unit>
    ): FetchOutputI<BookPtI, FetchDataResult<Long>> = FetchOutput({ bookPt: BookPtI ->
        dataFetcher.bookPersonalTraining(bookPt).streamS
    }, BookPtT(
            token = tokenS,
            bookingParamsS = bookingParamsS,
            trigger = triggerS
    ))

    /**
     * Mirror of bookPt for cancellation: CancelPtT wraps the CancelPersonalTrainingParams stream.
     * The result of cancelPersonalTrainingBooking is also FetchDataResult<Long>.
     */
    override fun cancelPtBooking(
            tokenS: Observable<Optional<String>>,
            cancelBookingParamsS: Observable<CancelPersonalTrainingParams>,
            triggerS: Observable<Unit>
    ): FetchOutputI<CancelPtI, FetchDataResult<Long>> = FetchOutput({ cancelPt: CancelPtI ->
        dataFetcher.cancelPersonalTrainingBooking(cancelPt).streamS
    }, CancelPtT(
            token = tokenS,
            cancelBookingParamsS = cancelBookingParamsS,
            trigger = triggerS
    ))
}
