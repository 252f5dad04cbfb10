/*
 * Enum types for entity columns. ContractChargeType and DynamicFeature carry an explicit text
 * value and turn text back into a constant through fromValue; the other enums carry no value of
 * their own.
 */
package com.talsatro.perfectgym.data

/*
 * Enums of entity columns. RoomConverters stores most by ordinal, so constants must only ever be
 * appended; ContractChargeType and DynamicFeature are stored by value.
 */

/**
 * How long before a booked class its reminder is due: NONE when reminders are off, else one of the
 * lead times the account's reminder setting offers.
 */
enum class ClassReminderPeriod {
    NONE,
    MINUTES_15,
    MINUTES_30,
    HOUR_1,
    HOURS_2
}

enum class ContractChargeType(val value: String) {
    MembershipFee("MembershipFee");

    companion object {
        /**
         * Scans the constants in declaration order and takes the first match; text that matches no
         * value throws NoSuchElementException instead of falling back to a default.
         */
        fun fromValue(value: String) = values().first { it.value == value }
    }
}

enum class DbGoalActivityType {
    Running,
    Walking
}

enum class DbTargetActivityGoal {
    Distance,
    Duration,
    Steps
}

enum class DynamicFeature(val value: String) {
    CLASSES("CLASSES"),
    CLASSES_RATINGS("CLASSES_RATINGS"),
    CLASSES_WHO_IS_IN("CLASSES_WHO_IS_IN"),
    CLUB_WHO_IS_IN("CLUB_WHO_IS_IN"),
    GOALS("GOALS"),
    INSTRUCTORS("INSTRUCTORS"),
    PAYMENTS_PRODUCTS("PAYMENTS_PRODUCTS"),
    PERFECT_SCORE("PERFECT_SCORE");

    companion object {
        /**
         * Same lookup as ContractChargeType.fromValue, so an unknown feature string throws instead
         * of being skipped.
         */
        fun fromValue(value: String) = values().first { it.value == value }
    }
}

enum class GoalPeriod {
    Week
}

enum class GoalStatus {
    Active,
    Ended
}

enum class PaymentStatus {
    InProgress,
    Failed,
    Succeed
}
