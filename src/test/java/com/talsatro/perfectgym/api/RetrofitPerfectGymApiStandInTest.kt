/*
 * Runs the Retrofit API client, built with the same constructor arguments the app passes, against
 * a local ApiServer. JUnit makes a new instance per test method, so each test starts with a
 * freshly seeded server. A test calls a group of endpoints and checks either the returned rows or,
 * for refusals, the backend code carried by PGApiException. List endpoints answer only rows
 * changed after a given timestamp. So many tests first read the newest timestamp and then query
 * with it, to see just the rows their own calls touched. Servers with other settings are started
 * inside a test and closed by use.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.api.RetrofitPerfectGymApi.PGApiException
import com.talsatro.perfectgym.apiserver.ApiServer
import com.talsatro.perfectgym.appresult.isAppDeprecated
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.LOG_IN
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.SIGN_UP
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import io.reactivex.Single
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * RetrofitPerfectGymApi, built as the app builds it, against the API server stand-in (stubs/) on
 * 127.0.0.1: one test per group of operations, each on a freshly seeded server. Goals and contract
 * charges are not read back: their enums (GoalStatus, ContractChargeType, ...) have no constants yet.
 */
class RetrofitPerfectGymApiStandInTest {
    /**
     * Login of the seeded member, used with the password Member-123. Several refusals below depend
     * on it already existing, such as EmailAlreadyExists on register.
     */
    private val email = "member@riverside.example"
    /**
     * paymentSettleMillis = 0 lets payments settle at once, so getPaymentStatus can report Succeed
     * right after a link is generated. The in-progress case starts its own slower server.
     */
    private val server = ApiServer(paymentSettleMillis = 0).start()
    private val api = apiOf(server)
    /**
     * Lazy, so a test that never touches the seeded member's token sends no login request. The
     * first read logs in and blocks until the token arrives.
     */
    private val token by lazy { api.login(email, "Member-123").blockingGet().token }

    /**
     * Closing the server after every test releases its port, because the next test's instance
     * starts a new one.
     */
    @After
    fun stopServer() = server.close()

    /**
     * Builds a client for any ApiServer, so tests that start their own server can talk to it. The
     * version header 1.16.8 is what the minimum-version test compares against.
     */
    private fun apiOf(server: ApiServer) = RetrofitPerfectGymApi(
        server.url, "test-agent", "en", mapOf("X-Go-App-Platform" to "Android", "X-Go-App-Version" to "1.16.8", "X-Go-App-Build-Number" to "001"),
        HttpLoggingInterceptor.Level.NONE, FirebasePerformanceInterceptor
    )

    /**
     * Waits at most ten seconds for the Single to finish and returns its only error. single()
     * throws when the call succeeded or timed out with no error, so an unexpected success fails
     * the test here.
     */
    private fun Single<*>.failure(): Throwable = test().awaitDone(10, TimeUnit.SECONDS).errors().single()
    /**
     * The cast makes the test fail when the error is not a PGApiException, for example a plain
     * HTTP error such as 401.
     */
    private fun Single<*>.code() = (failure() as PGApiException).code
    /**
     * A fresh account with no remote account attached. It is used wherever a call must be refused
     * with RemoteAccountNotFound or must return empty lists. The default address can be registered
     * only once per server.
     */
    private fun newUser(email: String = "kim@example.com") = api.register("Kim", "Park", email, "long-enough").blockingGet().token

    @Test
    fun `login checks the password, verifyEmail knows the accounts, register creates one`() {
        // The seeded member is already confirmed, so login answers Authorized with
        // isEmailConfirmed true.
        assertEquals("Authorized" to true, api.login(email, "Member-123").blockingGet().let { it.action to it.isEmailConfirmed })
        assertEquals("InvalidLoginOrPassword", api.login(email, "wrong").code())
        // An unregistered address gets AccountNotFound, a different code from a wrong password on
        // a known account.
        assertEquals("AccountNotFound", api.login("kim@example.com", "long-enough").code())
        // verifyEmail tells known addresses (LOG_IN) from unknown ones (SIGN_UP) without needing a
        // token.
        assertEquals(LOG_IN to SIGN_UP, api.verifyEmail(email).blockingGet() to api.verifyEmail("kim@example.com").blockingGet())
        val registered = api.register("Kim", "Park", "kim@example.com", "long-enough").blockingGet()
        assertEquals("WaitingForEmailConfirmation" to false, registered.action to registered.isEmailConfirmed)
        // The address was registered in lower case, and the mixed-case query still answers LOG_IN,
        // so the lookup ignores case.
        assertEquals(LOG_IN, api.verifyEmail("Kim@Example.com").blockingGet())
        assertEquals("kim@example.com", api.getAccounts(registered.token, 0).blockingGet().single().email)
        assertEquals("EmailAlreadyExists", api.register("Kim", "Park", email, "long-enough").code())
        assertEquals("PasswordValidationFailed", api.register("Jo", "Lee", "jo@example.com", "short").code())
        api.resendEmailConfirmationLink(registered.token).blockingGet()
        // Resending works for the new, unconfirmed account but is refused for the seeded member,
        // whose email is already confirmed.
        assertEquals("EmailAlreadyConfirmed", api.resendEmailConfirmationLink(token).code())
        api.resetPassword(email).blockingGet()
        assertEquals("InvalidFacebookAccount", api.loginWithFacebook("facebook-token").code())
        assertTrue(api.onlineJoin().blockingGet().endsWith("/web/online-join?company=1"))
        // An unknown token is not answered with a backend code; it ends as the unauthorized HTTP
        // error that isUserUnauthorized recognises.
        assertTrue(api.getAccounts("unknown-token", 0).failure().isUserUnauthorized)
    }

    @Test
    fun `account changes reach the account lists, memberships are discovered and selected`() {
        // This timestamp is used as the since value below, so the later query returns only the row
        // these updates changed.
        val since = api.getAccounts(token, 0).blockingGet().single().timestamp
        // The returned accountId is 1, the seeded member's. Birthdate is passed as null and is
        // read back as null below.
        assertEquals(1L, api.updateAccount(token, UpdateAccountParams("Alexandra", "Morgan", "+48 1", null, "Female", null, null)).blockingGet().accountId)
        // A small temporary file of six bytes to upload. deleteOnExit removes it when the JVM
        // ends.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2)); deleteOnExit() }
        api.updateAccountPhoto(token, photo).blockingGet()
        // single() proves the update moved the account row past the earlier timestamp, and that
        // there is exactly one such row.
        val account = api.getAccounts(token, since).blockingGet().single()
        // The uploaded bytes come back as a base64 data URL with a JPEG media type rather than as
        // a file link.
        assertEquals(listOf("Alexandra", null, "data:image/jpeg;base64,/9j/4AEC"), listOf(account.firstName, account.birthdate, account.photoUrl))
        // The last argument, 15, is the reminder lead time in minutes that the read below checks.
        api.updateAccountNotificationsSettings(token, UpdateAccountNotificationsSettingsParams(false, false, true, true, true, true, true, false, 15)).blockingGet()
        assertEquals(15, api.getAccountNotificationsSettings(token, 0).blockingGet().single().minutesBeforeClassReminderConfiguration)
        api.updateAccountPrivacySettings(token, AccountPrivacySettings(false)).blockingGet()
        assertEquals(listOf(AccountPrivacySettings(false)), api.getAccountPrivacySettings(token).blockingGet())

        val kim = newUser()
        // The new user's own address has no remote account in company 1, so discovery is refused.
        assertEquals("RemoteAccountNotFound", api.discoverRemoteAccount(kim, ApiDiscoverRemoteAccountsParams("kim@example.com", 1)).code())
        api.discoverRemoteAccount(kim, ApiDiscoverRemoteAccountsParams("new.member@riverside.example", 1)).blockingGet()
        val remote = api.getRemoteAccounts(kim, 0).blockingGet().single()
        // The discovered remote account carries remote id 5002 and home club 2. The only remote
        // account of a user is already selected.
        assertEquals(listOf(5002L, 2L, true), listOf(remote.remoteId, remote.homeClubId, remote.isSelected))
        // Discovering the same remote account twice is refused rather than creating a duplicate.
        assertEquals("RemoteAccountAlreadyExists", api.discoverRemoteAccount(kim, ApiDiscoverRemoteAccountsParams("new.member@riverside.example", 1)).code())
        api.selectRemoteAccount(kim, remote.id).blockingGet()
        // The seeded member cannot select the new user's remote account, so remote accounts are
        // looked up per user.
        assertEquals("RemoteAccountNotFound", api.selectRemoteAccount(token, remote.id).code())
        api.sendNewUserStarted(kim).blockingGet()
        api.refreshUserData(token).blockingGet()
    }

    @Test
    fun `booking takes a spot and is refused when the class is full, unbooking removes it, visits are rated`() {
        // maxOf throws on an empty list, so these lines depend on company 1 having seeded classes
        // and bookings.
        val classesSince = api.getClasses(token, 1, 0).blockingGet().maxOf { it.timestamp }
        val bookingsSince = api.getClassesBookings(token, 1, 0).blockingGet().maxOf { it.timestamp }
        val booking = api.bookClass(token, 4).blockingGet()
        assertEquals(true, booking.signedUp)
        assertEquals(listOf(4L to 5), api.getClasses(token, 1, classesSince).blockingGet().map { it.id to it.attendeesCount })
        // Booking a class the member already holds is refused with WorkflowError. Class 3 cannot
        // be joined at all, and class 99 does not exist.
        assertEquals("WorkflowError", api.bookClass(token, 4).code())
        assertEquals("EventCanNotBeJoined", api.bookClass(token, 3).code())
        assertEquals("ClassNotFound", api.bookClass(token, 99).code())
        assertEquals(ClassBookingInfo(booking.bookingId, false), api.unbookClass(token, booking.bookingId!!, 4).blockingGet())
        // Unbooking leaves the booking row in place, marked deleted, so clients syncing by
        // timestamp learn of the removal.
        assertEquals(listOf(4L to true), api.getClassesBookings(token, 1, bookingsSince).blockingGet().map { it.classesId to it.isDeleted })
        assertEquals(4, api.getClasses(token, 1, classesSince).blockingGet().single().attendeesCount)

        // Class 2 has the seeded booking 1, so its streaming link names that booking. Class 4, no
        // longer booked, is refused.
        assertTrue(api.generateStreamingLink(token, 2).blockingGet().url.contains("/web/streams/2?booking=1"))
        assertEquals("EventCanNotBeJoined", api.generateStreamingLink(token, 4).code())
        api.rateClass(token, RateClassParams(2, 4)).blockingGet()
        api.dismissClassRating(token, 1).blockingGet()
        // Visit 1 keeps its seeded rating of 5 after dismissing, and visit 2 now holds the 4 just
        // given. Ratings are checked per visit id.
        assertEquals(mapOf(1L to 5, 2L to 4), api.getClassesRatings(token, 1, 0).blockingGet().associate { it.classVisitId to it.rating })
        // Nine points lies outside the accepted range, so the rating is refused with
        // PointsNotInCorrectRange.
        assertEquals("PointsNotInCorrectRange", api.rateClass(token, RateClassParams(2, 9)).code())
    }

    @Test
    fun `favourites are added and removed as rows, people in clubs are the attendees of the classes under way`() {
        // Only favourite rows that change after this timestamp are read back. A removal appears as
        // a row with isDeleted true, not as a missing row.
        val since = api.getFavouriteClubs(token, 1, 0).blockingGet().maxOf { it.timestamp }
        api.addClubToFavourites(token, 2).blockingGet()
        api.removeClubFromFavourites(token, 1).blockingGet()
        assertEquals(mapOf(1L to true, 2L to false), api.getFavouriteClubs(token, 1, since).blockingGet().associate { it.clubId to it.isDeleted })
        api.addTrainerToFavourites(token, 1).blockingGet()
        api.removeTrainerFromFavourites(token, 1).blockingGet()
        // Adding and then removing the same trainer ends in a single row for that trainer, marked
        // deleted.
        assertEquals(mapOf(1L to true), api.remoteFavouriteTrainers(token, 1, 0).blockingGet().associate { it.trainerId to it.isDeleted })
        api.addClassesTypeToFavourites(token, 3).blockingGet()
        api.removeClassesTypeFromFavourites(token, 2).blockingGet()
        assertEquals(mapOf(2L to true, 3L to false), api.getFavouriteClasses(token, 1, 0).blockingGet().associate { it.classTypeId to it.isDeleted })
        // Club 1 counts 8 people and club 2 none, the totals of the attendees of classes under way
        // in each club.
        assertEquals(listOf(PeopleInClubCount(1, 8), PeopleInClubCount(2, 0)), api.getPeopleInClubs(token).blockingGet())
    }

    @Test
    fun `products have club prices and a member discount, a payment is in progress until it settles and then adds the products`() {
        // Product 1's default gross price in company 1 is 90.00 EUR as a decimal string with its
        // currency.
        assertEquals(ProductPrice("90.00", "EUR"), api.getProducts(token, 1, 0).blockingGet().first { it.id == 1L }.defaultPriceGross)
        // Worked example: 90.00 less the member discount gives 81.00, a tenth off. Prices stay
        // decimal strings paired with the currency.
        assertEquals(
            listOf(DiscountedProductPrice(1, "81.00", "EUR"), DiscountedProductPrice(2, "3.60", "EUR")),
            api.getDiscountedProductPrice(token, DiscountedProductPriceParams(1, listOf(1, 2))).blockingGet()
        )
        // The same purchase with first parameter 2 instead of 1 is refused with
        // UserProductValidationError before any link is made.
        assertEquals("UserProductValidationError", api.generatePaymentLink(token, GeneratePaymentLinkParams(2, "app://paid", mapOf("2" to 1))).code())
        val since = api.getAccountProducts(token, 0).blockingGet().maxOf { it.timestamp }
        // Products are keyed by their id as a string, mapped to the quantity. Here that is three
        // of product 2, read back below as initialQuantity 3.
        val link = api.generatePaymentLink(token, GeneratePaymentLinkParams(1, "app://paid", mapOf("2" to 3))).blockingGet()
        // The callback address is percent-encoded into the link's query string.
        assertTrue(link.url.contains("/web/payments/${link.paymentId}?callbackUrl=app%3A%2F%2Fpaid"))
        // With settling at 0 ms the payment has already succeeded, and its products show up among
        // the account products changed since the timestamp.
        assertEquals(PaymentStatus.Succeed, api.getPaymentStatus(token, link.paymentId).blockingGet())
        assertEquals(listOf(2L to 3), api.getAccountProducts(token, since).blockingGet().map { it.productId to it.initialQuantity })
        // A second server whose payments take a minute to settle, used to see the in-progress
        // state. use closes it when the block ends.
        ApiServer(paymentSettleMillis = 60_000).start().use { slow ->
            val slowApi = apiOf(slow)
            val slowToken = slowApi.login(email, "Member-123").blockingGet().token
            // With no products the link pays for the contract. It cannot settle within the test,
            // so its status stays InProgress.
            val contractPayment = slowApi.generatePaymentLink(slowToken, GeneratePaymentLinkParams(1, "app://paid", null)).blockingGet()
            assertEquals(PaymentStatus.InProgress, slowApi.getPaymentStatus(slowToken, contractPayment.paymentId).blockingGet())
        }
        // 5001 is the seeded member's remote id, which the links carry as the member parameter.
        // The email in the next link is percent-encoded.
        assertTrue(api.generateFacilityBookingLink(token, GenerateFacilityBookingLinkParams("app://back")).blockingGet().url.contains("member=5001"))
        assertTrue(api.generateCreateContractLink(token, GenerateCreateContractLinkParams("app://back")).blockingGet().url.contains("email=member%40riverside.example"))
        assertTrue(api.generateContractFreezeLink(token, 1, "1").blockingGet().url.endsWith("/web/contracts/1/freeze?member=5001"))
        // Contract "9" is not one the member can freeze, so the link is refused with
        // WorkflowError.
        assertEquals("WorkflowError", api.generateContractFreezeLink(token, 1, "9").code())
    }

    @Test
    fun `personal trainings offer the trainer's free hours, booking takes one and cancelling gives it back`() {
        // The free slots of trainer-side offers for company 1. The slot of personal training type
        // 1 is booked below and must then disappear.
        val slot = api.getAllPersonalTrainings(token, 1, 1).blockingGet().first { it.personalTrainingTypeId == 1L }
        val id = api.bookPersonalTraining(token, BookPersonalTrainingParams(1, 1, 1, slot.startDate)).blockingGet()
        // Booking takes the slot out of the offer. Booking it a second time is refused with
        // WorkflowError.
        assertTrue(api.getAllPersonalTrainings(token, 1, 1).blockingGet().none { it.startDate == slot.startDate })
        assertEquals("WorkflowError", api.bookPersonalTraining(token, BookPersonalTrainingParams(1, 1, 1, slot.startDate)).code())
        assertEquals(id, api.cancelPersonalTraining(token, CancelPersonalTrainingParams(id)).blockingGet())
        // Cancelling returns the booking id and keeps the booking row, marked canceled. The slot
        // is offered again afterwards.
        assertEquals(listOf(true), api.getPersonalTrainingBookings(token, 1, 0).blockingGet().filter { it.id == id }.map { it.isCanceled })
        assertTrue(api.getAllPersonalTrainings(token, 1, 1).blockingGet().any { it.startDate == slot.startDate })
        // The other arguments, 2 and 2, yield no slots at all, so an empty list is a normal
        // answer.
        assertEquals(emptyList<Any>(), api.getAllPersonalTrainings(token, 2, 2).blockingGet())
    }

    @Test
    fun `club games are joined with a connected tracking service of the game and left again`() {
        // Joining with a null tracking service still produces a join row naming service 1, a
        // service the member has connected.
        api.joinChallenge(token, 1, null).blockingGet()
        assertEquals(listOf(1L to false), api.challengeJoinsRemote(token, 0).blockingGet().map { it.trackingServiceId to it.isCanceled })
        // The attendance row counts 2 participants once the member has joined.
        assertEquals(2, api.challengeAttendancesRemote(token, 0).blockingGet().single().participantsCount)
        // A second join while the first is active is refused with WorkflowError. Dropping keeps
        // the join row, marked canceled.
        assertEquals("WorkflowError", api.joinChallenge(token, 1, null).code())
        api.dropChallenge(token, 1).blockingGet()
        assertEquals(listOf(true), api.challengeJoinsRemote(token, 0).blockingGet().map { it.isCanceled })
        // Competition 1 refuses tracking service 2 with EventCanNotBeJoined but accepts service 1.
        assertEquals("EventCanNotBeJoined", api.joinCompetition(token, 1, 2).code())
        api.joinCompetition(token, 1, 1).blockingGet()
        assertEquals(listOf("Alex" to false), api.getCompetitionParticipants(token, 0).blockingGet().map { it.firstName to it.isDeleted })
        api.leaveCompetition(token, 1).blockingGet()
        assertEquals(listOf(true), api.getCompetitionParticipants(token, 0).blockingGet().map { it.isDeleted })
        // Leaving a competition already left is refused with WorkflowError, just as a second end
        // of a goal is refused.
        assertEquals("WorkflowError", api.leaveCompetition(token, 1).code())
    }

    @Test
    fun `one goal is active at a time, so a new one follows the end of the old`() {
        val goal = CreateGoalParam("Swim 5 km", "Distance", "Month", "Swimming", 5, null)
        // The seeded member already has active goal 1, so a new goal is refused until that one
        // ends.
        assertEquals("ActiveGoalExists", api.createGoal(token, goal).code())
        assertEquals(EndGoalResponse(1), api.endGoal(token, 1).blockingGet())
        assertEquals("WorkflowError", api.endGoal(token, 1).code())
        // After the end the same goal is accepted and answered with goalId 1. Its progress row
        // starts at an activity value of 0.
        assertEquals(1L, api.createGoal(token, goal).blockingGet().goalId)
        assertEquals(listOf(false to 0), api.getGoalsProgresses(token, 0).blockingGet().map { it.isDeleted to it.activityValue })
    }

    @Test
    fun `tracking services connect through OAuth 1 and 2 and disconnect, configurations and activities change`() {
        // Service 2 uses OAuth 1: a request token is fetched first and must be presented back with
        // the verifier. An unknown token is refused.
        val requestToken = api.getRequestTokenForOAuth1Service(token, 2).blockingGet().requestToken!!
        assertEquals("InvalidOAuth1Parameters", api.connectOAuth1Service(token, 2, "forged", "verifier").code())
        assertEquals(ConnectIntegrationResponse(true), api.connectOAuth1Service(token, 2, requestToken, "verifier").blockingGet())
        // Service 2 refuses the OAuth 2 code flow, while service 1 accepts it.
        assertEquals("AuthMethodNotSupported", api.connectOAuth2Service(token, 2, "code").code())
        assertEquals(ConnectIntegrationResponse(true), api.connectOAuth2Service(token, 1, "code").blockingGet())
        api.disconnectTrackingService(token, 1).blockingGet()
        // Service 1, connected and then disconnected, reads false. Service 2, connected through
        // OAuth 1, reads true.
        assertEquals(mapOf(1L to false, 2L to true), api.getTrackingServicesConnections(token, 0).blockingGet().associate { it.trackingServiceId to it.isConnected })
        api.updateActivityConfiguration(token, 2, true).blockingGet()
        // Turning activity 2 on leaves activities 1, 2 and 3 switched on.
        assertEquals(listOf(1L, 2L, 3L), api.getActivitiesConfigurations(token, 0).blockingGet().filter { it.isTurnedOn }.map { it.trackingServiceActivityId })
        api.deleteTimelineActivity(token, 1).blockingGet()
        // Deleting timeline activity 1 marks it deleted and marks its two stats rows deleted too,
        // rather than removing any of them.
        assertEquals(listOf(1L), api.getTimelineActivities(token, 0).blockingGet().filter { it.isDeleted }.map { it.id })
        assertEquals(listOf(1L, 1L), api.getTimelineActivitiesStats(token, 0).blockingGet().filter { it.isDeleted }.map { it.activityId })
    }

    @Test
    fun `a referral link is the remote account's own`() {
        val referral = api.generateReferral(token).blockingGet()
        // A second call returns an equal referral, so a member's referral is made once and then
        // reused.
        assertEquals(referral, api.generateReferral(token).blockingGet())
        assertEquals("Come and train with me at Riverside Central!", referral.defaultMessage)
        assertEquals(listOf("Sam"), api.getReferrals(token, 1, 0).blockingGet().map { it.refereeFirstName })
        // A user without a remote account cannot have a referral and is refused with
        // RemoteAccountNotFound.
        assertEquals("RemoteAccountNotFound", api.generateReferral(newUser()).code())
    }

    @Test
    fun `a QR code is new each time, with its validity, for a member of the club's company`() {
        val code = api.generateQrCode(token, 2).blockingGet()
        // The code is 12 characters long and valid for 60 seconds. A second call must return a
        // different code.
        assertEquals(12 to 60L, code.code.length to code.validTimeInSeconds)
        assertNotEquals(code.code, api.generateQrCode(token, 2).blockingGet().code)
        // A user without a remote account in the club's company gets no code.
        assertEquals("RemoteAccountNotFound", api.generateQrCode(newUser(), 1).code())
    }

    @Test
    fun `device registrations are stored, updated and removed`() {
        // The returned registration id names the device in later update and unregister calls.
        val id = api.registerDevice(token, "device-token-1").blockingGet().registrationId
        api.updateDeviceRegistration(token, FirebaseDeviceRegistrationParams("device-token-2", id)).blockingGet()
        api.unregisterDevice(token, id).blockingGet()
        // After unregistering, both a second unregister and an update with the same id are refused
        // with InvalidRegistrationId.
        assertEquals("InvalidRegistrationId", api.unregisterDevice(token, id).code())
        assertEquals("InvalidRegistrationId", api.updateDeviceRegistration(token, FirebaseDeviceRegistrationParams("device-token-3", id)).code())
    }

    @Test
    fun `lists answer the rows changed since a timestamp, removals included, and only the caller's`() {
        val photos = api.getClubsPhotos(token, 1, 0).blockingGet()
        // The seeded photos include one removed photo, returned as a row with isDeleted true.
        assertEquals(listOf(1L to false, 2L to true, 3L to false), photos.map { it.id to it.isDeleted })
        // Passing the first row's own timestamp drops just that row, so a row is returned only
        // when its timestamp is strictly greater than since.
        assertEquals(photos.drop(1), api.getClubsPhotos(token, 1, photos[0].timestamp).blockingGet())
        // Asking from the newest club timestamp returns nothing, so repeating a sync with the
        // latest timestamp is a no-op.
        assertEquals(emptyList<Any>(), api.getClubs(token, api.getClubs(token, 0).blockingGet().maxOf { it.timestamp }).blockingGet())
        assertEquals(DynamicFeature.values().toSet(), api.getFeatureSettings(token, 1, 0).blockingGet().map { it.featureName }.toSet())
        assertEquals(listOf(PerfectScoreLevelType.Bronze), api.getPerfectScoreLevels(token, 1, 0).blockingGet().map { it.type })
        assertEquals(listOf(DbPerfectScore(1, 340)), api.getPerfectScores(token).blockingGet())
        // Company 7, where the member has no remote account, and unknown company 9 are refused
        // with different codes.
        assertEquals("RemoteAccountNotFound", api.getRemoteAccountContracts(token, 7, 0).code())
        assertEquals("InvalidCompany", api.getClasses(token, 9, 0).code())
        val kim = newUser()
        // The new user has no remote accounts or push notifications, yet sees both clubs, so the
        // club list does not depend on membership.
        assertEquals(listOf(0, 0, 2), listOf(api.getRemoteAccounts(kim, 0), api.getPushNotifications(kim, 1, 0), api.getClubs(kim, 0)).map { it.blockingGet().size })

        // Every list endpoint taking a token and a since timestamp must return at least one seeded
        // row from timestamp 0.
        listOf<(String, Long) -> Single<out List<Any>>>(
            api::getAccounts, api::getAccountNotificationsSettings, api::getAccountProducts, api::getRemoteAccounts, api::getPaymentPlans,
            api::getCompanies, api::getClubs, api::getClassesTags, api::getClassesTypeTags, api::getClassesTypesRatingSummaries,
            api::getTimelineActivities, api::getTimelineActivitiesStats, api::getActivitiesConfigurations, api::getTrackingServices,
            api::getTrackingServicesActivities, api::getTrackingServicesConnections, api::getGoalsProgresses, api::challengesRemote,
            api::challengeAttendancesRemote, api::challengeParticipantsRemote, api::challengesTrackingServicesRemote, api::getCompetitions,
            api::getCompetitionsAttendances, api::getCompetitionTrackingServices
        ).forEach { assertTrue(it(token, 0).blockingGet().isNotEmpty()) }
        // The same check for the endpoints that also take a company id, called for company 1.
        listOf<(String, Long, Long) -> Single<out List<Any>>>(
            api::getRemoteAccountContracts, api::getFeatureSettings, api::getClassesBookings, api::getClassesParticipants, api::getClassesRatings,
            api::getClassesVisits, api::getFavouriteClasses, api::getFavouriteClubs, api::getPerfectScoreLevels, api::getPersonalTrainingBookings,
            api::getReferrals, api::getReferralsRules, api::getReferralsPrizes, api::getClasses, api::getClassesTypes, api::getClubsLimits,
            api::getClubsPhotos, api::getUrls, api::getContacts, api::getEquipment, api::getOpeningHours, api::getOpeningHoursExceptions,
            api::remoteTrainers, api::remoteTrainersClubs, api::remoteTrainersSkills, api::getPersonalTrainingTypes, api::getProducts,
            api::getProductsCategories, api::getProductProductCategories, api::getProductsClubs, api::getPushNotifications
        ).forEach { assertTrue(it(token, 1, 0).blockingGet().isNotEmpty()) }
    }

    @Test
    fun `an app older than the server's minimum gets 499, a client past its request budget 429`() {
        // 1.17 is above the 1.16.8 sent in the version header, so the very first call fails as app
        // deprecated.
        ApiServer(minAppVersion = "1.17").start().use { assertTrue(apiOf(it).login(email, "Member-123").failure().isAppDeprecated) }
        ApiServer(requestsPerMinute = 2).start().use { strict ->
            val strictApi = apiOf(strict)
            // Two calls fit the budget of two per minute, and the third is refused with the code
            // "429".
            repeat(2) { strictApi.verifyEmail(email).blockingGet() }
            assertEquals("429", strictApi.verifyEmail(email).code())
        }
    }
}
