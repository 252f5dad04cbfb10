/*
 * Turns app-wide data streams and the club details screen's UI events into two outputs: a stream
 * of screen states and a stream of app events. clubDetailsModel picks the needed streams out of
 * AppModelOutput and passes them to clubDetailsModelImpl. That function derives feature flags, the
 * club with an extra ALL tag, the join-button flag, the people count and the trainer items, then
 * joins them with combineLatest into ClubDetailsUi.State. Each UI event type is mapped separately,
 * and all of them are merged into one AppEvent stream.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TrainerItem
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.getDisplayLocalizedDayOfWeek
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function8
import io.reactivex.rxkotlin.ofType

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

fun clubDetailsModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClubDetailsUi.Event>
): Pair<Observable<ClubDetailsUi.State>, Observable<AppEvent>> =
    clubDetailsModelImpl(
        eventS,
        appModelOutput.clubs.selectedClubDetailsS,
        appModelOutput.clubs.peopleInClubsS,
        appModelOutput.currentTimeTenMinutesS,
        appModelOutput.isBusyS,
        appModelOutput.settings.featureSettingsS,
        appModelOutput.account.activeRemoteAccountsS,
        appModelOutput.trainers.favouriteTrainersS
    )

/**
 * Builds the pipelines but subscribes to nothing itself, so work only starts when the caller
 * subscribes to the returned pair.
 */
fun clubDetailsModelImpl(
    eventS: Observable<ClubDetailsUi.Event>,
    selectedClubS: Observable<Optional<ClubDetails>>,
    peopleInClubsS: Observable<List<PeopleInClubCount>>,
    currentTimeS: Observable<Instant>,
    isBusyS: Observable<Boolean>,
    dynamicFeaturesS: Observable<List<DbFeatureSetting>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    favouriteTrainerS: Observable<Set<Long>>
): Pair<Observable<ClubDetailsUi.State>, Observable<AppEvent>> {

    // Each flag re-reads the whole feature list, so one settings update emits a new value for all
    // three flags.
    val isClassesEnabledS = dynamicFeaturesS.map { it.enabled(DynamicFeature.CLASSES) }
    val isTrainersEnabledS = dynamicFeaturesS.map { it.enabled(DynamicFeature.INSTRUCTORS) }
    val isPeopleInClubEnabledS = dynamicFeaturesS.map { it.enabled(DynamicFeature.CLUB_WHO_IS_IN) }

    // The destructured value is the Optional's content, null when empty, and then stays empty.
    // Otherwise ALL_TAG is appended, so tags [A, B] become [A, B, ALL].
    val clubWithOtherTagS = selectedClubS
        .map { (details) ->
            details?.copy(classesTags = details.createClassesTags()).optional
        }

    val companiesWithMembershipsS =
        remoteAccountsS.map { list ->
            list.map { it.companyId }.toSet()
        }
    // The join button is shown only in multi-company setups for clubs of a company the user has no account in
    val showJoinButtonS =
        Observable.combineLatest(
            selectedClubS,
            companiesWithMembershipsS,
            BiFunction<Optional<ClubDetails>, Set<Long>, Boolean> { details, companies ->
                !details.isNull() && details.value?.club != null && details.value?.club?.companyId !in companies && DI.config.multiCompany
            }).startWith(false)

    // Empty when there is no selected club or when its club is null.
    val selectedClubIdS = selectedClubS.map { it.value?.club?.id.optional }
    // Emits an empty Optional when the feature is off or no count matches. For example, counts
    // [(clubId 5, 12)] with selected id 5 give 12, and with id 7 they give empty.
    val peopleInSelectedClubS =
        Observable.combineLatest(
            peopleInClubsS,
            selectedClubIdS,
            isPeopleInClubEnabledS,
            Function3<List<PeopleInClubCount>, Optional<Long>, Boolean, Optional<Int?>> { peopleInClubs, selectedClubId, isEnabled ->
                (if (isEnabled) peopleInClubs.getForClub(selectedClubId.component1()) else null).optional
            }
        )

    val changeFavouriteSettingsS =
        eventS.ofType<ClubDetailsUi.Event.ChangeFavouriteSettings>()
    // Pairs each ChangeFavouriteSettings event with the latest selected club and drops the event
    // when there are no details or no club.
    val favouriteSettingsEventS =
        changeFavouriteSettingsS
            .mapToLatestFrom(selectedClubS)
            .filterNotNull().filter { it.club != null }.map {
                // Toggles the current state: a club that is already a favourite is removed, and
                // any other club is added. The filter above keeps only details whose club is
                // non-null.
                if (it.isFavourite) AppEvent.User.Clubs.RemoveFromFavourites(
                    it.club?.id!!
                )
                else AppEvent.User.Clubs.AddToFavourites(it.club?.id!!)
            }

    // Recomputed whenever the club or the favourite ids change. With no club, the result is an
    // empty list.
    val trainersS =
        Observable
            .combineLatest(
                clubWithOtherTagS,
                favouriteTrainerS,
                BiFunction<Optional<ClubDetails>, Set<Long>, List<TrainerItem>> { details, favouriteTrainers ->
                    val trainers = details.value?.trainers ?: emptyList()
                    trainers.toTrainerItems(favouriteTrainers)
                })

    // combineLatest emits only after all eight sources have emitted. showJoinButtonS starts with
    // false, so it never holds the first state back.
    val stateS = Observable.combineLatest(
        clubWithOtherTagS,
        currentTimeS,
        isBusyS,
        isClassesEnabledS,
        isTrainersEnabledS,
        showJoinButtonS,
        peopleInSelectedClubS,
        trainersS,
        Function8<Optional<ClubDetails>, Instant, Boolean, Boolean, Boolean, Boolean, Optional<Int?>, List<TrainerItem>, ClubDetailsUi.State> {
         optionalDetails,
              currentTime,
              isBusy,
              isClassesEnabled,
              isTrainersEnabled,
              showJoinButton,
              peopleInClub,
              trainers
          ->
         val details = optionalDetails.component1()
         // Null when the people-in-club feature is off or the club has no count.
         val numOfPeople = peopleInClub.component1()
         val currentLocalDate: LocalDate = currentTime.toLocalDateTime().toLocalDate()
         // Recomputed on every currentTimeS emission, so the shown day follows the clock.
         val displayDay = currentLocalDate.getDisplayLocalizedDayOfWeek()

         ClubDetailsUi.State(
             isBusy = isBusy,
             isClassesEnabled = isClassesEnabled,
             isTrainersEnabled = isTrainersEnabled,
             clubDetails = details?.copy(classesTags = details.classesTags, trainers = details.trainers, photosUrls = details.photosUrls),
             displayDay = displayDay,
             showJoinButton = showJoinButton,
             peopleInClub = numOfPeople,
             trainers = trainers
         )
     }
    )
    val choosePhotoS = eventS.ofType<ClubDetailsUi.Event.ChoosePhoto>()
        .map { AppEvent.User.Clubs.ChoosePhoto(it.photoUrl) }
    val chooseClubClassesS = eventS.ofType<ClubDetailsUi.Event.ChooseClubClasses>()
        .map {
            // The ALL tag added by createClassesTags is sent as null, and any real tag is passed
            // through unchanged.
            AppEvent.User.Classes.ChooseClubClasses(
                it.clubId,
                it.classesTag.takeUnless { it == DbClassesTag.ALL_TAG })
        }
    val chooseOpeningHoursS = eventS.ofType<ClubDetailsUi.Event.ChooseOpeningHours>()
        .map { AppEvent.User.ChooseScreen(Screen.OPENING_HOURS) }
    val refreshDetailsS = eventS.ofType<ClubDetailsUi.Event.RefreshDetails>()
        .flatMap {
            // One pull-to-refresh fans out into three Refresh events, emitted in the order Clubs,
            // Classes, Trainers.
            Observable.just(DataType.Clubs, DataType.Classes, DataType.Trainers)
        }.map { AppEvent.User.Refresh(it) }

    val chooseTrainerDetailsS = eventS.ofType<ClubDetailsUi.Event.ChooseTrainerDetails>()
        .map { AppEvent.User.Trainers.ChooseTrainerDetails(it.trainerId) }
    // Joining leads to finding the user's membership in the club's company.
    val buyMembershipS = eventS.ofType<ClubDetailsUi.Event.BuyMembership>()
        .mapToLatestFrom(selectedClubS)
        .map { it.value?.club?.companyId.optional }
        .filterNotNull()
        .map { AppEvent.User.Account.ChooseMembershipCompany(it) }
    // Events are interleaved in arrival order, with no ordering between sources.
    val newEventS = Observable.mergeArray<AppEvent>(
        favouriteSettingsEventS,
        choosePhotoS,
        chooseClubClassesS,
        chooseOpeningHoursS,
        refreshDetailsS,
        chooseTrainerDetailsS,
        buyMembershipS
    )
    return stateS to newEventS
}

private fun List<DbTrainer>.toTrainerItems(favouriteTrainer: Set<Long>): List<TrainerItem> {
    // Each trainer is marked as a favourite by id membership. With favourites {3}, trainers 3 and
    // 4 become items with favourite true and false.
    return mapTo(ArrayList()) { TrainerItem(it.id, it.displayName, it.photoUrl, it.position, it.id in favouriteTrainer) }
}

/**
 * Returns the first matching count. A null id or no match gives null.
 */
fun List<PeopleInClubCount>.getForClub(id: Long?) = firstOrNull { id != null && it.clubId == id }?.peopleInClub

/**
 * Works on a copy, so the receiver's own tag list is left unchanged and ALL_TAG always ends up
 * last.
 */
private fun ClubDetails.createClassesTags(): List<DbClassesTag> {
    val mutableList = classesTags.toMutableList()
    mutableList.add(DbClassesTag.ALL_TAG)
    return mutableList.toList()
}
