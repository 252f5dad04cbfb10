/*
 * Lists the tracking services as tappable rows. Every render clears the list and rebuilds one row
 * per service, with a logo and a connect or connected label. The row's click listener sends the
 * service id and whether it has a connection id.
 */
package com.talsatro.perfectgym.profile.integrations

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toPx

/**
 * The tracking services, one row each (logo, connected or not); a tap chooses the service.
 */
class IntegrationsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Integrations.State, Integrations.Event> {

    override val events: Relay<Integrations.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_integrations_title) }
    /**
     * The row container inside the scroll view; render owns its children.
     */
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: Integrations.State?) {
        // Rows are rebuilt from scratch each time, so a null state leaves the list empty.
        list.removeAllViews()
        state?.trackingServices?.forEach { service ->
            list.addView(LinearLayout(context).apply {
                setPadding(48, 24, 48, 24)
                addView(ImageView(context).apply { loadImage(service.logoUrl, R.drawable.ic_photo_placeholder) }, LayoutParams(48.toPx(context), 48.toPx(context)))
                addView(TextView(context).apply {
                    // A service counts as connected exactly when it has a connectionId; the click
                    // event below uses the same test.
                    setText(if (service.connectionId != null) R.string.android_integrations_connected else R.string.android_integrations_connect)
                    setPadding(48, 0, 0, 0)
                })
                // The connected flag is captured when the row is built, so a tap reports the flag
                // of the last render.
                setOnClickListener { events.accept(Integrations.Event.ChooseIntegration(service.id, service.connectionId != null)) }
            })
        }
    }
}
