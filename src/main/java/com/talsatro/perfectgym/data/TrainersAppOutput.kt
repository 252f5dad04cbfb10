/*
 * Groups seven Observable streams on trainers, their skills, favourites and busy state into one
 * value.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

import kotlin.Unit

/**
 * dbChangeS emits Unit, so it marks only when a change happened, not what changed.
 */
data class TrainersAppOutput(
    val selectedTrainerS: Observable<Optional<DbTrainer>>,
    val favouriteTrainersS: Observable<Set<Long>>,
    val trainersInClubS: Observable<List<DbTrainer>>,
    val trainersInCompanyS: Observable<List<DbTrainer>>,
    val trainersSkillsS: Observable<List<DbTrainerSkill>>,
    val dbChangeS: Observable<Unit>,
    val isBusyS: Observable<Boolean>
)
