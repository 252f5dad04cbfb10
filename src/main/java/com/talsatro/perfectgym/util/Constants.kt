/*
 * Shared numeric limits, delays, callback strings, time bounds and notification channel ids used
 * across the app.
 */
package com.talsatro.perfectgym.util

import org.threeten.bp.Instant

const val WEEK_DAYS = 7
/**
 * 30 days of 1,440 minutes.
 */
const val MONTH_IN_MINUTES = 43_200
const val YEAR_IN_MINUTES = 569_400
/**
 * 7 days of 1,440 minutes.
 */
const val WEEK_IN_MINUTES = 10_080
const val DAY_IN_MINUTES = 1_440

const val SPLASH_SCREEN_DELAY_MILLIS = 1_000L
const val HIDE_SUCCEED_CHARGES_DELAY_MILLIS = 5_000L
const val CURRENT_TIME_FAST_INTERVAL = 300L

const val CLASSES_BOOKING_PERIOD_DAYS = 14L
const val NOTIFICATIONS_GRACE_PERIOD = 183L
const val CLASSES_GRACE_PERIOD = 7L

const val UPCOMING_CHARGES_PERIOD_MONTHS = 1L

const val CONTRACT_FREEZE_CALLBACK = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5://freeze.contract"
const val CONTRACT_PAYMENT_CALLBACK = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5://payment.finished/contract"
/**
 * The two payment callbacks differ only in their last path segment, contract or product.
 */
const val PRODUCT_PAYMENT_CALLBACK = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5://payment.finished/product"

val EPOCH: Instant = Instant.EPOCH
val YEAR_3000: Instant = Instant.parse("3000-01-01T00:00:00Z")
val YEAR_2021: Instant = Instant.parse("2021-01-01T00:00:00Z")

/**
 * Channel ids must stay stable, since Android keys a channel's user settings by its id.
 */
const val PUSH_NOTIFICATIONS_CHANNEL_ID = "PushNotifications"
const val CLASS_REMINDER_CHANNEL_ID = "ClassReminders"

const val PERFECT_GYM_TRACKING_SERVICE_TYPE = "PerfectGym"
