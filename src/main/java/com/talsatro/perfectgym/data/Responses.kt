/*
 * Response bodies and request parameters of API calls, as plain holders with no logic. Most wrap a
 * single value such as a link url or an id. JoinChallengeResponse and JoinCompetitionResponse have
 * no fields, and as plain classes two of their instances are never equal.
 */
package com.talsatro.perfectgym.data

data class AuthorizeResponse(
    val token: String,
    val action: String,
    val isEmailConfirmed: Boolean
)

/**
 * code is the text to encode, and validTimeInSeconds is how long it stays valid, in seconds.
 */
data class GenerateQrCodeResponse(
    val code: String,
    val validTimeInSeconds: Long
)

data class StreamingLink(
    val url: String
)

data class UpdateAccountResponse(
    val accountId: Long
)

data class RegisterDeviceResponse(
    val registrationId: String
)

/**
 * A null requestToken is reported to the user as a failure.
 */
data class RequestTokenResponse(
    val requestToken: String?
)

data class ConnectIntegrationResponse(
    val isSuccess: Boolean
)

/**
 * Body of a new goal; the enum-like values travel as their wire strings.
 */
data class CreateGoalParam(
    val name: String,
    val targetActivityGoal: String,
    val goalTimePeriod: String,
    val activityType: String,
    val targetValue: Long,
    val trackingServiceId: Long?
)

data class CreateGoalResponse(
    val goalId: Long
)

data class EndGoalResponse(
    val goalId: Long
)

/**
 * url is always present, while defaultMessage may be null.
 */
data class GenerateReferralResponse(
    val url: String,
    val defaultMessage: String?
)

data class GeneratePaymentLinkResponse(
    val url: String,
    val paymentId: String
)

data class FacilityBookingLink(
    val url: String
)

data class FamilyBookingLink(
    val url: String
)

data class CreateContractLink(
    val url: String
)

data class ContractFreezeLink(
    val url: String
)

class JoinChallengeResponse

class JoinCompetitionResponse

/**
 * value is the price as text, not a number, in the currency named by currencyIso, for the product
 * productId.
 */
data class DiscountedProductPrice(
    val productId: Long,
    val value: String,
    val currencyIso: String
)

/**
 * startDate is an ISO-8601 date-time, as the API sends it.
 */
data class PersonalTraining(
    val startDate: String,
    val durationInMinutes: Int,
    val personalTrainingTypeId: Long,
    val trainerId: Long
)

data class AccountPrivacySettings(
    val showUserClassBookings: Boolean
)

data class PeopleInClubCount(
    val clubId: Long,
    val peopleInClub: Int
)

/**
 * bookingId is null when the booking made none.
 */
data class ClassBookingInfo(
    val bookingId: Long?,
    val signedUp: Boolean
)
