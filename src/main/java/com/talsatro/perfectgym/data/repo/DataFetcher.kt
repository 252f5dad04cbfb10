/*
 * Declares the single-request fetch and booking operations. Each one takes one trigger value and
 * returns an output typed by that same trigger type and by a FetchDataResult. Most fetches yield
 * AllData. The company, membership, no-membership and who-is-in-club fetches, and the four booking
 * calls, yield narrower result types. The trigger types group the calls into TokenI,
 * RemoteAccountI, CompanyDataI and CompaniesI, plus one type for each booking action.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.PeopleInClubCount

/**
 * Methods here receive plain trigger values, while DataRepo's methods take Observable streams and
 * return outputs keyed on the same trigger interfaces.
 */
interface DataFetcher {
    fun fetchLoginData(trigger: RemoteAccountI): FetchOutput<RemoteAccountI, FetchDataResult<AllData>>
    fun fetchAccountSettingsData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>>
    fun fetchRemoteAccounts(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>>
    fun fetchDashboardData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    /**
     * Returns FetchOutputI rather than FetchOutput, as do fetchPerfectScore and both
     * personal-training booking calls; every other method returns FetchOutput.
     */
    fun fetchPersonalTrainings(trigger: CompanyDataI): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>
    fun fetchClassesData(trigger: CompaniesI): FetchOutput<CompaniesI, FetchDataResult<AllData>>
    fun fetchActivitiesData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>>
    fun fetchClubsData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchTrackingServices(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>>
    fun fetchPerfectScore(trigger: CompanyDataI): FetchOutputI<CompanyDataI, FetchDataResult<AllData>>
    fun fetchPushNotifications(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchRemoteAccountContracts(trigger: RemoteAccountI): FetchOutput<RemoteAccountI, FetchDataResult<AllData>>
    /**
     * Its result is CompanyData rather than AllData; fetchMembershipData and fetchNoMembershipData
     * likewise return their own specific types.
     */
    fun fetchCompanyData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<CompanyData>>
    fun fetchMembershipData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<MembershipData>>
    fun fetchProductsData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchReferrals(trigger: RemoteAccountI): FetchOutput<RemoteAccountI, FetchDataResult<AllData>>
    fun fetchNoMembershipData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<NoMembershipData>>
    fun fetchClassesBookingData(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchClassesRatings(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchClassesParticipants(trigger: RemoteAccountI): FetchOutput<RemoteAccountI, FetchDataResult<AllData>>
    fun fetchTrainers(trigger: CompanyDataI): FetchOutput<CompanyDataI, FetchDataResult<AllData>>
    fun fetchGoalsData(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<AllData>>
    /**
     * Yields a list of PeopleInClubCount rather than AllData, and is keyed on TokenI alone.
     */
    fun fetchWhoIsInClub(trigger: TokenI): FetchOutput<TokenI, FetchDataResult<List<PeopleInClubCount>>>

    /**
     * Class booking and cancelling both report ClassBookingInfo, but the cancel call takes its own
     * CancelClassI trigger.
     */
    fun bookClasses(trigger: BookClassI): FetchOutput<BookClassI, FetchDataResult<ClassBookingInfo>>
    fun unbookClasses(trigger: CancelClassI): FetchOutput<CancelClassI, FetchDataResult<ClassBookingInfo>>

    /**
     * Personal-training booking calls report a Long result rather than booking info.
     */
    fun bookPersonalTraining(trigger: BookPtI): FetchOutputI<BookPtI, FetchDataResult<Long>>
    fun cancelPersonalTrainingBooking(trigger: CancelPtI): FetchOutputI<CancelPtI, FetchDataResult<Long>>
}
