package com.talsatro.perfectgym.clubgames.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.setupTitle

/**
 * The chosen game's type and detail, when the app gives one.
 */
class ClubGameDetailScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Optional<Pair<ClubGameType, ClubGameDetailType>>, Unit> {

    override val events: Relay<Unit> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_club_games_detail) }
    private val detailView = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(detailView)
    }

    override fun render(state: Optional<Pair<ClubGameType, ClubGameDetailType>>?) {
        detailView.text = state?.value?.let { (type, detail) -> "$type\n$detail" }
    }
}
