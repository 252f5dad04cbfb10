/*
 * Shows one game detail as a toolbar and a scrolling text. The toolbar starts with a generic
 * title, and each non-empty state replaces it with the kind's name and sets the text. The title
 * extension is shared with the challenge and competition screens for their detail buttons.
 */
package com.talsatro.perfectgym.clubgames.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.setupTitle

/** The name of a kind of game detail, on the game's button and as the detail's title. */
@get:StringRes
val ClubGameDetailType.title: Int
    get() = when (this) {
        // The when covers every ClubGameDetailType, so adding a kind does not compile until it
        // gets a string here.
        ClubGameDetailType.REGULATIONS -> R.string.android_club_games_regulations
        ClubGameDetailType.PRIZES -> R.string.android_club_games_prizes
    }

/**
 * The chosen game detail: its kind as the title and its text.
 */
class ClubGameDetailScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Optional<Pair<ClubGameDetailType, String>>, Unit> {

    /**
     * Nothing is ever pushed into this relay; it exists only because PGView requires events.
     */
    override val events: Relay<Unit> = PublishRelay.create()

    /**
     * This generic title stays until a state with a detail arrives.
     */
    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_club_games_detail) }
    private val detailView = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(detailView) })
    }

    override fun render(state: Optional<Pair<ClubGameDetailType, String>>?) {
        // A null or empty state changes nothing, so the previous title and text stay.
        state?.value?.let { (detail, text) ->
            toolbar.setTitle(detail.title)
            detailView.text = text
        }
    }
}
