/*
 * Turns perfect-score screen events and app-level streams into a pair: a stream of
 * PerfectScore.State and a stream of AppEvent commands. The current level, clock, monthly score,
 * level list and settings feed derived streams: period to promotion, total points, next level and
 * the dialog flag. These are grouped into three tuples and combined into one state. Most
 * intermediate streams pass through shareStatesForever before several combinations reuse them. The
 * AppModelOutput overload only maps AppModelOutput fields onto the main function's parameters.
 */
package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.YEAR_2021
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.Period

fun perfectScoreModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<PerfectScore.Event>
) = perfectScoreModelImpl(
    eventS = eventS,
    perfectScoreLevelS = appModelOutput.perfectScore.levelsS,
    currentLevelS = appModelOutput.perfectScore.currentLevelS,
    perfectScoresS = appModelOutput.perfectScore.currentMonthScore,
    perfectScoreSettingsS = appModelOutput.perfectScore.settingsS,
    currentTimeS = appModelOutput.currentTimeOneDayS,
    isBusyS = appModelOutput.perfectScore.isBusyS,
    isNetworkAvailableS = appModelOutput.isNetworkAvailableS,
)

fun perfectScoreModelImpl(
    eventS: Observable<PerfectScore.Event>,
    perfectScoreLevelS: Observable<List<PerfectScoreLevelType>>,
    currentLevelS: Observable<Optional<DbPerfectScoreLevel>>,
    perfectScoresS: Observable<Int>,
    perfectScoreSettingsS: Observable<DbPerfectScoreSettings>,
    currentTimeS: Observable<Instant>,
    isBusyS: Observable<Boolean>,
    isNetworkAvailableS: Observable<Boolean>,
): Pair<Observable<PerfectScore.State>, Observable<AppEvent>> {

    // Explanation logic
    val showExplanationS = eventS.ofType<PerfectScore.Event.ShowPointsExplanation>()
    // The details click opens the explanation here, and composeAppCommands maps the same event to
    // ChangeSettings(false), so one click does both.
    val detailsClickedS = eventS.ofType<PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked>()
    val explanationToggleS = Observable.merge(showExplanationS, detailsClickedS)
    val hideExplanationS = eventS.ofType<PerfectScore.Event.HidePointsExplanation>()
    // Starting with false lets the state emit before any explanation event arrives. Each show or
    // details event emits true and each hide event emits false, so repeated events re-emit the
    // same value.
    val isExplanationVisibleS = Observable.merge(explanationToggleS.map { true }, hideExplanationS.map { false })
        .startWith(false)

    // Model
    val currentNonNullLevelS = currentLevelS.filterNotNull().shareStatesForever()

    val periodToPromotionS: Observable<Period> = Observables.combineLatest(
        currentNonNullLevelS,
        currentTimeS,
        ::getPeriodToPromotion
    ).shareStatesForever()

    // This stream is not shared because totalScoreS is its only consumer.
    val monthsSincePromotionS: Observable<Int> = Observables.combineLatest(
        currentNonNullLevelS,
        currentTimeS,
        ::getMonthsSincePromotion
    )

    // Each full month since promotion counts as exactly the level's monthly requirement, plus the
    // real current-month score. For example, 3 months at 100 needed with 40 scored now gives
    // 3*100+40 = 340.
    val totalScoreS: Observable<Int> = Observables.combineLatest(
        monthsSincePromotionS,
        perfectScoresS,
        currentNonNullLevelS
    ) { monthsSincePromotion, currentMonthScore, level ->
        calculateTotalLevelPoints(monthsSincePromotion, level, currentMonthScore)
    }
        .shareStatesForever()

    // The next level follows the level list's given order, not the sorted order shown in the
    // state.
    val nextLevelS = Observables
        .combineLatest(
            currentNonNullLevelS,
            perfectScoreLevelS
        ) { currentLevel, levels -> getNextLevel(currentLevel.type, levels) }
        .shareStatesForever()

    val showCalculationChangedDialogS = Observables
        .combineLatest(
            currentTimeS,
            perfectScoreSettingsS,
            ::showCalculationChangedDialog
        )
        .shareStatesForever()

    // View State
    val pointsS =
        combineLatest(
            perfectScoresS,
            totalScoreS,
            currentNonNullLevelS,
            nextLevelS,
        )

    val explanationStateS =
        combineLatest(
            isExplanationVisibleS,
            isBusyS,
            isNetworkAvailableS,
            periodToPromotionS
        )

    val levelsAndDialogS =
        Observables.combineLatest(
            perfectScoreLevelS,
            showCalculationChangedDialogS
        )

    // The state emits only after all three groups have emitted once. The destructuring is
    // positional, so reordering the arguments of any group changes which field each value lands
    // in.
    val stateS = Observables.combineLatest(
        pointsS,
        explanationStateS,
        levelsAndDialogS,
    ) {
        (perfectScore, totalPoints, currentLevel, nextLevel),
        (isExplanationVisible, isBusy, isNetworkAvailable, period),
        (allLevelTypes, showCalculationChangedDialog),
        ->
        val (nextLevelType) = nextLevel
        // Levels are sorted ascending by monthlyNeededPoints for display only; nextLevel was
        // already chosen from the unsorted list.
        PerfectScore.State(
            currentMonthPoints = perfectScore,
            monthlyNeededPoints = currentLevel.type.monthlyNeededPoints,
            totalLevelPoints = totalPoints,
            daysToNextLevel = period.days,
            monthsToNextLevel = period.months,
            currentLevel = currentLevel.type,
            nextLevel = nextLevelType,
            levels = allLevelTypes.sortedWith(compareBy { it.monthlyNeededPoints }),
            isBusy = isBusy,
            isNetworkAvailable = isNetworkAvailable,
            showPointsExplanation = isExplanationVisible,
            showCalculationChangeDialog = showCalculationChangedDialog,
        )
    }.shareStatesForever()


    // Commands come straight from events and never depend on the computed state.
    return stateS to composeAppCommands(eventS)
}

fun showCalculationChangedDialog(
    currentTime: Instant,
    settings: DbPerfectScoreSettings,
): Boolean {
    // Both sides are local date-times: now uses the injected zone, and YEAR_2021 is converted
    // without one. The dialog shows only when now is after that moment and the settings flag is
    // set.
    val nowDate = currentTime.toLocalDateTime(DI.provideTimeZoneId())
    val changeDate = YEAR_2021.toLocalDateTime()
    return nowDate.isAfter(changeDate) && settings.showChangeCalculationModal
}

/**
 * For levels [A, B, C], current B gives C. Current C looks up index 3, where getOrNull returns
 * null. A current level missing from the list has indexOf -1, so it yields the first level.
 */
fun getNextLevel(
    currentLevel: PerfectScoreLevelType,
    levels: List<PerfectScoreLevelType>,
): Optional<PerfectScoreLevelType> =
    getOptional(levels.getOrNull(levels.indexOf(currentLevel) + 1))

/**
 * The result grows with monthsSincePromotion and has no cap at the level's duration.
 */
private fun calculateTotalLevelPoints(
    monthsSincePromotion: Int,
    level: DbPerfectScoreLevel,
    currentMonthScore: Int
): Int = (monthsSincePromotion * level.type.monthlyNeededPoints) + currentMonthScore

/**
 * Whole months since the promotion, years included: a promotion 14 months ago yields 14.
 */
fun getMonthsSincePromotion(
    level: DbPerfectScoreLevel,
    now: Instant
): Int =
    Period.between(
        level.promotionDate.toLocalDate(),
        now.toLocalDate(DI.provideTimeZoneId())
    ).toTotalMonths().toInt()

/**
 * For a promotion on Jan 10 with a 6-month duration, levelEnd is Jul 10. On Mar 15 the result is 3
 * months 25 days, and once Jul 10 has passed the period turns negative.
 */
fun getPeriodToPromotion(
    level: DbPerfectScoreLevel,
    now: Instant
): Period {
    val levelEnd = level.promotionDate.toLocalDate()
        .plusMonths(level.type.durationInMonths.toLong())
    val today: LocalDate = now.toLocalDate(DI.provideTimeZoneId())
    return Period.between(today, levelEnd)
}

private fun composeAppCommands(eventS: Observable<PerfectScore.Event>): Observable<AppEvent> = Observable.merge(
    eventS.ofType<PerfectScore.Event.RefreshPerfectScore>().map {
        // A refresh request becomes a single app command and carries no event data.
        AppEvent.User.PerfectScore.Refresh
    },
    Observable.merge(
        eventS.ofType<PerfectScore.Event.ScoreCalculationChangeDialogOkClicked>(),
        eventS.ofType<PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked>()
    ).map {
        // Both the OK and the details clicks send the same settings change with false.
        AppEvent.User.PerfectScore.ChangeSettings(false)
    }
)
