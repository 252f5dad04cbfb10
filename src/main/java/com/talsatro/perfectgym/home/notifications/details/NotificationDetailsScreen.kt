/*
 * Android view that shows one notification's title, content and sent date. The layout is inflated
 * and bound once, at construction. render then copies the fields of each State into the bound
 * views, and passes null to them when the state is null.
 */
package com.talsatro.perfectgym.home.notifications.details

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.NotificationDetailsScreenBinding
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails.Event
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails.State
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class NotificationDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), PGView<State, Event> {

    private val binding: NotificationDetailsScreenBinding
    /**
     * Supplies the event relay that the view contract requires; this class never pushes anything
     * into it.
     */
    override val events: Relay<Event> = PublishRelay.create()

    init {
        inflate(R.layout.notification_details_screen, true)
        setBackgroundColor(getCompatColor(R.color.colorPrimary))
        // Binding has to follow inflate, because it looks up the children that were just added to
        // this layout.
        binding = NotificationDetailsScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_notification_details_title)
        // Lets long notification text scroll inside its own view.
        binding.notificationContent.movementMethod = ScrollingMovementMethod()
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * A null state or a null notification hands null to each of the three views.
     */
    override fun render(state: State?) {
        binding.notificationTitle.render(state?.notification?.title)
        binding.notificationContent.render(state?.notification?.content)
        binding.notificationDateTime.render(state?.notification?.sentDate)
    }
}
