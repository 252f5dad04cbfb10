/*
 * Defines the two row kinds of the timeline, and the stat lines an activity row carries. Because
 * the base is sealed, render's when can cover both kinds without an else branch.
 */
package com.talsatro.perfectgym.profile.activities

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * A row of the activities timeline: a day header or an activity.
 */
sealed class TimelineItem

data class DayItem(val date: LocalDate, val dayOfWeek: String, val displayLocalizedDate: String) : TimelineItem()

data class ActivityItem(
    val id: Long,
    val type: String,
    val serviceType: String?,
    val serviceLogoUrl: String?,
    val serviceColor: String?,
    val start: Instant,
    val stats: List<ActivityStatItem>
) : TimelineItem()

/**
 * type and value are ready-made strings, joined as "type: value" on screen.
 */
data class ActivityStatItem(val type: String, val value: String)
