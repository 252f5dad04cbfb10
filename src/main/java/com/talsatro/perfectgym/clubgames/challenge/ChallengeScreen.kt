/*
 * Shows one challenge in a scroll view: a text block of its details, the Join and Drop buttons,
 * one button per detail kind, and the participants. The button clicks are merged once in init and
 * fed into events. render only sets texts, visibility and the enabled flag, so the views are built
 * once and reused on every state.
 */
package com.talsatro.perfectgym.clubgames.challenge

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
 * A challenge: its name, dates, goal, description and the member's progress, the participants by
 * position, Join or Drop, and a button for each detail (regulations, prizes).
 */
class ChallengeScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Challenge.State, Challenge.Event> {

    override val events: Relay<Challenge.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_challenge_title) }
    /**
     * Each line of the details block is one value, joined by line breaks in render.
     */
    private val detailsView = TextView(context).apply { setPadding(48, 48, 48, 24) }
    private val joinButton = Button(context).apply { setText(R.string.android_club_games_join) }
    private val dropButton = Button(context).apply { setText(R.string.android_challenge_drop) }
    /**
     * One button per ClubGameDetailType in enum order. associateWith keeps that order, so the
     * buttons appear in it.
     */
    private val detailButtons = ClubGameDetailType.values().associateWith { Button(context).apply { setText(it.title) } }
    /**
     * The participant lines fill this view in the order the details give them, without sorting.
     */
    private val participantsView = TextView(context).apply { setPadding(48, 24, 48, 48) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                (listOf(detailsView, joinButton, dropButton) + detailButtons.values + participantsView).forEach(::addView)
            })
        })
        // Each button's throttled clicks become its Event. The detail buttons' streams are merged
        // first, each tagged with its own kind, and everything flows into events through
        // subscribeForever.
        Observable.merge(
            joinButton.throttledClicks().map { Challenge.Event.Join },
            dropButton.throttledClicks().map { Challenge.Event.Drop },
            Observable.merge(detailButtons.map { (detail, button) -> button.throttledClicks().map { Challenge.Event.ChooseDetail(detail) } })
        ).subscribeForever(events)
    }

    override fun render(state: Challenge.State?) {
        // A null state or missing details leave challenge null, which clears the details text.
        val challenge = state?.details?.challenge
        detailsView.text = challenge?.run {
            // Progress is formatted into android_challenge_progress only when canDrop holds, so
            // only an active challenge shows it. takeIf gives null otherwise, and listOfNotNull
            // drops that null along with a null type or description.
            listOfNotNull(challengeName, "${challengeStartDate.toLocalDate()} – ${challengeEndDate.toLocalDate()}", challengeType, challengeDescription,
                context.getString(R.string.android_challenge_progress, challengeProgress).takeIf { state.canDrop }).joinToString("\n")
        }
        // Each button shows only when the state allows it, and a null state hides both.
        joinButton.visibility = if (state?.canJoin == true) VISIBLE else GONE
        dropButton.visibility = if (state?.canDrop == true) VISIBLE else GONE
        // `isBusy == false` is false for a null state, so the buttons are also disabled before the
        // first state arrives.
        joinButton.isEnabled = state?.isBusy == false
        dropButton.isEnabled = state?.isBusy == false
        // Each participant becomes one line; for example, position 2, first name A, last name B
        // and 75 percent give "2. A B 75%". A null name part or a null percentage is left out of
        // the line.
        participantsView.text = state?.details?.participants?.joinToString("\n") {
            listOfNotNull("${it.position}.", it.firstName, it.lastName, it.completionPercentage?.let { percent -> "$percent%" }).joinToString(" ")
        }
    }
}
