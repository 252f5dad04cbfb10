/*
 * Combines the latest notification settings with the save-in-progress flag into the state. Opened
 * becomes a refresh of the account settings, and Update sends the whole settings object as
 * UpdateNotifications.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DataType

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The account's notification settings and whether a change is saved; opening the screen loads them
 * from the account, and a changed setting is sent to it.
 */
fun notificationsSettingsModel(appModelOutput: AppModelOutput, eventS: Observable<NotificationsSettings.Event>): Pair<Observable<NotificationsSettings.State>, Observable<AppEvent>> =
    Observables.combineLatest(appModelOutput.settings.notificationsSettingsS, appModelOutput.settings.notificationsSettingsInProgressS) { (settings), isInProgress ->
        NotificationsSettings.State(settings, isInProgress)
    } to eventS.map { event ->
        when (event) {
            // Every Opened asks for a refresh, so reopening the screen reloads the settings.
            NotificationsSettings.Event.Opened -> AppEvent.User.Refresh(DataType.AccountSettings)
            is NotificationsSettings.Event.Update -> AppEvent.User.Settings.UpdateNotifications(event.settings)
        }
    }
