/*
 * Declares an immutable State of point totals, level progress and dialog flags, plus a sealed
 * Event set naming the actions that can be requested.
 */
package com.talsatro.perfectgym.profile.perfectscore

interface PerfectScore {

    /**
     * Only the three level fields lack defaults; nextLevel may be null.
     */
    data class State(
        val currentMonthPoints: Int = 0,
        val monthlyNeededPoints: Int = 0,
        val totalLevelPoints: Int = 0,
        val daysToNextLevel: Int = 0,
        val monthsToNextLevel: Int = 0,
        val currentLevel: PerfectScoreLevelType,
        val nextLevel: PerfectScoreLevelType?,
        val levels: List<PerfectScoreLevelType>,
        val isBusy: Boolean = false,
        val isNetworkAvailable: Boolean = true,
        val showPointsExplanation: Boolean = false,
        val showCalculationChangeDialog: Boolean = false
    )

    sealed class Event {
        object RefreshPerfectScore : Event()
        object ShowPointsExplanation : Event()
        object HidePointsExplanation : Event()
        object ScoreCalculationChangeDialogOkClicked : Event()
        object ScoreCalculationChangeDialogShowDetailsClicked : Event()

        /**
         * Sole event carrying data: the chosen level.
         */
        data class SeeRanking(val levelType: PerfectScoreLevelType) : Event()
    }
}
