/*
 * Shows the points figures from PerfectScore.State as formatted strings, plus a button that asks
 * for the points explanation. Every text is recomputed on each render, and the button's clicks are
 * turned into ShowPointsExplanation events.
 */
package com.talsatro.perfectgym.profile.perfectscore.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.profile.perfectscore.PerfectScore
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.util.subscribeForever

/**
 * The "your points" tab: the current level, this month's points against the level's need, the
 * level's total and the time left on it.
 */
class PerfectScoreYourPointsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<PerfectScore.State, PerfectScore.Event> {

    private val levelView = TextView(context).apply { textSize = 24f }
    private val monthPointsView = TextView(context)
    private val totalPointsView = TextView(context)
    private val timeLeftView = TextView(context)
    private val explanationButton = Button(context).apply { setText(R.string.android_perfect_score_explanation_dialog_title) }

    /**
     * Carries only ShowPointsExplanation; the figures never send events.
     */
    override val events: Relay<PerfectScore.Event> = PublishRelay.create()

    init {
        orientation = VERTICAL
        setPadding(48, 48, 48, 48)
        listOf(levelView, monthPointsView, totalPointsView, timeLeftView, explanationButton).forEach(::addView)
        // The explicit type on map lets the object event enter the Relay of the sealed event type.
        explanationButton.throttledClicks().map<PerfectScore.Event> { PerfectScore.Event.ShowPointsExplanation }.subscribeForever(events)
    }

    override fun render(state: PerfectScore.State?) {
        // A null state clears all four texts, since each one is set from state?.let.
        levelView.text = state?.let { DI.translate(it.currentLevel.levelName) }
        // For example, 120 points this month with 200 needed fills the format with 120 and 200, in
        // that order.
        monthPointsView.text = state?.let { DI.translate(R.string.android_perfect_score_current_month_points, null, it.currentMonthPoints, it.monthlyNeededPoints) }
        totalPointsView.text = state?.let { DI.translate(R.string.android_perfect_score_total_level_points, null, it.totalLevelPoints) }
        // Months come first and then days, matching the order of the format's arguments.
        timeLeftView.text = state?.let { DI.translate(R.string.android_perfect_score_time_left, null, it.monthsToNextLevel, it.daysToNextLevel) }
    }
}
