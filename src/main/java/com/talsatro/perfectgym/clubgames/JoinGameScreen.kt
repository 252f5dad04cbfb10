/*
 * Lists the tracking services a game accepts. Each row shows the service's logo and whether it is
 * connected, and a tap pushes Join with that service's id into events. Each render rebuilds every
 * row from the new state, so the busy flag each row checks is the one from the render that built
 * it.
 */
package com.talsatro.perfectgym.clubgames

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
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
 * The tracking services a game counts, one row each (logo, whether the member has connected it);
 * a tap joins the game with that service.
 */
class JoinGameScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<JoinGame.State, JoinGame.Event> {

    override val events: Relay<JoinGame.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_join_game_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: JoinGame.State?) {
        // Every render replaces all rows. A null state, or a null service list, leaves the list
        // empty.
        list.removeAllViews()
        state?.trackingServices?.forEach { service ->
            list.addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(48, 24, 48, 24)
                // Rows are disabled while a join or another game action runs, since isBusy comes
                // from the shared in-progress flag.
                isEnabled = !state.isBusy
                // The logo gets a fixed square size of 48.toPx(context) on both sides.
                addView(ImageView(context).apply { loadImage(service.logoUrl) }, LayoutParams(48.toPx(context), 48.toPx(context)))
                addView(TextView(context).apply {
                    // A non-null connectionId counts as connected.
                    setText(if (service.connectionId != null) R.string.android_join_game_connected else R.string.android_join_game_not_connected)
                    setPadding(48, 0, 0, 0)
                })
                // state here is the one captured when this row was built. A later render replaces
                // the row, so the check always reads that render's busy flag.
                setOnClickListener { if (!state.isBusy) events.accept(JoinGame.Event.Join(service.id)) }
            })
        }
    }
}
