/*
 * Plain data records for accounts: remote accounts and their contracts, charges, referrals with
 * their prizes and rule, the QR code and notifications. Most records carry id, timestamp and
 * isDeleted side by side, and nothing here reads or changes them.
 */
package com.talsatro.perfectgym.data

/**
 * A remote account with the name and photo of its company.
 */
data class RemoteAccountDetails(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val companyId: Long,
    val homeClubId: Long,
    val isSelected: Boolean,
    val remoteId: Long,
    val companyName: String,
    val companyPhotoUrl: String?
)

/**
 * A contract points to its account by remoteAccountId and to its company by companyId. Status and
 * all the dates stay strings, and only startDate, cancelDate and endDate may be null.
 */
data class RemoteAccountContract(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val status: String,
    val startDate: String?,
    val cancelDate: String?,
    val endDate: String?,
    val companyId: Long,
    val paymentPlanId: Long,
    val remoteAccountId: Long
)

/**
 * The charges of the selected contract.
 */
data class Charges(
    val contractCharges: List<DbContractCharge>
)

data class Referral(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val refereeFirstName: String,
    val refereeLastName: String?,
    val status: String,
    val clubId: Long
)

data class ReferralsDetails(
    val referrals: List<Referral>,
    val prizes: List<DbReferralsPrize>,
    val rule: DbReferralsRule
)

/**
 * validTimeInSeconds is a duration in seconds, not a point in time.
 */
data class QrCode(
    val code: String,
    val validTimeInSeconds: Long
)

/**
 * sentDate is always present, unlike title and content.
 */
data class NotificationItem(
    val title: String?,
    val content: String?,
    val sentDate: String
)
