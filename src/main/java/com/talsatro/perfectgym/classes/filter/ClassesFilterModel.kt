/*
 * Builds the reactive model for a class-filter screen, turning UI events and shared app streams
 * into a screen state stream and a stream of app events. Available clubs come from the full club
 * list and the selected company id. Click, switch and refresh events become either new lists of
 * selected club ids or copies of the favourites settings with one flag changed. A club change that
 * makes the selection equal the favourite set turns the favourite-clubs flag on, and other club
 * changes turn it off.
 */
package com.talsatro.perfectgym.classes.filter

import com.talsatro.perfectgym.account.mapToSelectedCompanyId
import com.talsatro.perfectgym.clubs.filterAvailable
import com.talsatro.perfectgym.clubs.sortedByDistanceTo
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.formatted
import com.talsatro.perfectgym.units.formatDistance
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Takes each input stream from the app model output and passes it to the overload below, which
 * receives every stream as its own parameter.
 */
fun classesFilterModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassesFilter.Event>
): Pair<Observable<ClassesFilter.State>, Observable<AppEvent>> =
    classesFilterModelImpl(
        eventS = eventS,
        clubsS = appModelOutput.clubs.currentFullListS,
        classesFilterS = appModelOutput.classes.currentFilterS,
        favouriteClubsIdS = appModelOutput.clubs.favouriteClubS,
        remoteAccountS = appModelOutput.account.activeRemoteAccountsS,
        locationS = appModelOutput.locationS,
        unitsS = appModelOutput.unitsS,
        favouritesSettingsS = appModelOutput.favourites.settingsS
    )

fun classesFilterModelImpl(
    eventS: Observable<ClassesFilter.Event>,
    clubsS: Observable<List<DbClub>>,
    classesFilterS: Observable<com.talsatro.perfectgym.data.ClassesFilter>,
    favouriteClubsIdS: Observable<Set<Long>>,
    remoteAccountS: Observable<List<RemoteAccountDetails>>,
    locationS: Observable<Optional<Location>>,
    unitsS: Observable<Units>,
    favouritesSettingsS: Observable<DbFavouritesSettings>
): Pair<Observable<ClassesFilter.State>, Observable<AppEvent>> {
    val companyIdS = remoteAccountS.mapToSelectedCompanyId()

    // Recomputes whenever the club list or the selected company changes, passing the company id
    // through even when the optional holds no value.
    val availableClubsS = Observables.combineLatest(clubsS, companyIdS) { clubsList, optionalCompanyId ->
        clubsList.filterAvailable(optionalCompanyId.value)
    }.shareStatesForever()

    val availableClubIdsS = availableClubsS
        .map { clubs ->
            clubs.map { it.id }
        }.shareStatesForever()

    // Check-all replaces the selection with the ids of all currently available clubs, while
    // uncheck-all replaces it with an empty list.
    val checkAllClubsAppEventS = eventS.ofType(ClassesFilter.Event.CheckAllClubsClick::class.java)
        .mapToLatestFrom(availableClubIdsS)

    val uncheckAllClubsAppEventS = eventS.ofType(ClassesFilter.Event.UncheckAllClubsClick::class.java)
        .map { listOf<Long>() }

    // Shared because the club switch feeds four streams below: clear, select, activate and
    // deactivate.
    val favouriteClubsSwitchEventS = eventS.ofType(ClassesFilter.Event.ChangeFavouriteClubsSettings::class.java)
        .map { it.enabled }.shareEventsForever()

    val favouriteTrainersSwitchEventS = eventS.ofType(ClassesFilter.Event.ChangeFavouriteTrainersSettings::class.java)
        .map { it.enabled }.shareEventsForever()

    val favouriteClassesSwitchEventS = eventS.ofType(ClassesFilter.Event.ChangeFavouriteClassesSettings::class.java)
        .map { it.enabled }.shareEventsForever()

    // Turning the favourite-clubs switch off clears the selection, and turning it on selects
    // exactly the current favourite club ids.
    val clearFavouriteClubsEventS = favouriteClubsSwitchEventS
        .filter { enabled -> enabled.not() }.map { listOf<Long>() }

    val selectFavouriteClubsEventsS = favouriteClubsSwitchEventS
        .filter { enabled -> enabled }
        .mapToLatestFrom(favouriteClubsIdS)
        .map { it.toList() }

    // A missing stored selection counts as empty, and an unchanged list is not emitted again.
    val selectedClubIdsS = classesFilterS
        .map { classesFilter -> classesFilter.selectedClubsIds ?: listOf() }
        .distinctUntilChanged()
        .shareStatesForever()

    // The toggle works from the latest stored selection. For example, with [1, 2] selected,
    // clicking 2 gives [1] and clicking 3 gives [1, 2, 3].
    val toggleClubIdsEventS = eventS.ofType(ClassesFilter.Event.ClubItemClicked::class.java)
        .map { it.clubId }
        .withLatestFrom(selectedClubIdsS) { id, selectedIds ->
            val mutableIds = selectedIds.toMutableList()
            if (mutableIds.contains(id)) mutableIds.remove(id) else mutableIds.add(id)
            mutableIds.toList()
        }.shareEventsForever()

    // Checks whether the toggled selection equals the favourite set: the sizes must match and
    // every selected id must be a favourite. For example, [3, 1] against {1, 3} gives true, and
    // [1] against {1, 3} gives false.
    val selectedClubsMatchFavouritesS = toggleClubIdsEventS
        .pairWithLatestFrom(favouriteClubsIdS)
        .map { (selectedIds, favouritesIds) ->
            selectedIds.size == favouritesIds.size && favouritesIds.containsAll(selectedIds)
        }.shareEventsForever()

    // Applies the same equality test after check-all, so selecting all clubs counts as favourites
    // mode only when the available clubs are exactly the favourites.
    val availableClubsMatchFavouritesS = checkAllClubsAppEventS
        .mapToLatestFrom(availableClubIdsS)
        .pairWithLatestFrom(favouriteClubsIdS)
        .map { (availableIds, favouritesIds) ->
            availableIds.size == favouritesIds.size && favouritesIds.containsAll(availableIds)
        }.shareEventsForever()

    // Any true signal here, whether from the switch or from a selection that matches the
    // favourites, turns the favourite-clubs flag on in the latest settings.
    val activateFavouriteClubFilterAppEventS = Observable.merge(
        favouriteClubsSwitchEventS.filter { it },
        selectedClubsMatchFavouritesS.filter { it },
        availableClubsMatchFavouritesS.filter { it }
    )


    val setFavouriteClubsFilterEventS = activateFavouriteClubFilterAppEventS
        .mapToLatestFrom(favouritesSettingsS)
        .map { settings ->
            settings.copy(isFavouriteClubsEnabled = true)
        }.shareEventsForever()

    // Each false signal turns the flag off, and so does uncheck-all, which needs no comparison.
    val disableFavouriteFilterOnClubsChangedS = Observable.merge(
        favouriteClubsSwitchEventS.filter { it.not() },
        selectedClubsMatchFavouritesS.filter { it.not() },
        availableClubsMatchFavouritesS.filter { it.not() },
        uncheckAllClubsAppEventS
    )

    val deactivateFavouriteClubsFilterAppEventS = disableFavouriteFilterOnClubsChangedS
        .mapToLatestFrom(favouritesSettingsS)
        .map { settings ->
            settings.copy(isFavouriteClubsEnabled = false)
        }.shareEventsForever()

    // The trainer and class switches copy the switch value straight into the latest settings,
    // leaving the other flags as they were.
    val setFavouriteTrainersFilterEventS = favouriteTrainersSwitchEventS
        .pairWithLatestFrom(favouritesSettingsS)
        .map { (enabled, settings) ->
            settings.copy(isFavouriteTrainersEnabled = enabled)
        }.shareStatesForever()

    val setFavouriteClassesFilterEventS = favouriteClassesSwitchEventS
        .pairWithLatestFrom(favouritesSettingsS)
        .map { (enabled, settings) ->
            settings.copy(isFavouriteClassesEnabled = enabled)
        }

    // All four kinds of settings update leave the model as the same SetFavouritesFilter app event.
    val setFavouritesFilterAppEventS = Observable.merge(
        setFavouriteClassesFilterEventS.shareStatesForever(),
        setFavouriteTrainersFilterEventS,
        deactivateFavouriteClubsFilterAppEventS,
        setFavouriteClubsFilterEventS
    ).map<AppEvent> { AppEvent.User.Classes.SetFavouritesFilter(it) }.shareEventsForever()

    // Emits the favourite ids as a new selection, gated by the isFavouriteClubsEnabled flag of the
    // favourites settings.
    val favouritesModeFavouriteIdsS = favouriteClubsIdS
        .filterByOther(favouritesSettingsS) { settings -> settings.isFavouriteClubsEnabled }
        .map { it.toList() }

    // Merges every source that produces a whole new selection list. Each emission is a complete
    // replacement, not a delta.
    val appClubIdsChangedEventsS = Observable.mergeArray(
        favouritesModeFavouriteIdsS.shareStatesForever(),
        checkAllClubsAppEventS,
        selectFavouriteClubsEventsS,
        toggleClubIdsEventS,
        uncheckAllClubsAppEventS,
        clearFavouriteClubsEventS
    ).shareEventsForever()


    // Starts from the first stored selection and then follows every locally produced list. A
    // refresh can therefore resend the newest local list even before the stored filter reflects
    // it.
    val selectedClubIdsUpdateS = Observable.merge(
        selectedClubIdsS.take(1),
        appClubIdsChangedEventsS
    ).shareStatesForever()

    // A refresh request resends the most recent selection from the stream above.
    val clubIdsAppEventS = eventS.ofType(ClassesFilter.Event.RefreshSelectedClubIds::class.java)
        .mapToLatestFrom(selectedClubIdsUpdateS)
        .shareEventsForever()

    // Both local selection changes and refreshes reach the app as SelectClubIdList events.
    val clubIdsUpdateAppEventS = Observable.merge(
        appClubIdsChangedEventsS,
        clubIdsAppEventS
    )
        .map<AppEvent> { AppEvent.User.SelectClubIdList(it) }

    val appEventsS = Observable.merge(
        clubIdsUpdateAppEventS,
        setFavouritesFilterAppEventS
    )

    // The state waits until each of the six inputs has emitted once, then rebuilds on any change.
    // isAllSelected compares only the counts, so 5 available clubs and 5 selected ids give true.
    val stateS = Observables.combineLatest(
        availableClubsS,
        selectedClubIdsS,
        locationS,
        unitsS,
        favouriteClubsIdS,
        favouritesSettingsS
    ) { availableClubs, selectedClubIds, location, units, favClubsIds, favouritesSettings ->
        ClassesFilter.State(
            items = availableClubs.toClassesFilterClubItems(
                userLocation = location.value,
                selectedClubs = selectedClubIds,
                lengthUnitSystem = units.length,
                favourites = favClubsIds
            ),
            favouriteClassesEnabled = favouritesSettings.isFavouriteClassesEnabled,
            favouriteClubsEnabled = favouritesSettings.isFavouriteClubsEnabled,
            favouriteTrainersEnabled = favouritesSettings.isFavouriteTrainersEnabled,
            isAllSelected = availableClubs.size == selectedClubIds.size
        )
    }

    return Pair(stateS, appEventsS)
}

/**
 * Sorts the clubs by distance to the user's location, then builds one item per club. The address
 * and distance are null when the club has none, and the item is unselected when selectedClubs is
 * null.
 */
fun List<DbClub>.toClassesFilterClubItems(
    userLocation: Location?,
    selectedClubs: List<Long>?,
    lengthUnitSystem: UnitSystem,
    favourites: Set<Long>
): List<ClassesFilterClubItem> = sortedByDistanceTo(userLocation).map {
    ClassesFilterClubItem(
        it.club.id,
        it.club.name,
        it.club.address?.formatted,
        it.distance?.formatDistance(lengthUnitSystem),
        selectedClubs?.contains(it.club.id) ?: false,
        favourites.contains(it.club.id)
    )
}
