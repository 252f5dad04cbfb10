package com.talsatro.perfectgym.profile.settings.privacy

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The account's privacy settings and whether they load or change; a changed setting is sent to the
 * account.
 */
fun privacySettingsModel(appModelOutput: AppModelOutput, eventS: Observable<PrivacySettings.Event>): Pair<Observable<PrivacySettings.State>, Observable<AppEvent>> =
    Observables.combineLatest(appModelOutput.settings.privacySettingsS, appModelOutput.settings.privacySettingsInProgressS) { (settings), isInProgress ->
        PrivacySettings.State(settings, isInProgress)
    } to eventS.ofType<PrivacySettings.Event.Update>().map<AppEvent> { AppEvent.User.Settings.UpdatePrivacy(it.settings) }
