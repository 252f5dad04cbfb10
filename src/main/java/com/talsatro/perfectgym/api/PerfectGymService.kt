/*
 * Declares each HTTP endpoint as an annotated Retrofit method, and Retrofit builds the
 * implementation at runtime. The verb annotation sets the method and relative path. @Path fills
 * the {name} segment with the same name, @Query appends a parameter, @Header sets a header, and
 * @Body hands the object to the registered converter. Nothing is sent until a returned Single is
 * subscribed, and each subscription makes a new request. Parameters and answers are wire shapes
 * (string maps, multipart parts, Go-API result DTOs, ApiProduct), and PerfectGymApi exposes them
 * as app types. The interface is internal, so only this module can reach the raw endpoints.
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
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.FamilyBookingLink
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.JoinChallengeResponse
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.AuthorizeWithFacebookParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateStreamingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiResult
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiResult
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal const val AUTHORIZATION = "Authorization"
/**
 * The query key for every since parameter in this file; changing it renames the parameter the
 * server reads on all sync getters at once.
 */
private const val SINCE = "since"

/**
 * The HTTP form of PerfectGymApi, relative to the base URL. The token travels as
 * "Authorization: Bearer <token>"; a list getter takes the local maximum timestamp as ?since=, under
 * sync/ (the user's rows), remote-accounts/{id}/sync/ or companies/{id}/sync/. Calls that answer
 * with no body return Unit.
 */
internal interface PerfectGymService {
    /**
     * The body is an untyped string map, so its keys are the wire field names, and a misspelt key
     * is not caught at compile time.
     */
    @POST("auth/reset-password")
    fun resetPassword(@Body body: Map<String, String>): Single<Unit>

    /**
     * The only auth/ endpoint that sends an Authorization header; it posts no body.
     */
    @POST("auth/resend-confirmation-link")
    fun resendEmailConfirmationLink(@Header(AUTHORIZATION) authorization: String): Single<Unit>

    /**
     * Takes the same kind of string map body as login and answers with the same AuthorizeResponse.
     */
    @POST("auth/register")
    fun register(@Body body: Map<String, String>): Single<AuthorizeResponse>

    /**
     * The email and password travel in the map body, not in the URL, so they stay out of query
     * strings.
     */
    @POST("auth/login")
    fun login(@Body body: Map<String, String>): Single<AuthorizeResponse>

    /**
     * Takes a typed params object instead of a map, and answers with
     * AccountAuthorizationGoApiResult rather than AuthorizeResponse.
     */
    @POST("auth/facebook")
    fun loginWithFacebook(@Body params: AuthorizeWithFacebookParams): Single<AccountAuthorizationGoApiResult>

    /**
     * A GET with no header, no path value and no query, so every call asks for the same resource.
     */
    @GET("online-join/url")
    fun onlineJoin(): Single<String>

    /**
     * Answers with the whole VerifyEmailGoApiResult, of which PerfectGymApi exposes only the
     * nested Action.
     */
    @POST("auth/verify-email")
    fun verifyEmail(@Body body: Map<String, String>): Single<VerifyEmailGoApiResult>

    /**
     * A bodiless POST: the header alone tells the server whose state to change.
     */
    @POST("account/new-user-started")
    fun sendNewUserStarted(@Header(AUTHORIZATION) authorization: String): Single<Unit>

    /**
     * Like sendNewUserStarted, it carries only the header, so the server decides what to refresh.
     */
    @POST("account/refresh")
    fun refreshUserData(@Header(AUTHORIZATION) authorization: String): Single<Unit>

    /**
     * A PUT with a typed body; it answers with UpdateAccountResponse, the same type as the photo
     * upload below.
     */
    @PUT("account")
    fun updateAccount(@Header(AUTHORIZATION) authorization: String, @Body params: UpdateAccountParams): Single<UpdateAccountResponse>

    @Multipart
    @PUT("account/photo")
    fun updateAccountPhoto(@Header(AUTHORIZATION) authorization: String, @Part photo: MultipartBody.Part): Single<UpdateAccountResponse>

    /**
     * A typed params body under the account path; the answer carries no data.
     */
    @PUT("account/notifications-settings")
    fun updateAccountNotificationsSettings(@Header(AUTHORIZATION) authorization: String, @Body params: UpdateAccountNotificationsSettingsParams): Single<Unit>

    /**
     * GET and PUT share this path, but the GET returns a list while the PUT takes one settings
     * object.
     */
    @GET("account/privacy-settings")
    fun getAccountPrivacySettings(@Header(AUTHORIZATION) authorization: String): Single<List<AccountPrivacySettings>>

    /**
     * Sends one AccountPrivacySettings as the body, so updating several entries takes several
     * calls.
     */
    @PUT("account/privacy-settings")
    fun updateAccountPrivacySettings(@Header(AUTHORIZATION) authorization: String, @Body settings: AccountPrivacySettings): Single<Unit>

    /**
     * The id fills {remoteAccountId}, and a POST with no body makes the selection.
     */
    @POST("remote-accounts/{remoteAccountId}/select")
    fun selectRemoteAccount(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long): Single<Unit>

    /**
     * Unlike selectRemoteAccount, discovery has no id in the path, and all input travels in the
     * params body.
     */
    @POST("remote-accounts/discover")
    fun discoverRemoteAccount(@Header(AUTHORIZATION) authorization: String, @Body params: ApiDiscoverRemoteAccountsParams): Single<Unit>

    /**
     * An untyped string map body creates the registration, and the answer comes back as
     * RegisterDeviceResponse.
     */
    @POST("devices")
    fun registerDevice(@Header(AUTHORIZATION) authorization: String, @Body body: Map<String, String>): Single<RegisterDeviceResponse>

    /**
     * Same devices path as the POST above, but with PUT and a typed
     * FirebaseDeviceRegistrationParams body.
     */
    @PUT("devices")
    fun updateDeviceRegistration(@Header(AUTHORIZATION) authorization: String, @Body params: FirebaseDeviceRegistrationParams): Single<Unit>

    /**
     * The String registration id fills the path segment, and Retrofit URL-encodes it before it
     * goes into the URL.
     */
    @DELETE("devices/{registrationId}")
    fun unregisterDevice(@Header(AUTHORIZATION) authorization: String, @Path("registrationId") registrationId: String): Single<Unit>

    @POST("challenges/{challengeId}/join")
    fun joinChallenge(@Header(AUTHORIZATION) authorization: String, @Path("challengeId") challengeId: Long, @Query("trackingServiceId") trackingServiceId: Long?): Single<JoinChallengeResponse>

    /**
     * DELETE on the same join path as the POST above, with no body and no trackingServiceId.
     */
    @DELETE("challenges/{challengeId}/join")
    fun dropChallenge(@Header(AUTHORIZATION) authorization: String, @Path("challengeId") challengeId: Long): Single<Unit>

    /**
     * Same shape as joinChallenge under competitions/, including the nullable trackingServiceId
     * query.
     */
    @POST("competitions/{competitionId}/join")
    fun joinCompetition(@Header(AUTHORIZATION) authorization: String, @Path("competitionId") competitionId: Long, @Query("trackingServiceId") trackingServiceId: Long?): Single<JoinCompetitionResponse>

    /**
     * Undoes the competition join with DELETE on the same path.
     */
    @DELETE("competitions/{competitionId}/join")
    fun leaveCompetition(@Header(AUTHORIZATION) authorization: String, @Path("competitionId") competitionId: Long): Single<Unit>

    /**
     * The activity id fills the path, and the DELETE carries no body.
     */
    @DELETE("timeline-activities/{activityId}")
    fun deleteTimelineActivity(@Header(AUTHORIZATION) authorization: String, @Path("activityId") activityId: Long): Single<Unit>

    /**
     * A GET that returns the OAuth 1.0a request token for the service named in the path, which
     * must come before the connect call.
     */
    @GET("tracking-services/{serviceId}/oauth1/request-token")
    fun getRequestTokenForOAuth1Service(@Header(AUTHORIZATION) authorization: String, @Path("serviceId") serviceId: Long): Single<RequestTokenResponse>

    /**
     * Same serviceId path as the request-token call, and the token and verifier travel together in
     * an untyped string map.
     */
    @POST("tracking-services/{serviceId}/oauth1/connect")
    fun connectOAuth1Service(@Header(AUTHORIZATION) authorization: String, @Path("serviceId") serviceId: Long, @Body body: Map<String, String>): Single<ConnectIntegrationResponse>

    /**
     * OAuth 2 needs only this one POST, with the code inside a string map body.
     */
    @POST("tracking-services/{serviceId}/oauth2/connect")
    fun connectOAuth2Service(@Header(AUTHORIZATION) authorization: String, @Path("serviceId") serviceId: Long, @Body body: Map<String, String>): Single<ConnectIntegrationResponse>

    @DELETE("tracking-services-connections/{connectionId}")
    fun disconnectTrackingService(@Header(AUTHORIZATION) authorization: String, @Path("connectionId") trackingServiceConnectionId: Long): Single<Unit>

    /**
     * The flag goes as a Map<String, Boolean> body, so the JSON key is whatever the caller puts in
     * the map.
     */
    @PUT("activities-configurations/{configurationId}")
    fun updateActivityConfiguration(@Header(AUTHORIZATION) authorization: String, @Path("configurationId") configurationId: Long, @Body body: Map<String, Boolean>): Single<Unit>

    /**
     * CreateGoalParam is sent as it is, and the server's answer comes back as CreateGoalResponse.
     */
    @POST("goals")
    fun createGoal(@Header(AUTHORIZATION) authorization: String, @Body goal: CreateGoalParam): Single<CreateGoalResponse>

    /**
     * Ending a goal is a POST to a sub-path with no body, not a DELETE of the goal.
     */
    @POST("goals/{goalId}/end")
    fun endGoal(@Header(AUTHORIZATION) authorization: String, @Path("goalId") goalId: Long): Single<EndGoalResponse>

    /**
     * Answers with the wire type GenerateQrCodeGoApiResult, which PerfectGymApi turns into
     * GenerateQrCodeResponse.
     */
    @POST("clubs/{clubId}/qr-code")
    fun generateQrCode(@Header(AUTHORIZATION) authorization: String, @Path("clubId") clubId: Long): Single<GenerateQrCodeGoApiResult>

    /**
     * Only the header goes with this POST, so the server creates the link for the token's user.
     */
    @POST("referrals/link")
    fun generateReferral(@Header(AUTHORIZATION) authorization: String): Single<GenerateReferralResponse>

    /**
     * The rating travels whole in RateClassParams as the request body.
     */
    @POST("classes-ratings")
    fun rateClass(@Header(AUTHORIZATION) authorization: String, @Body params: RateClassParams): Single<Unit>

    /**
     * The path is built on a classes-visit id, and the POST has no body.
     */
    @POST("classes-visits/{classesVisitId}/dismiss-rating")
    fun dismissClassRating(@Header(AUTHORIZATION) authorization: String, @Path("classesVisitId") classesVisitId: Long): Single<Unit>

    /**
     * The class id goes inside GenerateStreamingLinkParams, not in the path; asStreamingLink turns
     * the DTO answer into a StreamingLink.
     */
    @POST("classes/streaming-link")
    fun generateStreamingLink(@Header(AUTHORIZATION) authorization: String, @Body params: GenerateStreamingLinkParams): Single<GenerateStreamingLinkGoApiDto>

    /**
     * Booking is a POST to the class's bookings collection, and the booking id comes back inside
     * ClassBookingInfo.
     */
    @POST("classes/{classId}/bookings")
    fun bookClass(@Header(AUTHORIZATION) authorization: String, @Path("classId") classId: Long): Single<ClassBookingInfo>

    /**
     * The parameters come bookingId first and the path has classId first; Retrofit fills each
     * {name} by annotation name, so this order does not matter.
     */
    @DELETE("classes/{classId}/bookings/{bookingId}")
    fun unbookClass(@Header(AUTHORIZATION) authorization: String, @Path("bookingId") bookingId: Long, @Path("classId") classId: Long): Single<ClassBookingInfo>

    /**
     * No since query, so every call returns the full current list.
     */
    @GET("clubs/people-in-clubs")
    fun getPeopleInClubs(@Header(AUTHORIZATION) authorization: String): Single<List<PeopleInClubCount>>

    /**
     * Add is PUT and remove is DELETE on the same path, and HTTP defines both as idempotent, so a
     * repeated call asks for the same end state.
     */
    @PUT("favourites/clubs/{clubId}")
    fun addClubToFavourites(@Header(AUTHORIZATION) authorization: String, @Path("clubId") clubId: Long): Single<Unit>

    /**
     * Removes the club favourite added by the PUT on this same path.
     */
    @DELETE("favourites/clubs/{clubId}")
    fun removeClubFromFavourites(@Header(AUTHORIZATION) authorization: String, @Path("clubId") clubId: Long): Single<Unit>

    /**
     * Same PUT and DELETE pairing as clubs, under favourites/trainers.
     */
    @PUT("favourites/trainers/{trainerId}")
    fun addTrainerToFavourites(@Header(AUTHORIZATION) authorization: String, @Path("trainerId") trainerId: Long): Single<Unit>

    @DELETE("favourites/trainers/{trainerId}")
    fun removeTrainerFromFavourites(@Header(AUTHORIZATION) authorization: String, @Path("trainerId") trainerId: Long): Single<Unit>

    /**
     * Same pairing again, under favourites/classes-types.
     */
    @PUT("favourites/classes-types/{classesTypeId}")
    fun addClassesTypeToFavourites(@Header(AUTHORIZATION) authorization: String, @Path("classesTypeId") classesTypeId: Long): Single<Unit>

    @DELETE("favourites/classes-types/{classesTypeId}")
    fun removeClassesTypeFromFavourites(@Header(AUTHORIZATION) authorization: String, @Path("classesTypeId") classesTypeId: Long): Single<Unit>

    /**
     * The params go in the body, and GeneratePaymentLinkResponse comes back.
     */
    @POST("payments/link")
    fun generatePaymentLink(@Header(AUTHORIZATION) authorization: String, @Body params: GeneratePaymentLinkParams): Single<GeneratePaymentLinkResponse>

    /**
     * paymentId is a String path segment, so Retrofit URL-encodes it, unlike the Long ids
     * elsewhere.
     */
    @GET("payments/{paymentId}/status")
    fun getPaymentStatus(@Header(AUTHORIZATION) authorization: String, @Path("paymentId") paymentId: String): Single<PaymentStatus>

    @POST("products/discounted-prices")
    fun getDiscountedProductPrice(@Header(AUTHORIZATION) authorization: String, @Body params: DiscountedProductPriceParams): Single<List<DiscountedProductPrice>>

    /**
     * The facility-booking, family-booking and contract link calls each POST their own params
     * object and answer with a link type.
     */
    @POST("facility-booking/link")
    fun generateFacilityBookingLink(@Header(AUTHORIZATION) authorization: String, @Body params: GenerateFacilityBookingLinkParams): Single<FacilityBookingLink>

    @POST("family-booking/link")
    fun generateFamilyBookingLink(@Header(AUTHORIZATION) authorization: String, @Body params: GenerateFamilyBookingLinkParams): Single<FamilyBookingLink>

    @POST("contracts/link")
    fun generateCreateContractLink(@Header(AUTHORIZATION) authorization: String, @Body params: GenerateCreateContractLinkParams): Single<CreateContractLink>

    /**
     * Takes two path values, a Long remote account id and a String contract id, and posts no body.
     */
    @POST("remote-accounts/{remoteAccountId}/contracts/{contractId}/freeze-link")
    fun generateContractFreezeLink(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Path("contractId") contractId: String): Single<ContractFreezeLink>

    @GET("personal-trainings")
    fun getAllPersonalTrainings(@Header(AUTHORIZATION) authorization: String, @Query("trainerId") trainerId: Long, @Query("clubId") clubId: Long): Single<List<PersonalTraining>>

    /**
     * Booking answers with a bare Long, not a wrapper object.
     */
    @POST("personal-trainings/bookings")
    fun bookPersonalTraining(@Header(AUTHORIZATION) authorization: String, @Body params: BookPersonalTrainingParams): Single<Long>

    @POST("personal-trainings/bookings/cancel")
    fun cancelPersonalTraining(@Header(AUTHORIZATION) authorization: String, @Body params: CancelPersonalTrainingParams): Single<Long>

    /**
     * User-scoped sync getters start here, and each adds one query value: a sinceTimestamp of 1500
     * yields sync/accounts?since=1500.
     */
    @GET("sync/accounts")
    fun getAccounts(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbAccount>>

    @GET("sync/account-notifications-settings")
    fun getAccountNotificationsSettings(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbAccountNotificationsSettings>>

    @GET("sync/account-products")
    fun getAccountProducts(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbAccountProduct>>

    /**
     * The remote account ids that the later remote-accounts/{id}/sync getters need come from rows
     * like these.
     */
    @GET("sync/remote-accounts")
    fun getRemoteAccounts(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbRemoteAccount>>

    @GET("sync/payment-plans")
    fun getPaymentPlans(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbPaymentPlan>>

    /**
     * Companies are synced at user scope, while the company lists below each need a companyId in
     * the path.
     */
    @GET("sync/companies")
    fun getCompanies(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompany>>

    @GET("sync/clubs")
    fun getClubs(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClub>>

    @GET("sync/classes-tags")
    fun getClassesTags(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesTag>>

    /**
     * The Kotlin name says ClassesTypeTags while the path says classes-types-tags, so searching
     * for one spelling misses the other.
     */
    @GET("sync/classes-types-tags")
    fun getClassesTypeTags(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesTypeTag>>

    /**
     * Rating summaries are synced for the user, separately from the per-account classes ratings
     * further down.
     */
    @GET("sync/classes-types-rating-summaries")
    fun getClassesTypesRatingSummaries(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesTypesRatingSummary>>

    @GET("sync/timeline-activities")
    fun getTimelineActivities(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTimelineActivity>>

    @GET("sync/timeline-activities-stats")
    fun getTimelineActivitiesStats(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTimelineActivityStat>>

    @GET("sync/activities-configurations")
    fun getActivitiesConfigurations(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbActivityConfiguration>>

    /**
     * The tracking services, their activities and their connections come from three separate
     * endpoints, each with its own since value.
     */
    @GET("sync/tracking-services")
    fun getTrackingServices(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrackingService>>

    @GET("sync/tracking-services-activities")
    fun getTrackingServicesActivities(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrackingServiceActivity>>

    @GET("sync/tracking-services-connections")
    fun getTrackingServicesConnections(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrackingServiceConnection>>

    /**
     * Goals and their progresses are fetched separately, each with its own since value.
     */
    @GET("sync/goals")
    fun getGoals(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbGoal>>

    @GET("sync/goals-progresses")
    fun getGoalsProgresses(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbGoalProgress>>

    /**
     * The challenge getters end in Remote instead of starting with get, but their paths follow the
     * same sync/challenges-* pattern.
     */
    @GET("sync/challenges")
    fun challengesRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallenge>>

    @GET("sync/challenges-attendances")
    fun challengeAttendancesRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallengeAttendance>>

    @GET("sync/challenges-joins")
    fun challengeJoinsRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallengeJoin>>

    @GET("sync/challenges-participants")
    fun challengeParticipantsRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallengeParticipant>>

    @GET("sync/challenges-progresses")
    fun challengeProgressesRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallengeProgress>>

    @GET("sync/challenges-tracking-services")
    fun challengesTrackingServicesRemote(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbChallengeTrackingService>>

    /**
     * The six competition getters mirror the challenge ones, path for path, under
     * sync/competitions-*.
     */
    @GET("sync/competitions")
    fun getCompetitions(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetition>>

    @GET("sync/competitions-attendances")
    fun getCompetitionsAttendances(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetitionAttendance>>

    @GET("sync/competitions-joins")
    fun getCompetitionsJoins(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetitionJoin>>

    @GET("sync/competitions-participants")
    fun getCompetitionParticipants(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetitionParticipant>>

    @GET("sync/competitions-progresses")
    fun getCompetitionProgresses(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetitionProgress>>

    @GET("sync/competitions-tracking-services")
    fun getCompetitionTrackingServices(@Header(AUTHORIZATION) authorization: String, @Query(SINCE) sinceTimestamp: Long): Single<List<DbCompetitionTrackingService>>

    /**
     * The only sync/ endpoint without the since query.
     */
    @GET("sync/perfect-scores")
    fun getPerfectScores(@Header(AUTHORIZATION) authorization: String): Single<List<DbPerfectScore>>

    /**
     * Remote-account getters start here, and the path carries the account id: remoteAccountId 12
     * with sinceTimestamp 0 gives remote-accounts/12/sync/contracts?since=0.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/contracts")
    fun getRemoteAccountContracts(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbRemoteAccountContract>>

    @GET("remote-accounts/{remoteAccountId}/sync/contract-charges")
    fun getContractCharges(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbContractCharge>>

    @GET("remote-accounts/{remoteAccountId}/sync/feature-settings")
    fun getFeatureSettings(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbFeatureSetting>>

    /**
     * Bookings, participants, ratings and visits of classes are four separate per-account
     * endpoints.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/classes-bookings")
    fun getClassesBookings(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassBooking>>

    @GET("remote-accounts/{remoteAccountId}/sync/classes-participants")
    fun getClassesParticipants(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesParticipant>>

    @GET("remote-accounts/{remoteAccountId}/sync/classes-ratings")
    fun getClassesRatings(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesRating>>

    @GET("remote-accounts/{remoteAccountId}/sync/classes-visits")
    fun getClassesVisits(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesVisit>>

    /**
     * The path says favourite-classes-types, and the rows are DbFavouriteClassType despite the
     * method name.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/favourite-classes-types")
    fun getFavouriteClasses(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbFavouriteClassType>>

    @GET("remote-accounts/{remoteAccountId}/sync/favourite-clubs")
    fun getFavouriteClubs(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbFavouriteClub>>

    /**
     * Named with a remote prefix, but built like the other per-account getters.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/favourite-trainers")
    fun remoteFavouriteTrainers(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbFavouriteTrainer>>

    /**
     * Levels are fetched per remote account with a since value, unlike the user-level perfect
     * scores.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/perfect-score-levels")
    fun getPerfectScoreLevels(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbPerfectScoreLevel>>

    @GET("remote-accounts/{remoteAccountId}/sync/personal-training-bookings")
    fun getPersonalTrainingBookings(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbPersonalTrainingBooking>>

    /**
     * Referrals, their rules and their prizes each need their own call for the same remote
     * account.
     */
    @GET("remote-accounts/{remoteAccountId}/sync/referrals")
    fun getReferrals(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbReferral>>

    @GET("remote-accounts/{remoteAccountId}/sync/referrals-rules")
    fun getReferralsRules(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbReferralsRule>>

    @GET("remote-accounts/{remoteAccountId}/sync/referrals-prizes")
    fun getReferralsPrizes(@Header(AUTHORIZATION) authorization: String, @Path("remoteAccountId") remoteAccountId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbReferralsPrize>>

    /**
     * Company-scoped getters start here, and each puts the companyId into the path before sync/.
     */
    @GET("companies/{companyId}/sync/classes")
    fun getClasses(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClasses>>

    @GET("companies/{companyId}/sync/classes-types")
    fun getClassesTypes(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClassesType>>

    @GET("companies/{companyId}/sync/clubs-limits")
    fun getClubsLimits(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClubLimit>>

    @GET("companies/{companyId}/sync/clubs-photos")
    fun getClubsPhotos(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbClubPhoto>>

    @GET("companies/{companyId}/sync/urls")
    fun getUrls(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbUrl>>

    @GET("companies/{companyId}/sync/contacts")
    fun getContacts(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbContact>>

    /**
     * The path segment is singular, equipment, unlike the plural segments around it.
     */
    @GET("companies/{companyId}/sync/equipment")
    fun getEquipment(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbEquipment>>

    @GET("companies/{companyId}/sync/opening-hours")
    fun getOpeningHours(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbOpeningHours>>

    @GET("companies/{companyId}/sync/opening-hours-exceptions")
    fun getOpeningHoursExceptions(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbOpeningHoursExceptions>>

    /**
     * The trainer getters use the remote prefix too, and their clubs and skills come from separate
     * endpoints.
     */
    @GET("companies/{companyId}/sync/trainers")
    fun remoteTrainers(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrainer>>

    @GET("companies/{companyId}/sync/trainers-clubs")
    fun remoteTrainersClubs(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrainerClub>>

    @GET("companies/{companyId}/sync/trainers-skills")
    fun remoteTrainersSkills(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbTrainerSkill>>

    @GET("companies/{companyId}/sync/personal-training-types")
    fun getPersonalTrainingTypes(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbPersonalTrainingType>>

    /**
     * The only sync getter whose element type is a wire type: ApiProduct rows are converted to
     * DbProduct by asProduct.
     */
    @GET("companies/{companyId}/sync/products")
    fun getProducts(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<ApiProduct>>

    @GET("companies/{companyId}/sync/products-categories")
    fun getProductsCategories(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbProductCategory>>

    /**
     * The product-to-category links come from their own endpoint, apart from the products and
     * categories themselves.
     */
    @GET("companies/{companyId}/sync/product-product-categories")
    fun getProductProductCategories(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbProductProductCategory>>

    @GET("companies/{companyId}/sync/products-clubs")
    fun getProductsClubs(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbProductClub>>

    /**
     * Push notifications are fetched per company with the same since query as the other company
     * lists.
     */
    @GET("companies/{companyId}/sync/push-notifications")
    fun getPushNotifications(@Header(AUTHORIZATION) authorization: String, @Path("companyId") companyId: Long, @Query(SINCE) sinceTimestamp: Long): Single<List<DbPushNotification>>
}
