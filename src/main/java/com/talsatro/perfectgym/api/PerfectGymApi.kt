/*
 * Declares every remote call in the app's own types, each returning an RxJava Single. Requests
 * take plain values and answers come back as app classes. PerfectGymService, the HTTP form, takes
 * string maps, multipart parts and typed params objects, and some of its answers are wire DTOs, so
 * an implementation has to sit between the two and convert both ways. The comment groups sort the
 * calls into one-shot actions (sign-in, account, games, integrations, check-in, classes, payments,
 * trainings) and list getters. The list getters are scoped to the user, to one remote account
 * (remoteAccountId) or to one company (companyId).
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.FamilyBookingLink
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.JoinChallengeResponse
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.StreamingLink
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult
import io.reactivex.Single
import java.io.File

/**
 * The remote API. The calls made before sign-in (resetPassword, register, login, loginWithFacebook,
 * onlineJoin, verifyEmail) take no token; every other call takes the user token first. The list
 * getters return the rows changed since the given timestamp (the local maximum), removals included
 * as rows with isDeleted set.
 */
interface PerfectGymApi {
    // Authorization
    fun resetPassword(email: String): Single<EmptyResponse>
    /**
     * Unlike its neighbours in this group, it needs a user token, so it can only be called once a
     * token exists.
     */
    fun resendEmailConfirmationLink(token: String): Single<EmptyResponse>
    /**
     * The HTTP form of this call takes a single Map<String, String> body rather than four separate
     * strings, so the wire field names are set in the implementation.
     */
    fun register(firstName: String, lastName: String, email: String, password: String): Single<AuthorizeResponse>
    /**
     * Returns the same AuthorizeResponse as register, so both sign-in paths give callers one
     * result type.
     */
    fun login(email: String, password: String): Single<AuthorizeResponse>
    /**
     * The HTTP call takes AuthorizeWithFacebookParams and answers with
     * AccountAuthorizationGoApiResult, so an implementation wraps the token on the way out and
     * converts the answer to AuthorizeResponse on the way back.
     */
    fun loginWithFacebook(facebookToken: String): Single<AuthorizeResponse>
    /**
     * The HTTP call also yields a String, so this result can pass through without a conversion
     * type.
     */
    fun onlineJoin(): Single<String>
    /**
     * Only the nested Action type is exposed, while the HTTP call yields the whole
     * VerifyEmailGoApiResult, so callers never see the rest of that result.
     */
    fun verifyEmail(email: String): Single<VerifyEmailGoApiResult.Action>

    // Account
    fun sendNewUserStarted(token: String): Single<EmptyResponse>
    /**
     * Callers get EmptyResponse where the HTTP call yields Unit; the same swap applies to every
     * EmptyResponse method here.
     */
    fun refreshUserData(token: String): Single<EmptyResponse>
    /**
     * The answer type is shared with updateAccountPhoto, so both update paths give callers the
     * same result shape.
     */
    fun updateAccount(token: String, params: UpdateAccountParams): Single<UpdateAccountResponse>
    /**
     * Takes a plain File, while the HTTP call needs a MultipartBody.Part, so building the
     * multipart part is the implementation's job.
     */
    fun updateAccountPhoto(token: String, photo: File): Single<UpdateAccountResponse>
    fun updateAccountNotificationsSettings(token: String, params: UpdateAccountNotificationsSettingsParams): Single<EmptyResponse>
    /**
     * Reads a list of settings, while updateAccountPrivacySettings writes a single
     * AccountPrivacySettings, so each change goes up one entry per call.
     */
    fun getAccountPrivacySettings(token: String): Single<List<AccountPrivacySettings>>
    fun updateAccountPrivacySettings(token: String, settings: AccountPrivacySettings): Single<EmptyResponse>
    /**
     * The remote account is named only by its id, which the HTTP call puts in the URL path with no
     * body.
     */
    fun selectRemoteAccount(token: String, remoteAccountId: Long): Single<EmptyResponse>
    /**
     * Goes out as a typed params body, and the answer carries no data beyond success or failure.
     */
    fun discoverRemoteAccount(token: String, params: ApiDiscoverRemoteAccountsParams): Single<EmptyResponse>
    /**
     * Takes a bare Firebase token string, while the HTTP call sends an untyped string map; the
     * RegisterDeviceResponse type passes through unchanged.
     */
    fun registerDevice(token: String, firebaseToken: String): Single<RegisterDeviceResponse>
    /**
     * Unlike registerDevice, this one takes a typed FirebaseDeviceRegistrationParams object, which
     * goes out as the body as it is.
     */
    fun updateDeviceRegistration(token: String, params: FirebaseDeviceRegistrationParams): Single<EmptyResponse>
    /**
     * The registration id is a String and becomes a URL path segment.
     */
    fun unregisterDevice(token: String, registrationId: String): Single<EmptyResponse>

    // Club games
    fun joinChallenge(token: String, challengeId: Long, trackingServiceId: Long?): Single<JoinChallengeResponse>
    /**
     * Needs only the challenge id and hits the same path as joinChallenge with DELETE instead of
     * POST.
     */
    fun dropChallenge(token: String, challengeId: Long): Single<EmptyResponse>
    /**
     * Follows joinChallenge exactly, including the nullable tracking service id, but answers with
     * its own JoinCompetitionResponse.
     */
    fun joinCompetition(token: String, competitionId: Long, trackingServiceId: Long?): Single<JoinCompetitionResponse>
    /**
     * The counterpart of joinCompetition, with DELETE on the same join path.
     */
    fun leaveCompetition(token: String, competitionId: Long): Single<EmptyResponse>

    // Activities, integrations and goals
    fun deleteTimelineActivity(token: String, activityId: Long): Single<EmptyResponse>
    /**
     * First OAuth 1.0a step: the returned request token is the one the user authorizes before
     * connectOAuth1Service runs.
     */
    fun getRequestTokenForOAuth1Service(token: String, serviceId: Long): Single<RequestTokenResponse>
    /**
     * Second OAuth 1.0a step: oauthToken and oauthVerifier come back after the user authorizes,
     * and both end up in one map body on the HTTP side.
     */
    fun connectOAuth1Service(token: String, serviceId: Long, oauthToken: String, oauthVerifier: String): Single<ConnectIntegrationResponse>
    /**
     * OAuth 2 has no request-token step, so a single call exchanges the authorization code for a
     * connection.
     */
    fun connectOAuth2Service(token: String, serviceId: Long, code: String): Single<ConnectIntegrationResponse>
    /**
     * Takes a connection id rather than a service id, because a user's connection is a separate
     * row from the service itself.
     */
    fun disconnectTrackingService(token: String, trackingServiceConnectionId: Long): Single<EmptyResponse>
    /**
     * The Boolean is sent as a map body, not as a query flag, so the key name is fixed in the
     * implementation.
     */
    fun updateActivityConfiguration(token: String, configurationId: Long, turnOn: Boolean): Single<EmptyResponse>
    /**
     * The CreateGoalParam object goes out unchanged as the request body.
     */
    fun createGoal(token: String, goal: CreateGoalParam): Single<CreateGoalResponse>
    /**
     * Ends a goal by its id through a bodiless POST; the answer type is EndGoalResponse.
     */
    fun endGoal(token: String, goalId: Long): Single<EndGoalResponse>

    // Check-in and referrals
    fun generateQrCode(token: String, clubId: Long): Single<GenerateQrCodeResponse>
    /**
     * Takes nothing but the token; the referral is generated for whoever that token belongs to.
     */
    fun generateReferral(token: String): Single<GenerateReferralResponse>

    // Classes and clubs
    fun rateClass(token: String, params: RateClassParams): Single<EmptyResponse>
    /**
     * Keyed by a classes-visit id, not a class id, since the HTTP path is built on classes-visits.
     */
    fun dismissClassRating(token: String, classesVisitId: Long): Single<EmptyResponse>
    /**
     * Takes a bare classId, while the HTTP call needs a GenerateStreamingLinkParams body; the DTO
     * it returns is converted by asStreamingLink.
     */
    fun generateStreamingLink(token: String, classId: Long): Single<StreamingLink>
    /**
     * Booking and unbooking both answer with ClassBookingInfo, so callers get the same type either
     * way.
     */
    fun bookClass(token: String, classId: Long): Single<ClassBookingInfo>
    /**
     * Needs both ids because the HTTP path nests the booking under its class.
     */
    fun unbookClass(token: String, bookingId: Long, classId: Long): Single<ClassBookingInfo>
    /**
     * Takes no timestamp, so every call fetches the whole list again.
     */
    fun getPeopleInClubs(token: String): Single<List<PeopleInClubCount>>
    /**
     * Adding and removing a favourite use PUT and DELETE on one path, so repeating a call asks the
     * server for the same end state.
     */
    fun addClubToFavourites(token: String, clubId: Long): Single<EmptyResponse>
    fun removeClubFromFavourites(token: String, clubId: Long): Single<EmptyResponse>
    /**
     * Same add and remove pattern as clubs, here keyed by trainer id.
     */
    fun addTrainerToFavourites(token: String, trainerId: Long): Single<EmptyResponse>
    fun removeTrainerFromFavourites(token: String, trainerId: Long): Single<EmptyResponse>
    /**
     * Same pattern again, here keyed by classes-type id.
     */
    fun addClassesTypeToFavourites(token: String, classesTypeId: Long): Single<EmptyResponse>
    fun removeClassesTypeFromFavourites(token: String, classesTypeId: Long): Single<EmptyResponse>

    // Payments, contracts and bookings opened in the browser
    fun generatePaymentLink(token: String, params: GeneratePaymentLinkParams): Single<GeneratePaymentLinkResponse>
    /**
     * A single status per call; polling, if any, is left to the caller.
     */
    fun getPaymentStatus(token: String, paymentId: String): Single<PaymentStatus>
    /**
     * Returns a list, so one request can price several products.
     */
    fun getDiscountedProductPrice(token: String, params: DiscountedProductPriceParams): Single<List<DiscountedProductPrice>>
    /**
     * The three link generators each take their own params object and return their own link type.
     */
    fun generateFacilityBookingLink(token: String, params: GenerateFacilityBookingLinkParams): Single<FacilityBookingLink>
    fun generateFamilyBookingLink(token: String, params: GenerateFamilyBookingLinkParams): Single<FamilyBookingLink>
    fun generateCreateContractLink(token: String, params: GenerateCreateContractLinkParams): Single<CreateContractLink>
    /**
     * The contract id is a String and the remote account id a Long; both become path segments.
     */
    fun generateContractFreezeLink(token: String, remoteAccountId: Long, contractId: String): Single<ContractFreezeLink>

    // Personal trainings
    fun getAllPersonalTrainings(token: String, trainerId: Long, clubId: Long): Single<List<PersonalTraining>>
    /**
     * The answer is a bare Long.
     */
    fun bookPersonalTraining(token: String, params: BookPersonalTrainingParams): Single<Long>
    /**
     * Cancelling also answers with a bare Long and takes its own params object.
     */
    fun cancelPersonalTraining(token: String, params: CancelPersonalTrainingParams): Single<Long>

    // Lists of the user
    fun getAccounts(token: String, sinceTimestamp: Long): Single<List<DbAccount>>
    fun getAccountNotificationsSettings(token: String, sinceTimestamp: Long): Single<List<DbAccountNotificationsSettings>>
    fun getAccountProducts(token: String, sinceTimestamp: Long): Single<List<DbAccountProduct>>
    /**
     * Remote accounts arrive here as DbRemoteAccount rows, not as the RemoteAccountDetails that
     * selectedAccount reads.
     */
    fun getRemoteAccounts(token: String, sinceTimestamp: Long): Single<List<DbRemoteAccount>>
    fun getPaymentPlans(token: String, sinceTimestamp: Long): Single<List<DbPaymentPlan>>
    /**
     * Companies are synced at user scope, while the company lists further down each take one
     * companyId.
     */
    fun getCompanies(token: String, sinceTimestamp: Long): Single<List<DbCompany>>
    fun getClubs(token: String, sinceTimestamp: Long): Single<List<DbClub>>
    fun getClassesTags(token: String, sinceTimestamp: Long): Single<List<DbClassesTag>>
    fun getClassesTypeTags(token: String, sinceTimestamp: Long): Single<List<DbClassesTypeTag>>
    /**
     * Rating summaries are synced at user scope, separately from the per-account classes ratings.
     */
    fun getClassesTypesRatingSummaries(token: String, sinceTimestamp: Long): Single<List<DbClassesTypesRatingSummary>>
    fun getTimelineActivities(token: String, sinceTimestamp: Long): Single<List<DbTimelineActivity>>
    fun getTimelineActivitiesStats(token: String, sinceTimestamp: Long): Single<List<DbTimelineActivityStat>>
    fun getActivitiesConfigurations(token: String, sinceTimestamp: Long): Single<List<DbActivityConfiguration>>
    fun getTrackingServices(token: String, sinceTimestamp: Long): Single<List<DbTrackingService>>
    fun getTrackingServicesActivities(token: String, sinceTimestamp: Long): Single<List<DbTrackingServiceActivity>>
    fun getTrackingServicesConnections(token: String, sinceTimestamp: Long): Single<List<DbTrackingServiceConnection>>
    fun getGoals(token: String, sinceTimestamp: Long): Single<List<DbGoal>>
    fun getGoalsProgresses(token: String, sinceTimestamp: Long): Single<List<DbGoalProgress>>
    /**
     * The challenge getters end in Remote instead of starting with get, but they follow the same
     * since-timestamp contract as the rest.
     */
    fun challengesRemote(token: String, sinceTimestamp: Long): Single<List<DbChallenge>>
    fun challengeAttendancesRemote(token: String, sinceTimestamp: Long): Single<List<DbChallengeAttendance>>
    fun challengeJoinsRemote(token: String, sinceTimestamp: Long): Single<List<DbChallengeJoin>>
    fun challengeParticipantsRemote(token: String, sinceTimestamp: Long): Single<List<DbChallengeParticipant>>
    fun challengeProgressesRemote(token: String, sinceTimestamp: Long): Single<List<DbChallengeProgress>>
    fun challengesTrackingServicesRemote(token: String, sinceTimestamp: Long): Single<List<DbChallengeTrackingService>>
    /**
     * The competition getters mirror the six challenge getters one for one, but use the get
     * prefix.
     */
    fun getCompetitions(token: String, sinceTimestamp: Long): Single<List<DbCompetition>>
    fun getCompetitionsAttendances(token: String, sinceTimestamp: Long): Single<List<DbCompetitionAttendance>>
    fun getCompetitionsJoins(token: String, sinceTimestamp: Long): Single<List<DbCompetitionJoin>>
    fun getCompetitionParticipants(token: String, sinceTimestamp: Long): Single<List<DbCompetitionParticipant>>
    fun getCompetitionProgresses(token: String, sinceTimestamp: Long): Single<List<DbCompetitionProgress>>
    fun getCompetitionTrackingServices(token: String, sinceTimestamp: Long): Single<List<DbCompetitionTrackingService>>

    /**
     * The whole list every time: perfect scores have no timestamp.
     */
    fun getPerfectScores(token: String): Single<List<DbPerfectScore>>

    // Lists of one remote account
    fun getRemoteAccountContracts(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbRemoteAccountContract>>
    fun getContractCharges(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbContractCharge>>
    fun getFeatureSettings(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbFeatureSetting>>
    fun getClassesBookings(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbClassBooking>>
    fun getClassesParticipants(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbClassesParticipant>>
    /**
     * Ratings here are per remote account, unlike the user-scoped rating summaries above.
     */
    fun getClassesRatings(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbClassesRating>>
    fun getClassesVisits(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbClassesVisit>>
    /**
     * Despite the name, the rows are DbFavouriteClassType, one per favourite class type.
     */
    fun getFavouriteClasses(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbFavouriteClassType>>
    fun getFavouriteClubs(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbFavouriteClub>>
    /**
     * Named with a remote prefix instead of get, but scoped and timestamped like its neighbours.
     */
    fun remoteFavouriteTrainers(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbFavouriteTrainer>>
    /**
     * Levels are per remote account and carry a since timestamp, unlike getPerfectScores.
     */
    fun getPerfectScoreLevels(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbPerfectScoreLevel>>
    fun getPersonalTrainingBookings(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbPersonalTrainingBooking>>
    fun getReferrals(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbReferral>>
    fun getReferralsRules(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbReferralsRule>>
    fun getReferralsPrizes(token: String, remoteAccountId: Long, sinceTimestamp: Long): Single<List<DbReferralsPrize>>

    // Lists of one company
    fun getClasses(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbClasses>>
    fun getClassesTypes(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbClassesType>>
    fun getClubsLimits(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbClubLimit>>
    fun getClubsPhotos(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbClubPhoto>>
    fun getUrls(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbUrl>>
    fun getContacts(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbContact>>
    fun getEquipment(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbEquipment>>
    fun getOpeningHours(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbOpeningHours>>
    fun getOpeningHoursExceptions(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbOpeningHoursExceptions>>
    /**
     * The trainer getters also use a remote prefix, and their clubs and skills lists come by
     * separate calls.
     */
    fun remoteTrainers(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbTrainer>>
    fun remoteTrainersClubs(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbTrainerClub>>
    fun remoteTrainersSkills(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbTrainerSkill>>
    fun getPersonalTrainingTypes(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbPersonalTrainingType>>
    /**
     * Callers get DbProduct, while the HTTP call yields ApiProduct, which asProduct converts.
     */
    fun getProducts(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbProduct>>
    fun getProductsCategories(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbProductCategory>>
    fun getProductProductCategories(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbProductProductCategory>>
    fun getProductsClubs(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbProductClub>>
    /**
     * Push notifications are scoped to a company, not to the user or the remote account.
     */
    fun getPushNotifications(token: String, companyId: Long, sinceTimestamp: Long): Single<List<DbPushNotification>>
}
