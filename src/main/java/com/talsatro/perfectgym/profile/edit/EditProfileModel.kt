/*
 * Builds the edit-profile screen as a state stream plus the app events the screen sends. Account
 * updates and save events each produce a base state, which is combined with the busy flag and
 * picked photo and pushed into a behavior relay returned as the state. Saves also read that relay
 * to attach the picked photo's file to the update request, so the state pipeline must run before
 * saves arrive.
 */
package com.talsatro.perfectgym.profile.edit

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppEvent.User
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.profile.edit.EditProfile.Event
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Takes the account, picked-photo and busy streams from the app model output and delegates to the
 * overload below.
 */
fun editProfileModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
): Pair<Observable<EditProfile.State>, Observable<AppEvent>> =
    editProfileModelImpl(
        appModelOutput.account.userAccountS,
        appModelOutput.account.pickedPhotoS,
        appModelOutput.isBusyS,
        eventS
    )

fun editProfileModelImpl(
    userAccountS: Observable<Optional<DbAccount>>,
    pickedPhotoS: Observable<Optional<Photo>>,
    isBusyS: Observable<Boolean>,
    eventS: Observable<Event>
): Pair<Observable<EditProfile.State>, Observable<AppEvent>> {
    // Starts from a default State, so readers of the relay get a value before combineLatest first
    // emits.
    val stateRelay = BehaviorRelay.createDefault(EditProfile.State())

    val saveUserAccountS = eventS.ofType<Event.SaveUserAccount>().map { it.data }

    val userAccountStateS = merge(
        userAccountS.map { EditProfile.State(userAccount = it.value) },
        saveUserAccountS.withLatestFrom(
            userAccountS,
            BiFunction<UserAccountData, Optional<DbAccount>, EditProfile.State> { data, account ->
                EditProfile.State(account.value?.let {
                    // On save, the shown account is updated at once from the submitted data. A
                    // null first or last name becomes an empty string, and with no stored account
                    // the state holds no account.
                    it.copy(
                        firstName = data.firstName.orEmpty(),
                        lastName = data.lastName.orEmpty(),
                        birthdate = data.birthdate,
                        phoneNumber = data.phoneNumber,
                        gender = data.gender,
                        instagramUrl = data.instagramUrl,
                        nickName = data.nickName
                    )
                })
            }
        )
    )

    // combineLatest emits only after all three streams have emitted, then on every change of any
    // one of them.
    val newStateS =
        Observables.combineLatest(userAccountStateS, isBusyS, pickedPhotoS)
        { userAccountState, isInProgress, pickedPhoto ->
            userAccountState.copy(isInProgress = isInProgress, pickedPhoto = pickedPhoto.value)
        }

    val pickPhotoS = eventS.ofType(Event.PickPhoto::class.java)
    val pickPhotoAppEventS: Observable<AppEvent> = merge(
        pickPhotoS.map<AppEvent> { User.PickPhoto(it.source) },
        saveUserAccountS.withLatestFrom(
            stateRelay,
            BiFunction<UserAccountData, EditProfile.State, User.Account.UpdateAccount> { data, state ->
                User.Account.UpdateAccount(
                    UpdateAccountParams(
                        firstName = data.firstName.orEmpty(),
                        lastName = data.lastName.orEmpty(),
                        phoneNumber = data.phoneNumber.orEmpty(),
                        dateOfBirth = data.birthdate,
                        gender = data.gender,
                        nickName = data.nickName,
                        instagramUrl = data.instagramUrl
                    ),
                    state.pickedPhoto?.file
                )
            })
    )

    // Subscribed here rather than by the caller, so the relay stays current from construction on
    // and the save branch sees the latest picked photo.
    newStateS.subscribeForever(stateRelay)

    return stateRelay to pickPhotoAppEventS
}
