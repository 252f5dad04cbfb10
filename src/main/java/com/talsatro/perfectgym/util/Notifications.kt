package com.talsatro.perfectgym.util

import android.text.format.DateUtils
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.NotificationItem
import org.threeten.bp.Instant

/**
 * The sent date is shown relative to currentTime, in minutes at the finest, e.g. "5 minutes ago".
 */
fun toNotificationItem(notification: DbPushNotification, currentTime: Instant): NotificationItem =
    NotificationItem(
        notification.subject,
        notification.content,
        DateUtils.getRelativeTimeSpanString(
            notification.sentDate.toInstant().toEpochMilli(),
            currentTime.toEpochMilli(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
    )
