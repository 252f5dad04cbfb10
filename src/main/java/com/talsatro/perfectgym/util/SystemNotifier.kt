package com.talsatro.perfectgym.util

import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory

import java.util.concurrent.atomic.AtomicInteger

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.talsatro.perfectgym.R

/**
 * Posts system notifications on the push notifications channel; a tap opens the app. An image
 * given by URL is not loaded: the notification shows its title and message.
 */
class SystemNotifier(private val context: Context) : Notifier {

    override fun invoke(message: String) = invoke(message, context.getString(R.string.app_name))

    override fun invoke(message: String, title: String) = post(builder(message, title))

    override fun invoke(message: String, title: String, imgRes: Int) =
        post(builder(message, title).setLargeIcon(BitmapFactory.decodeResource(context.resources, imgRes)))

    override fun invoke(message: String, title: String, imgUrl: String) = invoke(message, title)

    private fun builder(message: String, title: String) =
        NotificationCompat.Builder(context, PUSH_NOTIFICATIONS_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(launchIntent(context))

    /**
     * Each notification gets its own id, so a new one does not replace the one before.
     */
    private fun post(builder: NotificationCompat.Builder) =
        NotificationManagerCompat.from(context).notify(nextId.incrementAndGet(), builder.build())

    private companion object {
        val nextId = AtomicInteger()
    }
}

/**
 * Opens the app at its launcher activity.
 */
internal fun launchIntent(context: Context): PendingIntent = PendingIntent.getActivity(
    context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE
)
