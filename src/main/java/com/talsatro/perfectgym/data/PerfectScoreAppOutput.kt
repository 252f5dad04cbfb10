/*
 * Groups the Observables one perfect score feature exposes, so consumers subscribe separately to
 * each stream they need.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Data class equality compares the Observable references, never the values they emit.
 */
data class PerfectScoreAppOutput(
    val levelsS: Observable<List<PerfectScoreLevelType>>,
    val currentMonthScore: Observable<Int>,
    val currentLevelS: Observable<Optional<DbPerfectScoreLevel>>,
    val settingsS: Observable<DbPerfectScoreSettings>,
    val isBusyS: Observable<Boolean>,
    val dbChangeS: Observable<Unit>
)
