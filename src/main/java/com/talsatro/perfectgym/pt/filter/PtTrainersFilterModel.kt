package com.talsatro.perfectgym.pt.filter

import com.talsatro.perfectgym.clubs.filterNotHidden
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.pt.filter.PtTrainersFilter.Event

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The clubs to choose the trainers' club from, the chosen one marked, and the trainers' skills;
 * choosing a club sends Trainers.ChooseClub, after which the app goes back.
 */
fun ptTrainersFilterModel(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<PtTrainersFilter.State>, Observable<AppEvent>> =
    Observables.combineLatest(
        appModelOutput.clubs.currentFullListS,
        appModelOutput.chooseClub.selectedClubForPersonalTrainingS,
        appModelOutput.trainers.trainersSkillsS
    ) { clubs, selectedClub, skills ->
        PtTrainersFilter.State(clubs.filterNotHidden(), selectedClub.value?.id, skills.map { it.categoryId }.distinct().sorted())
    } to eventS.ofType<Event.ChooseClub>().map<AppEvent> { AppEvent.User.Trainers.ChooseClub(it.clubId) }
