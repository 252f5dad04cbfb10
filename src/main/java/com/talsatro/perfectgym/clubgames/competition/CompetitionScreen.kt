/*
 * Shows the competition in a scroll view: a text block of its details, Join and Leave, one button
 * per detail kind, and the ranking. Clicks are merged once in init and fed into events. render
 * only sets texts, visibility and the enabled flag, so the same views serve every state.
 */
package com.talsatro.perfectgym.clubgames.competition

import android.content.Context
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
import com.talsatro.perfectgym.clubgames.detail.title
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable

/**
 * The competition: its name, dates, goal and description, Join while the member has not joined it
 * and Leave once joined, a button for each detail (regulations, prizes), and the ranking.
 */
class CompetitionScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Competition.State, Competition.Event> {

    override val events: Relay<Competition.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_competition_title) }
    private val detailsView = TextView(context).apply { setPadding(48, 48, 48, 24) }
    private val joinButton = Button(context).apply { setText(R.string.android_club_games_join) }
    private val leaveButton = Button(context).apply { setText(R.string.android_competition_leave) }
    /**
     * One button per ClubGameDetailType, kept in enum order by associateWith.
     */
    private val detailButtons = ClubGameDetailType.values().associateWith { Button(context).apply { setText(it.title) } }
    private val rankingView = TextView(context).apply { setPadding(48, 24, 48, 48) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                (listOf(detailsView, joinButton, leaveButton) + detailButtons.values + rankingView).forEach(::addView)
            })
        })
        // Each button's throttled clicks become its Event, and the detail buttons' streams are
        // merged first, each tagged with its kind.
        Observable.merge(
            joinButton.throttledClicks().map { Competition.Event.Join },
            leaveButton.throttledClicks().map { Competition.Event.Leave },
            Observable.merge(detailButtons.map { (detail, button) -> button.throttledClicks().map { Competition.Event.ChooseDetail(detail) } })
        ).subscribeForever(events)
    }

    override fun render(state: Competition.State?) {
        // A null state or no competition leaves competition null, which clears the details text.
        val competition = state?.competition
        detailsView.text = competition?.run {
            // The goal line is targetDescription, or targetActivityType when that is null. The
            // line is left out if both are null.
            listOfNotNull(name, "${startDate.toLocalDate()} – ${endDate.toLocalDate()}", targetDescription ?: targetActivityType, description).joinToString("\n")
        }
        // With no competition both Join and Leave are hidden. Otherwise isJoined shows exactly one
        // of them, and the non-null competition guarantees state is non-null here.
        joinButton.visibility = if (competition != null && !state.isJoined) VISIBLE else GONE
        leaveButton.visibility = if (competition != null && state.isJoined) VISIBLE else GONE
        // A null state makes `isBusy == false` false, so both buttons stay disabled until the
        // first state arrives.
        joinButton.isEnabled = state?.isBusy == false
        leaveButton.isEnabled = state?.isBusy == false
        // The lines keep the model's order, which is by rank. For example, rank 1, names X and Y
        // and score 120 give "1. X Y 120".
        rankingView.text = state?.ranking?.joinToString("\n") { listOfNotNull("${it.rank}.", it.firstName, it.lastName, "${it.score}").joinToString(" ") }
    }
}
