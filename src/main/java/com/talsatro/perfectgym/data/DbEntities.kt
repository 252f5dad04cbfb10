/*
 * Declares the Room schema of the local store, plus small value types that travel with it. Each
 * @Entity maps its constructor properties to columns by property name unless @ColumnInfo renames
 * them, and each table takes its class name unless tableName overrides it. Keys are @PrimaryKey
 * values without autoGenerate, so whoever builds a row supplies its key. Any change to a property,
 * column name, type or index changes the schema Room checks when the database opens, so it needs a
 * new database version and a migration.
 */
package com.talsatro.perfectgym.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.threeten.bp.Instant

/*
 * Room entities of the v40 schema (RoomPerfectGymDb_DB_Impl): one class per table, columns in
 * table order. Dates are ISO text except the two Instant columns, which RoomConverters stores as
 * text.
 */

data class Address(
    val country: String?,
    val city: String?,
    val postalCode: String?,
    val line1: String?,
    val line2: String?
)

@Entity(indices = [Index("timestamp")])
data class DbAccount(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val email: String,
    val firstName: String,
    val lastName: String,
    @ColumnInfo(name = "birthDate") val birthdate: String?,
    val phoneNumber: String?,
    val gender: String?,
    val photoUrl: String?,
    val isEmailConfirmed: Boolean,
    val instagramUrl: String?,
    val nickName: String?
)

/**
 * minutesBeforeClassReminderConfiguration is the only nullable column; every switch is a non-null
 * Boolean, which Room stores as 0 or 1.
 */
@Entity(indices = [Index("timestamp")])
data class DbAccountNotificationsSettings(
    @PrimaryKey val id: Long,
    val isClubNotificationsActive: Boolean,
    val isBookingsNotificationsActive: Boolean,
    val isClubGamesAndGoalsNotificationsActive: Boolean,
    val isDealsAndOffersNotificationsActive: Boolean,
    val isSmsNotificationsActive: Boolean,
    val isEmailNotificationsActive: Boolean,
    val isPushNotificationsChannelActive: Boolean,
    val isClassReminderActive: Boolean,
    val minutesBeforeClassReminderConfiguration: Int?,
    val timestamp: Long,
    val isDeleted: Boolean
)

/**
 * purchaseDateUtc is always set, while expireDateUtc and both quantities may be null; the
 * productId and clubId indexes support lookups by either key.
 */
@Entity(indices = [Index("timestamp"), Index("productId"), Index("clubId")])
data class DbAccountProduct(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val purchaseDateUtc: String,
    val expireDateUtc: String?,
    val productId: Long,
    val clubId: Long,
    val initialQuantity: Int?,
    val currentQuantity: Int?
)

@Entity(indices = [Index("timestamp"), Index("trackingServiceActivityId")])
data class DbActivityConfiguration(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val trackingServiceActivityId: Long,
    val isTurnedOn: Boolean
)

/**
 * endDate is indexed as text, so range queries compare strings; ISO dates sort correctly that way
 * only while they share one format and offset.
 */
@Entity(indices = [Index("companyId"), Index("timestamp"), Index("endDate")])
data class DbChallenge(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val description: String?,
    val iconUrl: String?,
    val startDate: String,
    val endDate: String,
    val signUpDueDateUtc: String,
    val targetActivityType: String,
    val targetActivityValue: Int,
    val targetActivityDailyLimitValue: Int?,
    val durationInDays: Int,
    val regulations: String,
    val prizes: String,
    val prizePoints: Int,
    val companyId: Long,
    val participantsLimit: Int?
)

/**
 * The participant count lives in its own row keyed by id and linked by challengeId, apart from
 * DbChallenge, so a challenge and its count are stored and updated as separate rows.
 */
@Entity(indices = [Index("challengeId"), Index("timestamp")])
data class DbChallengeAttendance(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val participantsCount: Int
)

/**
 * isCanceled and isDeleted are independent columns, so a join can be canceled without being
 * deleted, and the reverse.
 */
@Entity(indices = [Index("challengeId"), Index("trackingServiceId"), Index("timestamp")])
data class DbChallengeJoin(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isCanceled: Boolean,
    val challengeId: Long,
    val joinDate: String,
    val endDate: String,
    val trackingServiceId: Long
)

@Entity(indices = [Index("challengeId"), Index("timestamp")])
data class DbChallengeParticipant(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val completedInDays: Int?,
    val completionPercentage: Int?
)

/**
 * completionPercentage is required here, while the column of the same name on
 * DbChallengeParticipant is nullable.
 */
@Entity(indices = [Index("challengeId"), Index("timestamp")])
data class DbChallengeProgress(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val activityValue: Int,
    val completionPercentage: Int,
    val completedInDays: Int?
)

/**
 * Links a challenge to a tracking service by their ids; both columns are indexed so either side
 * can be looked up.
 */
@Entity(indices = [Index("challengeId"), Index("trackingServiceId"), Index("timestamp")])
data class DbChallengeTrackingService(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val challengeId: Long,
    val trackingServiceId: Long,
    val isDeleted: Boolean
)

/**
 * isStandby and standbyPosition are separate columns, and the position may be null; the classesId
 * index supports looking up bookings by class.
 */
@Entity(indices = [Index("timestamp"), Index("classesId")])
data class DbClassBooking(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val classesId: Long,
    val isDeleted: Boolean,
    val isStandby: Boolean,
    val isCanceled: Boolean,
    val standbyPosition: Int?
)

@Entity(tableName = "DbClassesReminder")
data class DbClassReminder(
    @PrimaryKey @ColumnInfo(name = "id") val bookingId: Long,
    @ColumnInfo(name = "startTime") val startDate: String,
    val clubName: String,
    @ColumnInfo(name = "className") val name: String,
    val clubZone: String?,
    @ColumnInfo(name = "reminderPeriod") val period: ClassReminderPeriod
)

/**
 * id defaults to 1 and comes last, so callers can pass only the flag; every row built that way
 * shares key 1, so the table holds a single such settings row.
 */
@Entity(tableName = "DbClassesReminderSettings")
data class DbClassReminderDialogSettings(
    val showReminderDialog: Boolean,
    @PrimaryKey val id: Long = 1
)

@Entity(indices = [Index("timestamp"), Index("classesId")])
data class DbClassesParticipant(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val isStandby: Boolean,
    val isCanceled: Boolean,
    val classesId: Long,
    val instagramUrl: String?
)

/**
 * rating, classVisitId and companyId may all be null.
 */
@Entity(indices = [Index("classVisitId"), Index("companyId")])
data class DbClassesRating(
    @PrimaryKey val id: Long,
    val rating: Int?,
    val classVisitId: Long?,
    val companyId: Long?,
    val timestamp: Long,
    val isDeleted: Boolean
)

@Entity(indices = [Index("timestamp")])
data class DbClassesTag(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val name: String,
    val type: String?,
    val photoUrl: String?,
    val isDeleted: Boolean
) {
    // Companion members are not columns; Room maps only the primary constructor's properties.
    companion object {
        /** Stands for "all tags" in a club's tag list; its id matches no stored tag. */
        val ALL_TAG = DbClassesTag(-1, 0, "ALL", null, null, false)
    }
}

/**
 * description and photoUrl are the only nullable columns; isAvailableInMobileApp is stored for
 * each type.
 */
@Entity(indices = [Index("companyId"), Index("timestamp")])
data class DbClassesType(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val companyId: Long,
    val name: String,
    val description: String?,
    val isDeleted: Boolean,
    val photoUrl: String?,
    val isAvailableInMobileApp: Boolean
)

@Entity(indices = [Index("companyId"), Index("tagId"), Index("classesTypeId"), Index("timestamp")])
data class DbClassesTypeTag(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val companyId: Long,
    val tagId: Long,
    val classesTypeId: Long,
    val isDeleted: Boolean
)

/**
 * rating is a Double, while DbClassesRating.rating is an Int; clubId may be null, so a summary row
 * can have no club.
 */
@Entity(indices = [Index("timestamp")])
data class DbClassesTypesRatingSummary(
    @PrimaryKey val id: Long,
    val rating: Double,
    val ratingsCount: Int,
    val classTypeId: Long,
    val companyId: Long,
    val clubId: Long?,
    val timestamp: Long,
    val isDeleted: Boolean
)

@Entity(indices = [Index("timestamp"), Index("remoteAccountId"), Index("companyId")])
data class DbClassesVisit(
    @PrimaryKey val id: Long,
    val remoteAccountId: Long,
    val className: String,
    val clubName: String,
    val companyId: Long,
    val startDate: String,
    val classTagType: String?,
    val timestamp: Long,
    val isDeleted: Boolean
)

@Entity(indices = [Index("companyId"), Index("timestamp")])
data class DbClub(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val companyId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val isHidden: Boolean,
    val isDeleted: Boolean,
    val description: String?,
    @Embedded val address: Address?
)

/**
 * limit itself is nullable, so a row can exist for a club that has no number.
 */
@Entity(indices = [Index("timestamp")])
data class DbClubLimit(
    @PrimaryKey val id: Long,
    val clubId: Long,
    val companyId: Long,
    val limit: Int?,
    val timestamp: Long,
    val isDeleted: Boolean
)

@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbClubPhoto(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val photoUrl: String
)

@Entity(indices = [Index("timestamp")])
data class DbCompany(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isActive: Boolean,
    val name: String,
    val photoUrl: String?,
    val isVisibleInUniversal: Boolean
)

/**
 * Closely mirrors DbChallenge, but names its sign-up column signUpDueDate instead of
 * signUpDueDateUtc and adds targetDescription, so one column name cannot serve queries over both
 * tables.
 */
@Entity(indices = [Index("companyId"), Index("timestamp"), Index("endDate")])
data class DbCompetition(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val description: String?,
    val iconUrl: String?,
    val startDate: String,
    val endDate: String,
    val signUpDueDate: String,
    val targetActivityType: String,
    val targetDescription: String?,
    val regulations: String,
    val prizes: String,
    val prizePoints: Int,
    val participantsLimit: Int?,
    val companyId: Long
)

@Entity(indices = [Index("competitionId"), Index("timestamp")])
data class DbCompetitionAttendance(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val participantsCount: Int
)

/**
 * Has the same columns as DbChallengeJoin, with competitionId in place of challengeId.
 */
@Entity(indices = [Index("competitionId"), Index("timestamp")])
data class DbCompetitionJoin(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isCanceled: Boolean,
    val competitionId: Long,
    val joinDate: String,
    val endDate: String,
    val trackingServiceId: Long
)

/**
 * Stores position and activityValue, while CompetitionParticipant exposes rank and score instead.
 */
@Entity(indices = [Index("competitionId"), Index("timestamp")])
data class DbCompetitionParticipant(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val activityValue: Int
)

@Entity(indices = [Index("competitionId"), Index("timestamp")])
data class DbCompetitionProgress(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val activityValue: Int
)

@Entity(indices = [Index("timestamp")])
data class DbCompetitionTrackingService(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val competitionId: Long,
    val trackingServiceId: Long,
    val isDeleted: Boolean
)

/**
 * email and phoneNumber are non-null here, while CompanyAvailableInfo holds phone and email as
 * nullable.
 */
@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbContact(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val name: String,
    val email: String,
    val phoneNumber: String
)

/**
 * Amounts and currencies are kept as separate text columns, so no rounding happens in storage and
 * any arithmetic must parse them first.
 */
@Entity
data class DbContractCharge(
    @PrimaryKey val id: Long,
    val dueDate: String?,
    val amountGrossValue: String,
    val amountGrossCurrency: String,
    val toPayValue: String,
    val toPayCurrency: String,
    val description: String?,
    val type: ContractChargeType,
    val contractId: Long,
    val accountId: Long,
    val companyId: Long,
    val remoteAccountId: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)

@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbEquipment(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val name: String,
    val quantity: Int
)

/**
 * The class type id itself is the key, so each type has at most one favourite row, and a second
 * insert for the same type hits the same key.
 */
@Entity
data class DbFavouriteClassType(
    @PrimaryKey val classTypeId: Long,
    val isDeleted: Boolean,
    val timestamp: Long
)

/**
 * Keyed by club id in the same way, so each club has at most one row.
 */
@Entity
data class DbFavouriteClub(
    @PrimaryKey val clubId: Long,
    val isDeleted: Boolean,
    val timestamp: Long
)

/**
 * Keyed by trainer id in the same way, so each trainer has at most one row.
 */
@Entity
data class DbFavouriteTrainer(
    @PrimaryKey val trainerId: Long,
    val isDeleted: Boolean,
    val timestamp: Long
)

/**
 * id defaults to 1 but comes first, so the three flags must be passed by name or after an explicit
 * id.
 */
@Entity
data class DbFavouritesSettings(
    @PrimaryKey val id: Long = 1,
    val isFavouriteClassesEnabled: Boolean,
    val isFavouriteClubsEnabled: Boolean,
    val isFavouriteTrainersEnabled: Boolean
)

/**
 * Each row ties one DynamicFeature to one company under its own id, so the same feature can appear
 * for several companies.
 */
@Entity(indices = [Index("companyId"), Index("timestamp")])
data class DbFeatureSetting(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isAvailable: Boolean,
    val featureName: DynamicFeature,
    val companyId: Long
)

/**
 * status, targetActivityGoal, goalTimePeriod and activityType are not plain SQLite types, so Room
 * converts them on every read and write; endDate and trackingServiceId may be null.
 */
@Entity(indices = [Index("trackingServiceId"), Index("timestamp"), Index("startDate")])
data class DbGoal(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val status: GoalStatus,
    val targetActivityGoal: DbTargetActivityGoal,
    val goalTimePeriod: GoalPeriod,
    val activityType: DbGoalActivityType,
    val targetValue: Int,
    val startDate: String,
    val endDate: String?,
    val trackingServiceId: Long?
)

/**
 * Rows are keyed by id rather than by goal, so one goalId can have many rows, told apart by
 * iteration.
 */
@Entity(indices = [Index("goalId"), Index("timestamp")])
data class DbGoalProgress(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val goalId: Long,
    val iteration: Int,
    val activityValue: Int
)

/**
 * openFrom and openUntil are optional text stored next to the isClosed and isOpen247 flags;
 * dayOfWeekOrHoliday is free text, not an enum.
 */
@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbOpeningHours(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val dayOfWeekOrHoliday: String,
    val isClosed: Boolean,
    val isOpen247: Boolean,
    val openFrom: String?,
    val openUntil: String?
)

/**
 * An exception spans dateFrom to dateUntil as text and has the same closed flag and time columns
 * as DbOpeningHours, without isOpen247.
 */
@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbOpeningHoursExceptions(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val dateFrom: String,
    val dateUntil: String,
    val isClosed: Boolean,
    val openFrom: String?,
    val openUntil: String?
)

/**
 * value and currencyIso are text; the commitment period and the payment interval are each split
 * into a months column and a days column.
 */
@Entity(indices = [Index("timestamp"), Index("companyId")])
data class DbPaymentPlan(
    @PrimaryKey val id: Long,
    val companyId: Long,
    val name: String,
    val value: String,
    val currencyIso: String,
    val commitmentPeriodMonths: Int,
    val commitmentPeriodDays: Int,
    val paymentIntervalMonths: Int,
    val paymentIntervalDays: Int,
    val timestamp: Long,
    val isDeleted: Boolean
)

/**
 * The key is the text paymentId rather than a Long; orderDate is an Instant forced to TEXT
 * affinity, and error may be null.
 */
@Entity
data class DbPendingOrder(
    @PrimaryKey val paymentId: String,
    val productId: Long,
    val status: PaymentStatus,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT) val orderDate: Instant,
    val companyId: Long,
    val error: String?
)

/**
 * Has only an id and points, with no timestamp or isDeleted column.
 */
@Entity
data class DbPerfectScore(
    @PrimaryKey val id: Long,
    val points: Int
)

@Entity
data class DbPerfectScoreSettings(
    @PrimaryKey val id: Long,
    val showChangeCalculationModal: Boolean
)

/**
 * isCanceled, isCompleted and isDeleted are independent flags; name is the only nullable column.
 */
@Entity(indices = [Index("timestamp"), Index("clubId"), Index("personalTrainingTypeId")])
data class DbPersonalTrainingBooking(
    @PrimaryKey val id: Long,
    val clubId: Long,
    val companyId: Long,
    val startDate: String,
    val trainerId: Long,
    val name: String?,
    val isCanceled: Boolean,
    val isCompleted: Boolean,
    val isDeleted: Boolean,
    val personalTrainingTypeId: Long,
    val remoteAccountId: Long,
    val endDate: String,
    val timestamp: Long
)

@Entity
data class DbPersonalTrainingType(
    @PrimaryKey val id: Long,
    val productId: Long,
    val companyId: Long,
    val duration: Int,
    val name: String,
    val isDeleted: Boolean,
    val timestamp: Long
)

@Entity(indices = [Index("companyId"), Index("timestamp"), Index("parentCategoryId")])
data class DbProductCategory(
    @PrimaryKey val id: Long,
    val companyId: Long,
    val isAvailable: Boolean,
    val isDeleted: Boolean,
    val name: String,
    val parentCategoryId: Long?,
    val timestamp: Long
)

/**
 * value and currencyIso may be null on a product and club row; ProductPrice holds the same pair as
 * non-null values.
 */
@Entity(indices = [Index("companyId"), Index("timestamp"), Index("productId"), Index("clubId")])
data class DbProductClub(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val productId: Long,
    val clubId: Long,
    val companyId: Long,
    val value: String?,
    val currencyIso: String?
)

@Entity(indices = [Index("timestamp"), Index("productCategoryId"), Index("companyId")])
data class DbProductProductCategory(
    @PrimaryKey val id: Long,
    val companyId: Long,
    val productCategoryId: Long,
    val productId: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)

/**
 * companyId, content and subject may be null; isRead is a column of its own beside isDeleted.
 */
@Entity(indices = [Index("timestamp")])
data class DbPushNotification(
    @PrimaryKey val id: Long,
    val companyId: Long?,
    val content: String?,
    val sentDate: String,
    val subject: String?,
    val isDeleted: Boolean,
    val timestamp: Long,
    val isRead: Boolean
)

/**
 * A single row with id 1 by default; the property nextDialogAppearanceTime is stored as text in
 * the column nextDialogAppearance.
 */
@Entity
data class DbRateAppDialogSettings(
    @PrimaryKey val id: Long = 1,
    @ColumnInfo(name = "nextDialogAppearance", typeAffinity = ColumnInfo.TEXT) val nextDialogAppearanceTime: Instant
)

@Entity(indices = [Index("timestamp"), Index("clubId")])
data class DbReferral(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val refereeFirstName: String,
    val refereeLastName: String?,
    val status: String,
    val clubId: Long
)

@Entity(indices = [Index("timestamp")])
data class DbReferralsPrize(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val name: String,
    val description: String,
    val photoUrl: String?
)

@Entity(indices = [Index("timestamp")])
data class DbReferralsRule(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val title: String,
    val description: String
)

/**
 * Each remote account stores its company, its home club and an isSelected flag; id and remoteId
 * are separate values.
 */
@Entity(indices = [Index("companyId"), Index("homeClubId"), Index("timestamp")])
data class DbRemoteAccount(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val companyId: Long,
    val homeClubId: Long,
    val isSelected: Boolean,
    val remoteId: Long
)

/**
 * startDate, cancelDate and endDate are all nullable text, and status is free text.
 */
@Entity(indices = [Index("remoteAccountId"), Index("companyId"), Index("timestamp")])
data class DbRemoteAccountContract(
    @PrimaryKey val id: Long,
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

@Entity(indices = [Index("timestamp"), Index("trackingServiceId"), Index("startDate")])
data class DbTimelineActivity(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val activityType: String,
    val trackingServiceId: Long,
    val startDate: String
)

/**
 * value and valueType are stored as text, so numeric stats must be parsed by whoever reads them.
 */
@Entity(indices = [Index("timestamp"), Index("activityId")])
data class DbTimelineActivityStat(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val activityId: Long,
    val type: String,
    val value: String,
    val valueType: String
)

/**
 * authMethod, authUrl and redirectUrl may be null, while color, iconUrl and logoUrl are required.
 */
@Entity(indices = [Index("timestamp")])
data class DbTrackingService(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val type: String,
    val description: String,
    val color: String,
    val iconUrl: String,
    val logoUrl: String,
    val authMethod: String?,
    val authUrl: String?,
    val redirectUrl: String?
)

/**
 * activityType is an Int here but a String on DbTimelineActivity.
 */
@Entity(indices = [Index("timestamp"), Index("trackingServiceId")])
data class DbTrackingServiceActivity(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val activityType: Int,
    val trackingServiceId: Long
)

@Entity(indices = [Index("timestamp"), Index("trackingServiceId")])
data class DbTrackingServiceConnection(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val trackingServiceId: Long,
    val isConnected: Boolean
)

/**
 * isActive and isDeleted are separate flags; displayName is stored alongside firstName and
 * lastName rather than built from them.
 */
@Entity(indices = [Index("companyId"), Index("timestamp")])
data class DbTrainer(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val companyId: Long,
    val isDeleted: Boolean,
    val isActive: Boolean,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val photoUrl: String?,
    val position: String,
    val sex: String,
    val description: String?
)

/**
 * Links a trainer to a club within a company, with trainerId, clubId and companyId each indexed.
 */
@Entity(indices = [Index("timestamp"), Index("trainerId"), Index("clubId"), Index("companyId")])
data class DbTrainerClub(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val trainerId: Long,
    val clubId: Long,
    val companyId: Long,
    val isDeleted: Boolean
)

@Entity
data class DbTrainerSkill(
    @PrimaryKey val id: Long,
    val categoryId: Long,
    val companyId: Long,
    val trainerId: Long,
    val isDeleted: Boolean,
    val levelId: Long,
    val timestamp: Long
)

@Entity(indices = [Index("clubId"), Index("timestamp")])
data class DbUrl(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val clubId: Long,
    val companyId: Long,
    val mediaType: String,
    val url: String
)

/**
 * Not an entity: a plain pair of price text and currency code, both required.
 */
data class ProductPrice(
    val value: String,
    val currencyIso: String
)
