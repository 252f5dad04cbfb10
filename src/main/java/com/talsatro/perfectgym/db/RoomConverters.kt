/*
 * Converts the app's time, enum and id-list types to and from column values Room can store. Room
 * picks a converter by parameter and return type, so each pair here defines one stored form.
 * Instants are stored as zoned date-time text or epoch milliseconds, and LocalDate as epoch days.
 * Some enums are stored by their string value and the rest by ordinal. Id lists are stored as
 * semicolon-joined text.
 */
package com.talsatro.perfectgym.db

import androidx.room.TypeConverter
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.ContractChargeType
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.DbTargetActivityGoal
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.GoalPeriod
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.toInstant
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

class RoomConverters {

    /**
     * Stores the instant as offset date-time text in the zone that DI.provideTimeZoneId() returns,
     * so the offset written follows that zone. Null stays null.
     */
    @TypeConverter
    fun instantToString(value: Instant?) =
        value?.let { OffsetDateTime.ofInstant(it, DI.provideTimeZoneId()).toString() }

    @TypeConverter
    fun stringToInstant(value: String?) = value?.toInstant()

    @TypeConverter
    fun fromEpochMilli(value: Long?) = value?.let { Instant.ofEpochMilli(it) }

    @TypeConverter
    fun instantToEpochMilli(instant: Instant?) = instant?.toEpochMilli()

    /**
     * LocalDate is stored as a count of days since 1970-01-01, so 1970-01-11 becomes 10 and reads
     * back as the same date.
     */
    @TypeConverter
    fun fromEpochDay(value: Long?) = value?.let { LocalDate.ofEpochDay(it) }

    @TypeConverter
    fun localDateToEpochDay(localDate: LocalDate?) = localDate?.toEpochDay()

    /**
     * Looks up the constant by its value string. What an unknown string yields is decided by
     * DynamicFeature.fromValue.
     */
    @TypeConverter
    fun fromStringToDynamicFeature(value: String) = DynamicFeature.fromValue(value)

    @TypeConverter
    fun fromDynamicFeatureToString(dynamicFeature: DynamicFeature) = dynamicFeature.value

    /**
     * Stores the enum by ordinal, so reordering or inserting PaymentStatus constants changes what
     * already-stored numbers mean. A stored number beyond values() throws
     * ArrayIndexOutOfBoundsException on read. Every ordinal pair below follows the same rule.
     */
    @TypeConverter
    fun fromIntToPaymentStatus(ordinal: Int) = PaymentStatus.values()[ordinal]

    @TypeConverter
    fun fromPaymentStatusToInt(status: PaymentStatus) = status.ordinal

    @TypeConverter
    fun fromStringToContractCharge(value: String) = ContractChargeType.fromValue(value)

    @TypeConverter
    fun fromContractChargeToString(type: ContractChargeType) = type.value

    /**
     * Joins the ids with ';' and adds no brackets, so [3, 14] is stored as "3;14".
     */
    @TypeConverter
    fun fromIdsToString(ids: List<Long>) = ids.joinToString(separator = ";", prefix = "", postfix = "")

    /**
     * "" is read back as an empty list, so an empty list round-trips. Any non-numeric part throws
     * NumberFormatException.
     */
    @TypeConverter
    fun fromStringToIds(ids: String) = if (ids.isEmpty()) emptyList<Long>() else ids.split(";").map { it.toLong() }

    @TypeConverter
    fun fromClassReminderPeriodToInt(period: ClassReminderPeriod) = period.ordinal

    @TypeConverter
    fun fromIntToClassReminderPeriod(ordinal: Int) = ClassReminderPeriod.values()[ordinal]

    @TypeConverter
    fun fromGoalStatusToInt(status: GoalStatus) = status.ordinal

    @TypeConverter
    fun fromIntToGoalStatus(ordinal: Int) = GoalStatus.values()[ordinal]

    @TypeConverter
    fun fromPeriodToInt(period: GoalPeriod) = period.ordinal

    @TypeConverter
    fun fromIntToPeriod(ordinal: Int) = GoalPeriod.values()[ordinal]

    @TypeConverter
    fun fromDbTargetActivityGoalToInt(activityGoal: DbTargetActivityGoal) = activityGoal.ordinal

    @TypeConverter
    fun fromIntToDbTargetActivityGoal(ordinal: Int) = DbTargetActivityGoal.values()[ordinal]

    @TypeConverter
    fun fromDbGoalActivityTypeToInt(activityType: DbGoalActivityType) = activityType.ordinal

    @TypeConverter
    fun fromIntToDbGoalActivityType(ordinal: Int) = DbGoalActivityType.values()[ordinal]

    @TypeConverter
    fun fromPerfectScoreLevelToInt(levelType: PerfectScoreLevelType) = levelType.ordinal

    @TypeConverter
    fun fromIntToPerfectScoreLevel(ordinal: Int) = PerfectScoreLevelType.values()[ordinal]
}
