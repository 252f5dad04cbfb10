package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.pt.trainer.Trainer.Event
import com.talsatro.perfectgym.util.toInstant

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The chosen trainer and the start times of the trainer's free slots in the club chosen for
 * personal trainings (slots of a trainer chosen before are left out until the new ones come);
 * choosing one opens the slots of that time. A refresh fetches the trainer and
 * the slots again.
 */
fun trainerModel(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<Trainer.State>, Observable<AppEvent>> =
    Observables.combineLatest(
        appModelOutput.trainers.selectedTrainerS,
        appModelOutput.personalTrainings.personalTrainingSlotsS.startWith(emptyList<PersonalTrainingSlot>()),
        appModelOutput.personalTrainings.isPtLoadingInProgressS
    ) { trainer, slots, isLoading ->
        Trainer.State(
            trainer.value,
            slots.filter { it.trainerId == trainer.value?.id }.map { it.startDateTime }.distinct().sortedBy { it.toInstant() }.map(::PersonalTrainingGroupedSlots),
            isLoading
        )
    } to Observable.merge<AppEvent>(
        eventS.ofType<Event.Refresh>().flatMap { Observable.just<AppEvent>(AppEvent.User.PersonalTrainings.RefreshTrainer, AppEvent.User.PersonalTrainings.RefreshTrainings) },
        eventS.ofType<Event.SelectSlot>().map { AppEvent.User.PersonalTrainings.SelectSlot(it.startDateTime) }
    )
