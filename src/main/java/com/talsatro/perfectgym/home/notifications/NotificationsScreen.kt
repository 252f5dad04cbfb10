/*
 * Builds a toolbar, a mark-all button and a scrolling list in code. render throws away every row
 * and builds the list again from the state, so rows keep nothing between renders. A null state
 * leaves the list empty. Each row's tap sends its own item's id.
 */
package com.talsatro.perfectgym.home.notifications

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The push notifications, one row each (title, text, when it was sent), the unread ones in bold; a
 * tap opens one, and the button marks them all read.
 */
class NotificationsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Notifications.State, Notifications.Event> {

    override val events: Relay<Notifications.Event> = PublishRelay.create()

    /**
     * Public so the activity can make it the action bar.
     */
    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_notifications_title) }
    private val markAllAsReadButton = Button(context).apply { setText(R.string.android_notifications_mark_all_as_read) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(markAllAsReadButton)
        addView(ScrollView(context).apply { addView(list) })
        // The event carries nothing; the model maps it to the app-wide mark-all request.
        markAllAsReadButton.throttledClicks().map { Notifications.Event.MarkAllAsRead }.subscribeForever(events)
    }

    override fun render(state: Notifications.State?) {
        // Clearing first keeps rows from piling up across renders.
        list.removeAllViews()
        state?.notifications?.forEach { item ->
            list.addView(TextView(context).apply {
                // listOfNotNull skips any null part, so a notification missing one part shows only
                // the others.
                text = listOfNotNull(item.notification.title, item.notification.content, item.notification.sentDate).joinToString("\n")
                typeface = if (item.isRead) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(Notifications.Event.ChooseNotificationDetails(item.id)) }
            })
        }
    }
}
