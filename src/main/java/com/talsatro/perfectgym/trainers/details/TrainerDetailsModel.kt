/*
 * Builds the trainer details screen model. The selected trainer and the set of favourite trainer
 * ids are combined into one stream, which both renders State and turns each ChangeIsFavourite
 * event into an add or a remove app event. The public function only takes the two source streams
 * from AppModelOutput, while the internal one holds the logic and can be fed plain observables.
 * Nothing is emitted until both source streams have emitted at least once.
 */
package com.talsatro.perfectgym.trainers.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.trainers.details.TrainerDetails.Event
import com.talsatro.perfectgym.trainers.details.TrainerDetails.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isFavourite
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

fun trainerDetailsModel(
        appModelOutput: AppModelOutput,
        eventS: Observable<Event>
): Pair<Observable<State>, Observable<AppEvent>> = trainerDetailsModelImpl(
        eventS = eventS,
        favouriteTrainerS = appModelOutput.trainers.favouriteTrainersS,
        selectedTrainerS = appModelOutput.trainers.selectedTrainerS
)

internal fun trainerDetailsModelImpl(
        eventS: Observable<Event>,
        favouriteTrainerS: Observable<Set<Long>>,
        selectedTrainerS: Observable<Optional<DbTrainer>>
): Pair<Observable<State>, Observable<AppEvent>> {
    val changeIsFavouriteES = eventS.ofType<Event.ChangeIsFavourite>().shareEventsForever()
    // Unwraps the Optional so an absent trainer becomes null. This pair is shared by the state
    // output and by both favourite branches.
    val trainerWithFavouritesS = Observables.combineLatest(selectedTrainerS, favouriteTrainerS) { trainer, favourites ->
        trainer.value to favourites
    }.shareStatesForever()

    // The add and remove filters exclude each other, so one toggle yields at most one event, and
    // none when no trainer is selected. The `!!` relies on the null check in the filter above it.
    val addToFavouritesES = changeIsFavouriteES.mapToLatestFrom(trainerWithFavouritesS)
            .filter { (trainer, favourites) -> trainer != null && !trainer.isFavourite(favourites) }
            .map { (trainer, _) -> AppEvent.User.Trainers.AddToFavourites(trainer!!.id) }
            .shareEventsForever()

    val removeFromFavouritesES = changeIsFavouriteES.mapToLatestFrom(trainerWithFavouritesS)
            .filter { (trainer, favourites) -> trainer != null && trainer.isFavourite(favourites) }
            .map { (trainer, _) -> AppEvent.User.Trainers.RemoveFromFavourites(trainer!!.id) }
            .shareEventsForever()

    // Every field is null when no trainer is selected. isFavourite takes the nullable trainer as
    // it is.
    return trainerWithFavouritesS.map { (trainer, favourites) ->
        TrainerDetails.State(
                photoUrl = trainer?.photoUrl,
                displayName = trainer?.displayName,
                position = trainer?.position,
                description = trainer?.description,
                isFavourite = trainer.isFavourite(favourites)
        )
    } to Observable.merge(addToFavouritesES, removeFromFavouritesES).cast<AppEvent>()
}
