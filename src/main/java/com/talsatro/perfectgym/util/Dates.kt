/*
 * Converts ISO-8601 date-time text and threeten instants into local dates and times, and formats
 * them for display in the default locale. Parsing tries a zoned value first and falls back to a
 * plain local one, so both "2021-03-05T14:00:00Z" and "2021-03-05T14:00:00" are accepted; any
 * other text throws. All zone work uses the system default zone at the moment of the call, so
 * results change if the device zone changes. Each formatter is built per call with
 * Locale.getDefault().
 */
package com.talsatro.perfectgym.util

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * Parses ISO-8601 date-time text. Text with an offset or zone is moved to the default zone; text
 * without one is taken as local time.
 */
fun String.toLocalDateTime(): LocalDateTime =
    when (val parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(this, ZonedDateTime.FROM, LocalDateTime.FROM)) {
        is ZonedDateTime -> parsed.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        else -> parsed as LocalDateTime
    }

/**
 * Lets Java callers write toLocalDateTimeOf(text). The JVM name keeps it apart from the extension
 * above, which compiles to the same signature.
 */
@JvmName("toLocalDateTimeOf")
fun toLocalDateTime(dateTime: String): LocalDateTime = dateTime.toLocalDateTime()

/**
 * Parses ISO-8601 date-time text into the instant it names; text without an offset or zone is
 * taken as local time in the default zone.
 */
fun String.toInstant(): Instant =
    when (val parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(this, ZonedDateTime.FROM, LocalDateTime.FROM)) {
        is ZonedDateTime -> parsed.toInstant()
        else -> (parsed as LocalDateTime).atZone(ZoneId.systemDefault()).toInstant()
    }

/**
 * The date of ISO-8601 date-time text in the default zone, as toLocalDateTime reads it.
 */
fun String.toLocalDate(): LocalDate = toLocalDateTime().toLocalDate()

/**
 * For example, 2021-03-05T23:30Z in a zone one hour ahead gives 2021-03-06T00:30.
 */
fun Instant.toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime = LocalDateTime.ofInstant(this, zoneId)

/**
 * Goes through the local date-time, so the date is the zone's date, not the UTC date.
 */
fun Instant.toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate = toLocalDateTime(zoneId).toLocalDate()

/**
 * The last instant of the same day in the default zone, e.g. 23:59:59.999999999 of that date.
 */
fun Instant.atEndOfDay(): Instant = toLocalDateTime().toLocalDate().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()

/**
 * Short time of the default locale, e.g. "14:05".
 */
fun getDisplayTime(dateTime: LocalDateTime): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).format(dateTime)

/**
 * Short time of the default locale, as getDisplayTime.
 */
@get:JvmName("displayTimeOf")
val LocalDateTime.displayTime: String
    get() = getDisplayTime(this)

/**
 * Medium time of the default locale, with seconds, e.g. "2:05:30 PM".
 */
fun LocalDateTime.getDisplayTimeWithSeconds(): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM).withLocale(Locale.getDefault()).format(this)

/**
 * Full weekday name in the default locale, e.g. "Monday".
 */
fun LocalDate.getDisplayLocalizedDayOfWeek(): String = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())

/**
 * Uses only the date part; the time of day does not matter.
 */
fun getDisplayLocalizedDayOfWeek(dateTime: LocalDateTime): String = dateTime.toLocalDate().getDisplayLocalizedDayOfWeek()

/**
 * Medium date of the default locale, e.g. "Mar 5, 2021".
 */
fun getDisplayLocalizedDate(dateTime: LocalDateTime): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()).format(dateTime)

