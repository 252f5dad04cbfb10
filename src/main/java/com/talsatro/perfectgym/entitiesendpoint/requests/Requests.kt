/*
 * Parameter and info classes for account, notification, payment-link, booking and
 * device-registration calls. Each is a data class, so two instances with the same fields are
 * equal, and copy can change a single field.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

/**
 * The reminder lead time is a plain Int count of minutes. No range is checked here, so zero or
 * negative values pass through unchanged.
 */
data class UpdateAccountNotificationsSettingsParams(
    val isBookingsNotificationsActive: Boolean,
    val isClassReminderActive: Boolean,
    val isClubGamesAndGoalsNotificationsActive: Boolean,
    val isClubNotificationsActive: Boolean,
    val isDealsAndOffersNotificationsActive: Boolean,
    val isEmailNotificationsActive: Boolean,
    val isPushNotificationsChannelActive: Boolean,
    val isSmsNotificationsActive: Boolean,
    val minutesBeforeClassReminderConfiguration: Int
)

/**
 * firstName, lastName and phoneNumber are always required. dateOfBirth, gender, nickName and
 * instagramUrl may be null.
 */
data class UpdateAccountParams(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val dateOfBirth: String?,
    val gender: String?,
    val nickName: String?,
    val instagramUrl: String?
)

data class FirebaseDeviceRegistrationParams(
    val deviceToken: String,
    val registrationId: String
)

data class ApiDiscoverRemoteAccountsParams(
    val email: String,
    val companyId: Long
)

/**
 * rating is a plain Int, and this class enforces no bounds on it.
 */
data class RateClassParams(
    val id: Long,
    val rating: Int
)

/**
 * products maps a product id, as text, to its quantity.
 */
data class GeneratePaymentLinkParams(
    val clubId: Long,
    val callbackUrl: String,
    val products: Map<String, Int>?
)

/**
 * Local form of GeneratePaymentLinkParams, with products always present.
 */
data class GenerateProductsPaymentLinkParams(
    val clubId: Long,
    val callbackUrl: String,
    val products: Map<String, Int>
)

/**
 * Each of these link requests carries only callbackUrl.
 */
data class GenerateFacilityBookingLinkParams(
    val callbackUrl: String
)

data class GenerateFamilyBookingLinkParams(
    val callbackUrl: String
)

data class GenerateCreateContractLinkParams(
    val callbackUrl: String
)

/**
 * Nothing here checks productIds, so an empty list passes unchanged.
 */
data class DiscountedProductPriceParams(
    val clubId: Long,
    val productIds: List<Long>
)

/**
 * startDate is an ISO-8601 date-time, as the API sends it.
 */
data class BookPersonalTrainingParams(
    val clubId: Long,
    val instructorId: Long,
    val personalTrainingTypeId: Long,
    val startDate: String
)

data class CancelPersonalTrainingParams(
    val bookingId: Long
)

/**
 * Marked internal, so only this module can use it.
 */
internal data class ClientApplicationInfo(
    val name: String,
    val version: String
)
