/*
 * Draws the club games list as a toolbar, a scrolling column and the bottom navigation bar. Each
 * render rebuilds the column from nothing. Every non-empty game list gets a bold title followed by
 * one clickable text row per game. A row's tap pushes the Event built by that row's lambda into
 * events, and clubGamesModel turns that Event into an app event.
 */
package com.talsatro.perfectgym.clubgames

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toLocalDate

/**
 * The club games: a section each for the active, available and past challenges and the
 * competitions, one row a game (name, dates, progress); a tap opens the game.
 */
class ClubGamesScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ClubGames.State, ClubGames.Event> {

    /**
     * PublishRelay hands each tap only to the subscribers present at that moment and never ends
     * with an error.
     */
    override val events: Relay<ClubGames.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_club_games_title) }
    val bottomNavigation = BottomNavigationBar(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        // A height of 0 with weight 1 gives the scroll view all the height left between the
        // toolbar and the bottom bar, so the bottom bar stays on screen however long the list is.
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomNavigation)
    }

    override fun render(state: ClubGames.State?) {
        // The list is cleared before the null check, so a null state leaves an empty list rather
        // than stale rows.
        list.removeAllViews()
        state ?: return
        // Active rows show progress with a percent sign, so 40 gives "40%". A null progress drops
        // that line.
        section(R.string.android_club_games_active_challenges, state.activeChallenges.map {
            row(it.challengeName, dates(it.challengeStartDate, it.challengeEndDate), it.challengeProgress?.let { progress -> "$progress%" }) { ClubGames.Event.ChooseChallenge(it.id) }
        })
        section(R.string.android_club_games_available_challenges, state.availableChallenges.map {
            // Available rows show the description as the third line where the other kinds show
            // progress.
            row(it.challengeName, dates(it.challengeStartDate, it.challengeEndDate), it.challengeDescription) { ClubGames.Event.ChooseChallenge(it.id) }
        })
        section(R.string.android_club_games_past_challenges, state.pastChallenges.map {
            row(it.challengeName, dates(it.challengeStartDate, it.challengeEndDate), "${it.challengeProgress}%") { ClubGames.Event.ChooseChallenge(it.id) }
        })
        section(R.string.android_club_games_competitions, state.competitions.map {
            row(it.name, dates(it.startDate, it.endDate), it.description) { ClubGames.Event.ChooseCompetition }
        })
    }

    private fun section(title: Int, rows: List<TextView>) {
        // An empty list adds neither a title nor rows, so a kind with no games leaves no header.
        if (rows.isEmpty()) return
        list.addView(TextView(context).apply {
            setText(title)
            setTypeface(typeface, Typeface.BOLD)
            setPadding(48, 32, 48, 8)
        })
        rows.forEach(list::addView)
    }

    /**
     * Null lines are dropped before joining, so a missing value leaves no blank line. The event
     * lambda runs only when the row is tapped, building a fresh Event each time.
     */
    private fun row(vararg lines: String?, event: () -> ClubGames.Event) = TextView(context).apply {
        text = lines.filterNotNull().joinToString("\n")
        setPadding(48, 24, 48, 24)
        setOnClickListener { events.accept(event()) }
    }

    /**
     * Both dates go through toLocalDate and are joined start first with an en dash.
     */
    private fun dates(start: String, end: String) = "${start.toLocalDate()} – ${end.toLocalDate()}"
}
