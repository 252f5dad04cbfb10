/*
 * Builds the home screen's state and its outgoing app events from the app model's shared streams
 * and the screen's own events. Six inputs are joined by one combineLatest into Home.State: the
 * update flag, the home club, the new notifications, rate-app due, the classes to rate and the
 * perfect-score level. No state is emitted until every input has emitted at least once. Events
 * travel the other way through toAppEvent, which drops those that stay on this screen.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.optional
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The in-app update flow is asked for while an update check is due and no update attempt has
 * failed on this screen. The rate-app question is due once its next appearance time has come (a
 * fresh install's is at once), and the classes to rate count only where class ratings are on. The
 * perfect-score level is shown where the perfect score is on (always in a universal app).
 */
fun homeModel(appModelOutput: AppModelOutput, eventS: Observable<Home.Event>): Pair<Observable<Home.State>, Observable<AppEvent>> = with(appModelOutput) {
    // Emits false first, then true on each update error and never false again. The
    // startWith(false) gives the combineLatest below a value before any error happens.
    val updateFailedS = eventS.ofType<Home.Event.InAppUpdateError>().map { true }.startWith(false)
    val shouldStartInAppUpdateFlowS = Observables.combineLatest(inAppUpdate.inAppUpdateAvailable, updateFailedS) { available, failed -> available && !failed }
    // Due when now is at or after the next appearance time, because !isBefore includes equality.
    // With the appearance at 10:00, a 09:59 tick gives false and 10:00 gives true. The outer
    // startWith(false) lets the state come out before the settings and the clock have both
    // emitted.
    val isRateAppDueS = Observables.combineLatest(rateApp.dialogSettingsS, currentTimeOneMinuteS) { dialogSettings, now ->
        !now.isBefore(dialogSettings.nextDialogAppearanceTime)
    }.startWith(false)
    // With the feature off the count is 0 even when visits exist, and the screen gives its button
    // null at 0.
    val classesToRateS = Observables.combineLatest(classes.classesToRateS, settings.featureSettingsS) { visits, features ->
        if (features.enabled(DynamicFeature.CLASSES_RATINGS)) visits.size else 0
    }
    // takeIf drops the level type unless the app is universal or has the feature. .optional lets a
    // missing level travel through combineLatest, which rejects null values in RxJava 2.
    val perfectScoreLevelS = Observables.combineLatest(appType.isUniversalS, settings.featureSettingsS, perfectScore.currentLevelS) { isUniversal, features, level ->
        level.value?.type.takeIf { isUniversal || features.enabled(DynamicFeature.PERFECT_SCORE) }.optional
    }
    // The state gets the unwrapped club and level, so both may be null in Home.State.
    // listOfNotNull then turns a null AppEvent into no emission at all.
    Observables.combineLatest(shouldStartInAppUpdateFlowS, homeClub.homeClubInfo, notifications.newNotificationsS, isRateAppDueS, classesToRateS, perfectScoreLevelS) { update, club, newNotifications, isRateAppDue, classesToRate, perfectScoreLevel ->
        Home.State(update, club.value, newNotifications, isRateAppDue, classesToRate, perfectScoreLevel.value)
    } to eventS.flatMapIterable { listOfNotNull(toAppEvent(it)) }
}

/**
 * Opening the dashboard fetches the people in the clubs again, for the home club's count; a failed
 * update stays on this screen.
 */
private fun toAppEvent(event: Home.Event): AppEvent? =
    when (event) {
        Home.Event.DashboardOpened -> AppEvent.User.Refresh(DataType.PeopleInClubs)
        Home.Event.InAppUpdateError -> null
        is Home.Event.ChooseScreen -> AppEvent.User.ChooseScreen(event.screen)
        is Home.Event.ChooseClubDetails -> AppEvent.User.Clubs.ChooseClubDetails(event.clubId)
        Home.Event.RateNow -> AppEvent.User.RateApp.RateNow
        Home.Event.RateLater -> AppEvent.User.RateApp.RateLater
        Home.Event.DoNotRate -> AppEvent.User.RateApp.DoNotRate
        Home.Event.RateClasses -> AppEvent.User.RateClasses
        Home.Event.BookFacility -> AppEvent.User.Classes.BookFacility
        Home.Event.BookForFamily -> AppEvent.User.Classes.BookForFamily
    }
