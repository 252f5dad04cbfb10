/*
 * Turns PerfectGymApi calls into Retrofit calls on one PerfectGymService proxy. Each override
 * wraps the raw token as a bearer value, packs loose arguments into maps or parameter objects,
 * forwards the call, and where the interface asks for it maps the reply to EmptyResponse or a
 * domain type. The constructor builds the stack once: an OkHttp client whose first interceptor
 * sets the fixed headers, then the performance and logging interceptors, and a Retrofit instance
 * whose converter and error parser share one Moshi. Every Single from the proxy goes through
 * ErrorMappingCallAdapterFactory before any map in an override runs, so errors thrown inside those
 * maps are never turned into PGApiException.
 */
package com.talsatro.perfectgym.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.BuildConfig
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.AuthorizeWithFacebookParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.ClientApplicationInfo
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
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.lang.reflect.Type

/**
 * PerfectGymApi over HTTP: Retrofit with Moshi and RxJava 2 on OkHttp. Every request carries the
 * user agent, the language as Accept-Language and the given headers; a signed-in call adds the
 * token as "Authorization: Bearer <token>". Errors reach the callers in the form they read:
 * 401 and 499 stay HttpException (appresult/Result.kt), 429 and an error body with a backend code
 * become PGApiException; the one retry of a 429 is the callers' (RepoUtils, RxUtilsKt).
 */
class RetrofitPerfectGymApi(
    baseUrl: String,
    userAgent: String,
    language: String,
    headers: Map<String, String>,
    logLevel: HttpLoggingInterceptor.Level,
    performanceLogger: Interceptor
) : PerfectGymApi {

    /**
     * A failed call with the backend's error code, which ErrorUtils turns into a message.
     */
    class PGApiException(val code: String, message: String?, cause: Throwable?) : RuntimeException(message, cause)

    /**
     * The body of a failed call: {"code": "<backend error code>", "message": "<text>"}, the message
     * optional.
     */
    internal class ApiError(val code: String?, val message: String? = null)

    /**
     * The reflective Kotlin adapter is added last, so Moshi's built-in adapters come first and the
     * reflective one takes only the remaining classes. The same instance feeds both the body
     * converter and the ApiError adapter, so request, response and error bodies are read with one
     * configuration.
     */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Interceptors run in the order they are added. The header step runs first, so the performance
     * logger and the logging interceptor see the finished headers. The call adapter factory is
     * registered before Retrofit's built-in ones, so it gets the first chance to adapt each
     * service method's return type.
     */
    private val service: PerfectGymService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val requestBuilder = chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .header("Accept-Language", language)
                    /**
                     * header() replaces any value already set under that name, and these entries
                     * are applied after User-Agent and Accept-Language. So a map holding
                     * "Accept-Language" overrides the language argument. An empty map adds
                     * nothing.
                     */
                    headers.forEach { (name, value) -> requestBuilder.header(name, value) }
                    /**
                     * The rebuilt request, not the original, is passed on, so every later
                     * interceptor and the network call see the added headers.
                     */
                    chain.proceed(requestBuilder.build())
                }
                .addInterceptor(performanceLogger)
                .addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
                .build()
        )
        .addCallAdapterFactory(ErrorMappingCallAdapterFactory(moshi.adapter(ApiError::class.java)))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(PerfectGymService::class.java)

    /**
     * Builds the Authorization value that the service sends for signed-in calls; the token "abc"
     * becomes "Bearer abc". The token is used as given, with nothing trimmed or checked.
     */
    private val String.bearer get() = "Bearer $this"

    /**
     * Sends the address as a one-entry map under the key "email" with no token. The reply is
     * replaced by EmptyResponse, so callers learn only whether the call succeeded or how it
     * failed.
     */
    override fun resetPassword(email: String) =
        service.resetPassword(mapOf("email" to email)).map { EmptyResponse }

    /**
     * Signed in by the token. Whatever the server returns is dropped for EmptyResponse.
     */
    override fun resendEmailConfirmationLink(token: String) =
        service.resendEmailConfirmationLink(token.bearer).map { EmptyResponse }

    /**
     * The four map keys are the names sent on the wire, so renaming a key changes the request, not
     * just the code. No token is sent, and the service's reply type is returned unchanged.
     */
    override fun register(firstName: String, lastName: String, email: String, password: String) =
        service.register(mapOf("firstName" to firstName, "lastName" to lastName, "email" to email, "password" to password))

    /**
     * Sends only the two credentials as a map, with no token. The reply is passed through as the
     * service returns it.
     */
    override fun login(email: String, password: String) =
        service.login(mapOf("email" to email, "password" to password))

    /**
     * Besides the Facebook token, the request names the app by its application id and version name
     * from BuildConfig. The server's reply is then copied field by field into the app's
     * AuthorizeResponse.
     */
    override fun loginWithFacebook(facebookToken: String): Single<AuthorizeResponse> =
        service.loginWithFacebook(AuthorizeWithFacebookParams(facebookToken, ClientApplicationInfo(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME)))
            .map { result ->
                // The arguments are positional, so swapping token, action or the email flag would
                // silently mislabel them.
                AuthorizeResponse(
                    result.token,
                    result.action,
                    result.isEmailConfirmed
                )
            }

    /**
     * Takes no token, so the call carries only the fixed headers.
     */
    override fun onlineJoin() = service.onlineJoin()

    /**
     * The action string is resolved through fromValue. When no action matches, the
     * IllegalStateException thrown inside map reaches subscribers as the Single's error. It stays
     * an IllegalStateException because it arises after the adapter's error mapping.
     */
    override fun verifyEmail(email: String): Single<VerifyEmailGoApiResult.Action> =
        service.verifyEmail(mapOf("email" to email)).map {
            // An unknown action, for example a value added on the server side, fails the whole
            // call instead of being dropped or defaulted.
            VerifyEmailGoApiResult.Action.fromValue(it.action) ?: throw IllegalStateException("Unknown verify-email action ${it.action}")
        }

    /**
     * The reply body is discarded; only completion or error reaches the caller.
     */
    override fun sendNewUserStarted(token: String) = service.sendNewUserStarted(token.bearer).map { EmptyResponse }

    /**
     * Same shape as sendNewUserStarted: a token-only call whose reply becomes EmptyResponse.
     */
    override fun refreshUserData(token: String) = service.refreshUserData(token.bearer).map { EmptyResponse }

    /**
     * The parameter object goes to the service as given, and its reply is returned unchanged.
     */
    override fun updateAccount(token: String, params: UpdateAccountParams) = service.updateAccount(token.bearer, params)

    /**
     * Sends the file as a multipart part named "photo", with the file's own name and the type
     * image/jpeg whatever the file's real format. OkHttp reads the file only when the request body
     * is written, so the file must still exist and be readable when the call runs on the io
     * scheduler.
     */
    override fun updateAccountPhoto(token: String, photo: File) =
        service.updateAccountPhoto(
            token.bearer,
            MultipartBody.Part.createFormData("photo", photo.name, RequestBody.create(MediaType.parse("image/jpeg"), photo))
        )

    /**
     * Forwards the settings object, then drops the reply for EmptyResponse.
     */
    override fun updateAccountNotificationsSettings(token: String, params: UpdateAccountNotificationsSettingsParams) =
        service.updateAccountNotificationsSettings(token.bearer, params).map { EmptyResponse }

    /**
     * Returns the service's privacy settings unchanged.
     */
    override fun getAccountPrivacySettings(token: String) = service.getAccountPrivacySettings(token.bearer)

    /**
     * The settings object is sent as given, and the reply becomes EmptyResponse.
     */
    override fun updateAccountPrivacySettings(token: String, settings: AccountPrivacySettings) =
        service.updateAccountPrivacySettings(token.bearer, settings).map { EmptyResponse }

    /**
     * The account id is passed straight through, and the reply is discarded.
     */
    override fun selectRemoteAccount(token: String, remoteAccountId: Long) =
        service.selectRemoteAccount(token.bearer, remoteAccountId).map { EmptyResponse }

    /**
     * The discovery parameters are forwarded, and the reply is replaced by EmptyResponse.
     */
    override fun discoverRemoteAccount(token: String, params: ApiDiscoverRemoteAccountsParams) =
        service.discoverRemoteAccount(token.bearer, params).map { EmptyResponse }

    /**
     * The messaging token travels under the key "deviceToken". Unlike updateDeviceRegistration,
     * the service's reply is returned to the caller.
     */
    override fun registerDevice(token: String, firebaseToken: String) =
        service.registerDevice(token.bearer, mapOf("deviceToken" to firebaseToken))

    /**
     * The registration parameters are forwarded, and the reply becomes EmptyResponse.
     */
    override fun updateDeviceRegistration(token: String, params: FirebaseDeviceRegistrationParams) =
        service.updateDeviceRegistration(token.bearer, params).map { EmptyResponse }

    /**
     * Identifies the device by the registration id, with no other body, and discards the reply.
     */
    override fun unregisterDevice(token: String, registrationId: String) =
        service.unregisterDevice(token.bearer, registrationId).map { EmptyResponse }

    /**
     * The tracking service id is forwarded as is, null included, and the service's reply is
     * returned.
     */
    override fun joinChallenge(token: String, challengeId: Long, trackingServiceId: Long?) =
        service.joinChallenge(token.bearer, challengeId, trackingServiceId)

    /**
     * The reply is discarded; only success or failure matters to callers.
     */
    override fun dropChallenge(token: String, challengeId: Long) =
        service.dropChallenge(token.bearer, challengeId).map { EmptyResponse }

    /**
     * Same pattern as joinChallenge: the nullable tracking service id is forwarded unchanged and
     * the reply is returned.
     */
    override fun joinCompetition(token: String, competitionId: Long, trackingServiceId: Long?) =
        service.joinCompetition(token.bearer, competitionId, trackingServiceId)

    /**
     * The reply is discarded for EmptyResponse.
     */
    override fun leaveCompetition(token: String, competitionId: Long) =
        service.leaveCompetition(token.bearer, competitionId).map { EmptyResponse }

    /**
     * Deletes by activity id and discards the reply.
     */
    override fun deleteTimelineActivity(token: String, activityId: Long) =
        service.deleteTimelineActivity(token.bearer, activityId).map { EmptyResponse }

    /**
     * Returns the service's request-token reply unchanged.
     */
    override fun getRequestTokenForOAuth1Service(token: String, serviceId: Long) =
        service.getRequestTokenForOAuth1Service(token.bearer, serviceId)

    /**
     * The two OAuth 1 values travel as a map under "oauthToken" and "oauthVerifier". Swapping the
     * arguments would send each value under the other key.
     */
    override fun connectOAuth1Service(token: String, serviceId: Long, oauthToken: String, oauthVerifier: String) =
        service.connectOAuth1Service(token.bearer, serviceId, mapOf("oauthToken" to oauthToken, "oauthVerifier" to oauthVerifier))

    /**
     * The authorization code travels under the key "code".
     */
    override fun connectOAuth2Service(token: String, serviceId: Long, code: String) =
        service.connectOAuth2Service(token.bearer, serviceId, mapOf("code" to code))

    /**
     * Identifies the connection, not the service, by its id, and discards the reply.
     */
    override fun disconnectTrackingService(token: String, trackingServiceConnectionId: Long) =
        service.disconnectTrackingService(token.bearer, trackingServiceConnectionId).map { EmptyResponse }

    /**
     * The flag travels as a boolean under "isTurnedOn", and the reply becomes EmptyResponse.
     */
    override fun updateActivityConfiguration(token: String, configurationId: Long, turnOn: Boolean) =
        service.updateActivityConfiguration(token.bearer, configurationId, mapOf("isTurnedOn" to turnOn)).map { EmptyResponse }

    /**
     * The goal object is forwarded, and the service's reply is returned unchanged.
     */
    override fun createGoal(token: String, goal: CreateGoalParam) = service.createGoal(token.bearer, goal)

    /**
     * Returns the service's reply unchanged.
     */
    override fun endGoal(token: String, goalId: Long) = service.endGoal(token.bearer, goalId)

    override fun generateQrCode(token: String, clubId: Long): Single<GenerateQrCodeResponse> =
        service.generateQrCode(token.bearer, clubId).map { result ->
            // A missing valid time becomes 0 rather than null. The code is passed through unchanged.
            GenerateQrCodeResponse(
                code = result.code,
                validTimeInSeconds = result.validTimeInSeconds ?: 0
            )
        }

    /**
     * Returns the service's referral reply as is.
     */
    override fun generateReferral(token: String) = service.generateReferral(token.bearer)

    /**
     * The rating parameters are forwarded, and the reply is discarded.
     */
    override fun rateClass(token: String, params: RateClassParams) =
        service.rateClass(token.bearer, params).map { EmptyResponse }

    /**
     * Identified by the class visit id, not the class id; the reply is discarded.
     */
    override fun dismissClassRating(token: String, classesVisitId: Long) =
        service.dismissClassRating(token.bearer, classesVisitId).map { EmptyResponse }

    // Maps the API DTO to a streaming link through its own conversion, with nothing added here.
    override fun generateStreamingLink(token: String, classId: Long) =
        service.generateStreamingLink(token.bearer, GenerateStreamingLinkParams(classId)).map { it.asStreamingLink() }

    /**
     * Returns the booking reply unchanged.
     */
    override fun bookClass(token: String, classId: Long) = service.bookClass(token.bearer, classId)

    /**
     * Needs both ids, passed in the order bookingId then classId, the same order as the service
     * method.
     */
    override fun unbookClass(token: String, bookingId: Long, classId: Long) = service.unbookClass(token.bearer, bookingId, classId)

    /**
     * Returns the service's reply unchanged.
     */
    override fun getPeopleInClubs(token: String) = service.getPeopleInClubs(token.bearer)

    /**
     * The six favourite calls below share one shape: the id goes into the service call, and the
     * reply is replaced by EmptyResponse.
     */
    override fun addClubToFavourites(token: String, clubId: Long) =
        service.addClubToFavourites(token.bearer, clubId).map { EmptyResponse }

    override fun removeClubFromFavourites(token: String, clubId: Long) =
        service.removeClubFromFavourites(token.bearer, clubId).map { EmptyResponse }

    override fun addTrainerToFavourites(token: String, trainerId: Long) =
        service.addTrainerToFavourites(token.bearer, trainerId).map { EmptyResponse }

    override fun removeTrainerFromFavourites(token: String, trainerId: Long) =
        service.removeTrainerFromFavourites(token.bearer, trainerId).map { EmptyResponse }

    override fun addClassesTypeToFavourites(token: String, classesTypeId: Long) =
        service.addClassesTypeToFavourites(token.bearer, classesTypeId).map { EmptyResponse }

    override fun removeClassesTypeFromFavourites(token: String, classesTypeId: Long) =
        service.removeClassesTypeFromFavourites(token.bearer, classesTypeId).map { EmptyResponse }

    /**
     * The link and payment calls through generateContractFreezeLink forward their arguments and
     * return the service's reply without mapping.
     */
    override fun generatePaymentLink(token: String, params: GeneratePaymentLinkParams) = service.generatePaymentLink(token.bearer, params)

    override fun getPaymentStatus(token: String, paymentId: String) = service.getPaymentStatus(token.bearer, paymentId)

    override fun getDiscountedProductPrice(token: String, params: DiscountedProductPriceParams) = service.getDiscountedProductPrice(token.bearer, params)

    override fun generateFacilityBookingLink(token: String, params: GenerateFacilityBookingLinkParams) = service.generateFacilityBookingLink(token.bearer, params)

    override fun generateFamilyBookingLink(token: String, params: GenerateFamilyBookingLinkParams) = service.generateFamilyBookingLink(token.bearer, params)

    override fun generateCreateContractLink(token: String, params: GenerateCreateContractLinkParams) = service.generateCreateContractLink(token.bearer, params)

    /**
     * Contract ids are strings here while remote account ids are longs, matching the service
     * signature.
     */
    override fun generateContractFreezeLink(token: String, remoteAccountId: Long, contractId: String) =
        service.generateContractFreezeLink(token.bearer, remoteAccountId, contractId)

    /**
     * Both ids are forwarded in the order trainerId then clubId.
     */
    override fun getAllPersonalTrainings(token: String, trainerId: Long, clubId: Long) = service.getAllPersonalTrainings(token.bearer, trainerId, clubId)

    override fun bookPersonalTraining(token: String, params: BookPersonalTrainingParams) = service.bookPersonalTraining(token.bearer, params)

    override fun cancelPersonalTraining(token: String, params: CancelPersonalTrainingParams) = service.cancelPersonalTraining(token.bearer, params)

    /**
     * The list getters from here on forward the bearer value and sinceTimestamp unchanged and
     * return the service's Single as is. Errors still go through the adapter's mapping.
     */
    override fun getAccounts(token: String, sinceTimestamp: Long) = service.getAccounts(token.bearer, sinceTimestamp)
    override fun getAccountNotificationsSettings(token: String, sinceTimestamp: Long) = service.getAccountNotificationsSettings(token.bearer, sinceTimestamp)
    override fun getAccountProducts(token: String, sinceTimestamp: Long) = service.getAccountProducts(token.bearer, sinceTimestamp)
    override fun getRemoteAccounts(token: String, sinceTimestamp: Long) = service.getRemoteAccounts(token.bearer, sinceTimestamp)
    override fun getPaymentPlans(token: String, sinceTimestamp: Long) = service.getPaymentPlans(token.bearer, sinceTimestamp)
    override fun getCompanies(token: String, sinceTimestamp: Long) = service.getCompanies(token.bearer, sinceTimestamp)
    override fun getClubs(token: String, sinceTimestamp: Long) = service.getClubs(token.bearer, sinceTimestamp)
    override fun getClassesTags(token: String, sinceTimestamp: Long) = service.getClassesTags(token.bearer, sinceTimestamp)
    override fun getClassesTypeTags(token: String, sinceTimestamp: Long) = service.getClassesTypeTags(token.bearer, sinceTimestamp)
    override fun getClassesTypesRatingSummaries(token: String, sinceTimestamp: Long) = service.getClassesTypesRatingSummaries(token.bearer, sinceTimestamp)
    override fun getTimelineActivities(token: String, sinceTimestamp: Long) = service.getTimelineActivities(token.bearer, sinceTimestamp)
    override fun getTimelineActivitiesStats(token: String, sinceTimestamp: Long) = service.getTimelineActivitiesStats(token.bearer, sinceTimestamp)
    override fun getActivitiesConfigurations(token: String, sinceTimestamp: Long) = service.getActivitiesConfigurations(token.bearer, sinceTimestamp)
    override fun getTrackingServices(token: String, sinceTimestamp: Long) = service.getTrackingServices(token.bearer, sinceTimestamp)
    override fun getTrackingServicesActivities(token: String, sinceTimestamp: Long) = service.getTrackingServicesActivities(token.bearer, sinceTimestamp)
    override fun getTrackingServicesConnections(token: String, sinceTimestamp: Long) = service.getTrackingServicesConnections(token.bearer, sinceTimestamp)
    override fun getGoals(token: String, sinceTimestamp: Long) = service.getGoals(token.bearer, sinceTimestamp)
    override fun getGoalsProgresses(token: String, sinceTimestamp: Long) = service.getGoalsProgresses(token.bearer, sinceTimestamp)
    override fun challengesRemote(token: String, sinceTimestamp: Long) = service.challengesRemote(token.bearer, sinceTimestamp)
    override fun challengeAttendancesRemote(token: String, sinceTimestamp: Long) = service.challengeAttendancesRemote(token.bearer, sinceTimestamp)
    override fun challengeJoinsRemote(token: String, sinceTimestamp: Long) = service.challengeJoinsRemote(token.bearer, sinceTimestamp)
    override fun challengeParticipantsRemote(token: String, sinceTimestamp: Long) = service.challengeParticipantsRemote(token.bearer, sinceTimestamp)
    override fun challengeProgressesRemote(token: String, sinceTimestamp: Long) = service.challengeProgressesRemote(token.bearer, sinceTimestamp)
    override fun challengesTrackingServicesRemote(token: String, sinceTimestamp: Long) = service.challengesTrackingServicesRemote(token.bearer, sinceTimestamp)
    override fun getCompetitions(token: String, sinceTimestamp: Long) = service.getCompetitions(token.bearer, sinceTimestamp)
    override fun getCompetitionsAttendances(token: String, sinceTimestamp: Long) = service.getCompetitionsAttendances(token.bearer, sinceTimestamp)
    override fun getCompetitionsJoins(token: String, sinceTimestamp: Long) = service.getCompetitionsJoins(token.bearer, sinceTimestamp)
    override fun getCompetitionParticipants(token: String, sinceTimestamp: Long) = service.getCompetitionParticipants(token.bearer, sinceTimestamp)
    override fun getCompetitionProgresses(token: String, sinceTimestamp: Long) = service.getCompetitionProgresses(token.bearer, sinceTimestamp)
    override fun getCompetitionTrackingServices(token: String, sinceTimestamp: Long) = service.getCompetitionTrackingServices(token.bearer, sinceTimestamp)
    /**
     * The only list getter that takes no sinceTimestamp.
     */
    override fun getPerfectScores(token: String) = service.getPerfectScores(token.bearer)
    /**
     * The getters from here through getReferralsPrizes are scoped by a remote account id, passed
     * before sinceTimestamp.
     */
    override fun getRemoteAccountContracts(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getRemoteAccountContracts(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getContractCharges(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getContractCharges(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getFeatureSettings(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getFeatureSettings(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getClassesBookings(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getClassesBookings(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getClassesParticipants(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getClassesParticipants(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getClassesRatings(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getClassesRatings(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getClassesVisits(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getClassesVisits(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getFavouriteClasses(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getFavouriteClasses(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getFavouriteClubs(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getFavouriteClubs(token.bearer, remoteAccountId, sinceTimestamp)
    override fun remoteFavouriteTrainers(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.remoteFavouriteTrainers(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getPerfectScoreLevels(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getPerfectScoreLevels(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getPersonalTrainingBookings(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getPersonalTrainingBookings(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getReferrals(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getReferrals(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getReferralsRules(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getReferralsRules(token.bearer, remoteAccountId, sinceTimestamp)
    override fun getReferralsPrizes(token: String, remoteAccountId: Long, sinceTimestamp: Long) = service.getReferralsPrizes(token.bearer, remoteAccountId, sinceTimestamp)
    /**
     * The getters from here through getPushNotifications are scoped by a company id, passed before
     * sinceTimestamp. Only getProducts maps its result.
     */
    override fun getClasses(token: String, companyId: Long, sinceTimestamp: Long) = service.getClasses(token.bearer, companyId, sinceTimestamp)
    override fun getClassesTypes(token: String, companyId: Long, sinceTimestamp: Long) = service.getClassesTypes(token.bearer, companyId, sinceTimestamp)
    override fun getClubsLimits(token: String, companyId: Long, sinceTimestamp: Long) = service.getClubsLimits(token.bearer, companyId, sinceTimestamp)
    override fun getClubsPhotos(token: String, companyId: Long, sinceTimestamp: Long) = service.getClubsPhotos(token.bearer, companyId, sinceTimestamp)
    override fun getUrls(token: String, companyId: Long, sinceTimestamp: Long) = service.getUrls(token.bearer, companyId, sinceTimestamp)
    override fun getContacts(token: String, companyId: Long, sinceTimestamp: Long) = service.getContacts(token.bearer, companyId, sinceTimestamp)
    override fun getEquipment(token: String, companyId: Long, sinceTimestamp: Long) = service.getEquipment(token.bearer, companyId, sinceTimestamp)
    override fun getOpeningHours(token: String, companyId: Long, sinceTimestamp: Long) = service.getOpeningHours(token.bearer, companyId, sinceTimestamp)
    override fun getOpeningHoursExceptions(token: String, companyId: Long, sinceTimestamp: Long) = service.getOpeningHoursExceptions(token.bearer, companyId, sinceTimestamp)
    override fun remoteTrainers(token: String, companyId: Long, sinceTimestamp: Long) = service.remoteTrainers(token.bearer, companyId, sinceTimestamp)
    override fun remoteTrainersClubs(token: String, companyId: Long, sinceTimestamp: Long) = service.remoteTrainersClubs(token.bearer, companyId, sinceTimestamp)
    override fun remoteTrainersSkills(token: String, companyId: Long, sinceTimestamp: Long) = service.remoteTrainersSkills(token.bearer, companyId, sinceTimestamp)
    override fun getPersonalTrainingTypes(token: String, companyId: Long, sinceTimestamp: Long) = service.getPersonalTrainingTypes(token.bearer, companyId, sinceTimestamp)

    // Maps one API product to the domain product, so it applies to each list element.
    override fun getProducts(token: String, companyId: Long, sinceTimestamp: Long) =
        service.getProducts(token.bearer, companyId, sinceTimestamp).map { it.map { product -> product.asProduct() } }
    /**
     * Product categories, product-to-category links and product clubs come back as the service
     * returns them, with no conversion like the one getProducts applies.
     */
    override fun getProductsCategories(token: String, companyId: Long, sinceTimestamp: Long) = service.getProductsCategories(token.bearer, companyId, sinceTimestamp)
    override fun getProductProductCategories(token: String, companyId: Long, sinceTimestamp: Long) = service.getProductProductCategories(token.bearer, companyId, sinceTimestamp)
    override fun getProductsClubs(token: String, companyId: Long, sinceTimestamp: Long) = service.getProductsClubs(token.bearer, companyId, sinceTimestamp)
    override fun getPushNotifications(token: String, companyId: Long, sinceTimestamp: Long) = service.getPushNotifications(token.bearer, companyId, sinceTimestamp)

    /**
     * The RxJava 2 adapter, with each call's error passed through toApiError. Calls run on the io
     * scheduler.
     */
    private class ErrorMappingCallAdapterFactory(private val errorAdapter: JsonAdapter<ApiError>) : CallAdapter.Factory() {
        // Created once per factory. Every adapted call is subscribed on Schedulers.io(), so the
        // request runs there unless a caller changes the subscription scheduler, and results
        // arrive on io threads until a caller adds observeOn.
        private val rxJava2 = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        // Returns null when the RxJava 2 factory cannot adapt the return type, so Retrofit moves
        // on to its other factories for that method.
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // adapt treats the delegate's result as a Single, so the service methods are expected
            // to return Single.
            @Suppress("UNCHECKED_CAST")
            val delegate = rxJava2.get(returnType, annotations, retrofit) as CallAdapter<Any, Single<Any>>? ?: return null
            return object : CallAdapter<Any, Single<Any>> {
                /**
                 * Passing through the delegate's response type lets the Moshi converter decode the
                 * inner type, for example List<X> for Single<List<X>>.
                 */
                override fun responseType(): Type = delegate.responseType()

                /**
                 * Only the error path is touched: values pass through unchanged, and any failure,
                 * HTTP or not, is replaced by its toApiError form.
                 */
                override fun adapt(call: Call<Any>): Single<Any> =
                    delegate.adapt(call).onErrorResumeNext { error: Throwable -> Single.error(error.toApiError()) }
            }
        }

        /**
         * 401 (log out) and 499 (update the app) stay HttpException, as appresult/Result.kt reads
         * them; 429 becomes the code "429"; another HTTP error whose body names a code becomes
         * that code. Anything else passes through.
         */
        private fun Throwable.toApiError(): Throwable {
            // Network failures and body-parsing failures are not HttpException, so they reach
            // callers unchanged.
            if (this !is HttpException) return this
            // The status code picks the case before any body is read. A 401 or 499 body is
            // therefore never parsed, even when it holds a code.
            return when (code()) {
                401, 499 -> this
                // A 429 becomes the code "429" with no look at its body, and the original
                // exception is kept as the cause.
                429 -> PGApiException("429", message, this)
                else -> {
                    // The error body is parsed with the shared ApiError adapter. An empty or
                    // non-JSON body, or one Moshi cannot read, makes runCatching yield null
                    // instead of raising a second error.
                    val error = response()?.errorBody()?.let { body -> runCatching { errorAdapter.fromJson(body.source()) }.getOrNull() }
                    // A body such as {"code":"X","message":"m"} on a 400 gives PGApiException("X",
                    // "m"). With no message it keeps the HttpException's message, and with no code
                    // at all the original HttpException is returned.
                    error?.code?.let { PGApiException(it, error.message ?: message, this) } ?: this
                }
            }
        }
    }
}
