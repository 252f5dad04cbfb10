package com.talsatro.perfectgym.profile.products.filter

import com.talsatro.perfectgym.clubs.clubItemsS
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The clubs one can shop in (those the shopping club is chosen from), the chosen one marked;
 * choosing one makes it the shopping club.
 */
fun filterClubModel(appModelOutput: AppModelOutput, eventS: Observable<FilterClub.Event>): Pair<Observable<FilterClub.State>, Observable<AppEvent>> =
    Observables.combineLatest(
        appModelOutput.clubItemsS(appModelOutput.clubs.currentFullListS),
        appModelOutput.chooseClub.selectedClubForShoppingS
    ) { clubs, selectedClub -> FilterClub.State(clubs, selectedClub.value?.id) } to
        eventS.ofType<FilterClub.Event.ChooseClub>().map<AppEvent> { AppEvent.User.Products.ChooseClub(it.clubId) }
