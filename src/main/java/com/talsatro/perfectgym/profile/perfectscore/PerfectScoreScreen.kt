/*
 * Displays the perfect score screen: a toolbar, two tabs (your points and levels), a
 * swipe-to-refresh layout and two confirmation dialogs. The init block routes swipe refreshes,
 * child view events and dialog button clicks into one events relay as PerfectScore.Event values.
 * render pushes state down the other way, into the child views, the tab colours, the refresh
 * indicator and the dialogs. render accepts a null state. Both dialogs are dismissed when the view
 * is detached.
 */
package com.talsatro.perfectgym.profile.perfectscore

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PerfectScoreScreenBinding
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreLevelsView
import com.talsatro.perfectgym.util.orFalse
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupSelectionsWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PerfectScoreScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs),
        PGView<PerfectScore.State, PerfectScore.Event> {

    /**
     * Every event stream built in init feeds this one relay. A PublishRelay does not replay, so
     * anything emitted before a consumer subscribes is not delivered.
     */
    override val events: Relay<PerfectScore.Event> = PublishRelay.create()

    private val binding: PerfectScoreScreenBinding
    private val pointsExplanationDialog = ConfirmationDialog(context)
    private val scoreCalculationChangeDialog = ConfirmationDialog(context)

    init {
        inflate(R.layout.perfect_score_screen, true)
        // Binding has to follow the inflate call, because bind looks up children that inflate has
        // just attached to this view.
        binding = PerfectScoreScreenBinding.bind(this)

        binding.toolbar.setupTitle(R.string.android_perfect_score_title)
        binding.tabLayout.setupSelectionsWith(binding.oneOfLayout, R.string.android_perfect_score_your_points, R.string.android_perfect_score_levels)

        binding.swipeToRefresh.throttledRefreshes()
                .map { PerfectScore.Event.RefreshPerfectScore }
                .subscribeForever(events)

        // The your points view's events are forwarded unchanged, so they must already be
        // PerfectScore.Event values.
        binding.perfectScoreYourPointsView.events.subscribeForever(events)

        // Only SeeRanking passes from the levels view; its level type is carried over and every
        // other levels event is dropped.
        binding.perfectScoreLevelsView.events
                .ofType<PerfectScoreLevelsView.Event.SeeRanking>()
                .map { PerfectScore.Event.SeeRanking(it.levelType) }
                .subscribeForever(events)

        // Only confirm clicks hide the explanation. That dialog is built with no cancel button, so
        // cancel events are not mapped.
        pointsExplanationDialog.events
                .ofType<ConfirmDialogEvent>()
                .map<PerfectScore.Event> { PerfectScore.Event.HidePointsExplanation }
                .subscribeForever(events)

        // Here confirm means the details button and cancel means the OK button, matching the
        // button texts set in scoreCalculationChangeDialogState.
        val showDetailsClick = scoreCalculationChangeDialog.events.ofType<ConfirmDialogEvent>()
                .map { PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked }
        val okClick = scoreCalculationChangeDialog.events.ofType<CancelDialogEvent>()
                .map { PerfectScore.Event.ScoreCalculationChangeDialogOkClicked }
        Observable.merge(showDetailsClick, okClick).subscribeForever(events)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: PerfectScore.State?) {
        binding.perfectScoreYourPointsView.render(state)
        // The levels view gets Unit, so it receives nothing from this screen's state.
        binding.perfectScoreLevelsView.render(Unit)

        binding.swipeToRefresh.isRefreshing = state?.isBusy.orFalse()

        // When the state is null the tab colours are not touched and keep whatever was last
        // applied.
        state?.let {
            // The selected indicator and selected tab text take the current level's colour, while
            // unselected text stays grey.
            val color = getCompatColor(it.currentLevel.color)
            val greyColor = getCompatColor(R.color.colorRegular)
            binding.tabLayout.apply {
                setSelectedTabIndicatorColor(color)
                setTabTextColors(greyColor, color)
            }
        }

        // Each dialog's state is rebuilt from its flag on every render. A false or missing flag
        // passes null.
        pointsExplanationDialog.render(explanationDialogState(state?.showPointsExplanation.orFalse()))
        scoreCalculationChangeDialog.render(scoreCalculationChangeDialogState(state?.showCalculationChangeDialog.orFalse()))
    }

    /**
     * Both dialogs are dismissed before super so neither stays open after the screen leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        pointsExplanationDialog.dismiss()
        scoreCalculationChangeDialog.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * Returns null unless the flag is set. Confirm is labelled details and cancel OK, and the init
     * block relies on that order.
     */
    private fun scoreCalculationChangeDialogState(showScoreCalculationChangeDialog: Boolean): DialogState? =
            if (showScoreCalculationChangeDialog) {
                confirmationDialog(
                        title = DI.translate(R.string.android_perfect_score_calculation_logic_changed_title),
                        text = DI.translate(R.string.android_perfect_score_calculation_logic_changed_message),
                        confirmButtonText = DI.translate(R.string.android_common_dialog_button_details),
                        cancelButtonText = DI.translate(R.string.android_common_dialog_button_ok),
                        image = R.drawable.ic_warning)
            } else null

    /**
     * Returns null unless the flag is set. The dialog has only a confirm button, whose click
     * becomes HidePointsExplanation.
     */
    private fun explanationDialogState(showExplanation: Boolean): DialogState? =
            if (showExplanation) {
                confirmationDialog(
                        title = DI.translate(R.string.android_perfect_score_explanation_dialog_title),
                        text = DI.translate(R.string.android_perfect_score_explanation_dialog_description),
                        cancelButtonText = null,
                        confirmButtonText = DI.translate(R.string.android_perfect_score_explanation_dialog_confirm)
                )
            } else null
}
