/*
 * Renders one goal as lines of text and turns the screen's two buttons into Goal events. render
 * keeps the shown goal's id in goalId, and the End click handler reads it later, so End only ever
 * ends the goal last rendered and sends nothing when no goal is shown. New goal always emits
 * ChooseGoalWizard, whatever the state.
 */
package com.talsatro.perfectgym.profile.goal

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.GoalStatus
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The goal (name, activity, target, period, its progress against the target and its status), End
 * for an active goal, and New goal, which opens the wizard.
 */
class GoalScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Goal.State, Goal.Event> {

    /**
     * Events from both buttons, which the binding reads.
     */
    override val events: Relay<Goal.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_goal_title) }
    private val goalView = TextView(context).apply { setPadding(48, 24, 48, 24) }
    private val endButton = Button(context).apply { setText(R.string.android_goal_end) }
    private val newButton = Button(context).apply { setText(R.string.android_goal_new) }
    /**
     * The id of the goal last rendered; null when no goal is shown.
     */
    private var goalId: Long? = null

    init {
        orientation = VERTICAL
        listOf(toolbar, goalView, endButton, newButton).forEach(::addView)
        // Reads goalId when the click happens, not when the handler is set up, so a click always
        // targets the current goal.
        endButton.throttledClicks().subscribeForever { goalId?.let { events.accept(Goal.Event.End(it)) } }
        newButton.throttledClicks().map { Goal.Event.ChooseGoalWizard }.subscribeForever(events)
    }

    override fun render(state: Goal.State?) {
        val goal = state?.goal
        goalId = goal?.id
        goalView.text = goal?.let {
            // Progress falls back to 0 when the state has none, so a target of 10 with no progress
            // reads as 0 against 10.
            listOf(it.name, "${it.activityType}: ${it.targetActivityGoal}, ${it.goalTimePeriod}",
                DI.translate(R.string.android_goal_progress, null, state?.progress ?: 0, it.targetValue), it.status.toString()).joinToString("\n")
        } ?: DI.translate(R.string.android_goal_none)
        // End is shown only for an Active goal, so a goal that has already ended cannot be ended
        // again.
        endButton.setVisible(goal?.status == GoalStatus.Active)
        // A null state counts as not in progress, which leaves End enabled.
        endButton.isEnabled = state?.isInProgress != true
    }
}
