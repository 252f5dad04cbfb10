/*
 * Implements DataFetcher by handing out, per request, a fetcher built from the shared API client
 * and database, paired with the trigger that request takes. Each method only calls its fetcher
 * factory and wraps the result and the trigger in a FetchOutput, so what a fetch does, and when,
 * is decided by the factory and by the code that consumes the FetchOutput. Reads of account, club,
 * class and company data get both api and db, while the who-is-in-club lookup and the four booking
 * and cancelling actions get api only. Most reads report FetchDataResult<AllData>; company,
 * membership and no-membership reads have their own result types.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.repo.fetchers.accountSettingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.activitiesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.bookClass
import com.talsatro.perfectgym.data.repo.fetchers.bookingFetcher
import com.talsatro.perfectgym.data.repo.fetchers.bookPT
import com.talsatro.perfectgym.data.repo.fetchers.cancelPT
import com.talsatro.perfectgym.data.repo.fetchers.classesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesParticipantsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesRatingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.clubsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.companyDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.dashboardFetcher
import com.talsatro.perfectgym.data.repo.fetchers.goalsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.loginDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.membershipDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.noMembershipFetcher
import com.talsatro.perfectgym.data.repo.fetchers.perfectScoreFetcher
import com.talsatro.perfectgym.data.repo.fetchers.productsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.ptBookingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.pushNotificationsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.referralsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.remoteAccountDetailsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.remoteAccountsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.trackingServicesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.trainersFetcher
import com.talsatro.perfectgym.data.repo.fetchers.unbookClass
import com.talsatro.perfectgym.data.repo.fetchers.whoIsInClubFetcher
import com.talsatro.perfectgym.db.PerfectGymDb

/**
 * The same api and db instances are passed to every fetcher factory, so all fetches built here
 * share one client and one database; both are public vals.
 */
class PerfectGymDataFetcher(
    val api: PerfectGymApi,
    val db: PerfectGymDb
) : DataFetcher {
    /**
     * Token-triggered reads such as this one need only a token, not company data or a remote
     * account.
     */
    override fun fetchAccountSettingsData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>> =
            FetchOutput(accountSettingsFetcher(api, db), trigger)

    override fun fetchActivitiesData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>> =
            FetchOutput(activitiesFetcher(api, db), trigger)

    /**
     * The method name and the factory name differ: class booking data comes from bookingFetcher.
     */
    override fun fetchClassesBookingData(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(bookingFetcher(api, db), trigger)

    /**
     * This is the only method triggered by CompaniesI rather than a single CompanyDataI.
     */
    override fun fetchClassesData(trigger: CompaniesI): FetchOutput<CompaniesI, FetchDataResult<AllData>> =
            FetchOutput(classesFetcher(api, db), trigger)

    /**
     * Class participants are keyed by a remote account, unlike the class and rating reads, which
     * take company data.
     */
    override fun fetchClassesParticipants(trigger: RemoteAccountI)
            : FetchOutput<RemoteAccountI, FetchDataResult<AllData>> =
                FetchOutput(classesParticipantsFetcher(api, db), trigger)

    override fun fetchClassesRatings(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(classesRatingsFetcher(api, db), trigger)

    override fun fetchClubsData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
            FetchOutput(clubsFetcher(api, db), trigger)

    /**
     * Its result type is CompanyData, which matches the Failure type
     * DefaultCompanyDataErrorMapping produces.
     */
    override fun fetchCompanyData(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<CompanyData>> =
                FetchOutput(companyDataFetcher(api, db), trigger)

    override fun fetchDashboardData(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(dashboardFetcher(api, db), trigger)

    override fun fetchGoalsData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>> =
            FetchOutput(goalsFetcher(api, db), trigger)

    override fun fetchLoginData(trigger: RemoteAccountI)
            : FetchOutput<RemoteAccountI, FetchDataResult<AllData>> =
                FetchOutput(loginDataFetcher(api, db), trigger)

    /**
     * Reports MembershipData instead of AllData, matching the type DefaultMembershipErrorMapping
     * produces.
     */
    override fun fetchMembershipData(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<MembershipData>> =
                FetchOutput(membershipDataFetcher(api, db), trigger)

    /**
     * Reports NoMembershipData and needs only a token, matching the type
     * DefaultNoMembershipErrorMapping produces.
     */
    override fun fetchNoMembershipData(trigger: TokenI)
            : FetchOutput<TokenI, FetchDataResult<NoMembershipData>> =
                FetchOutput(noMembershipFetcher(api, db), trigger)

    override fun fetchPerfectScore(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(perfectScoreFetcher(api, db), trigger)

    /**
     * Personal trainings are read through ptBookingsFetcher, so this returns bookings rather than
     * a trainer list, which fetchTrainers covers.
     */
    override fun fetchPersonalTrainings(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(ptBookingsFetcher(api, db), trigger)

    override fun fetchProductsData(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(productsFetcher(api, db), trigger)

    override fun fetchPushNotifications(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(pushNotificationsFetcher(api, db), trigger)

    override fun fetchReferrals(trigger: RemoteAccountI)
            : FetchOutput<RemoteAccountI, FetchDataResult<AllData>> =
                FetchOutput(referralsFetcher(api, db), trigger)

    override fun fetchRemoteAccounts(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>> =
            FetchOutput(remoteAccountsFetcher(api, db), trigger)

    /**
     * Contracts come from remoteAccountDetailsFetcher, despite the differing name.
     */
    override fun fetchRemoteAccountContracts(trigger: RemoteAccountI)
            : FetchOutput<RemoteAccountI, FetchDataResult<AllData>> =
                FetchOutput(remoteAccountDetailsFetcher(api, db), trigger)

    override fun fetchTrackingServices(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>> =
            FetchOutput(trackingServicesFetcher(api, db), trigger)

    override fun fetchTrainers(trigger: CompanyDataI)
            : FetchOutput<CompanyDataI, FetchDataResult<AllData>> =
                FetchOutput(trainersFetcher(api, db), trigger)

    /**
     * Built from api alone, so nothing here gives this lookup the database; it reports a list of
     * PeopleInClubCount instead of AllData.
     */
    override fun fetchWhoIsInClub(trigger: TokenI)
            : FetchOutput<TokenI, FetchDataResult<List<PeopleInClubCount>>> =
                FetchOutput(whoIsInClubFetcher(api), trigger)

    /**
     * Booking and cancelling actions also get api only; a class booking and its cancellation both
     * report ClassBookingInfo.
     */
    override fun bookClasses(trigger: BookClassI): FetchOutput<BookClassI, FetchDataResult<ClassBookingInfo>> =
            FetchOutput(bookClass(api), trigger)

    override fun unbookClasses(trigger: CancelClassI): FetchOutput<CancelClassI, FetchDataResult<ClassBookingInfo>> =
            FetchOutput(unbookClass(api), trigger)

    /**
     * Personal-training booking and cancellation report a bare Long instead of a data object.
     */
    override fun bookPersonalTraining(trigger: BookPtI): FetchOutput<BookPtI, FetchDataResult<Long>> =
            FetchOutput(bookPT(api), trigger)

    override fun cancelPersonalTrainingBooking(trigger: CancelPtI): FetchOutput<CancelPtI, FetchDataResult<Long>> =
            FetchOutput(cancelPT(api), trigger)
}
