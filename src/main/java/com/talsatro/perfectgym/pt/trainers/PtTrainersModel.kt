package com.talsatro.perfectgym.pt.trainers

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.pt.trainers.PtTrainers.Event

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The trainers of the club chosen for personal trainings, or of the whole company while none is
 * chosen; a tap opens the trainer with the trainer's free slots, the filter button the choice of
 * club.
 */
fun ptTrainersModel(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<PtTrainers.State>, Observable<AppEvent>> =
    Observables.combineLatest(
        appModelOutput.chooseClub.selectedClubForPersonalTrainingS,
        appModelOutput.trainers.trainersInClubS,
        appModelOutput.trainers.trainersInCompanyS
    ) { club, inClub, inCompany ->
        PtTrainers.State(club.value?.name, if (club.value != null) inClub else inCompany)
    } to Observable.merge<AppEvent>(
        eventS.ofType<Event.ChooseTrainer>().map { AppEvent.User.Trainers.PtChooseTrainerDetails(it.trainerId) },
        eventS.ofType<Event.ChooseFilter>().map { AppEvent.User.ChooseScreen(Screen.PT_TRAINERS_FILTER) }
    )
