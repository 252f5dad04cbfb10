/*
 * Builds the notifications-history screen model by wiring reactive streams that fetch push
 * notifications from the remote repository, read them from the local database and mark them as
 * read. A user refresh or a company selection starts a remote fetch, while every local database
 * change reloads and re-sorts the stored list. Choosing a notification both loads its details and
 * marks it read. Successful remote fetches and mark-as-read saves surface as bare Unit signals.
 * Failures from the three local database operations are turned into app commands instead of ending
 * their streams.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

/**
 * The database operations are passed in as functions, so each can be swapped for any Single or
 * Completable. All derived streams are shared, so each upstream is subscribed once however many
 * consumers the output has.
 */
fun pushNotificationsHistoryAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        userTokenS: Observable<Optional<String>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
        dbLoadDbPushNotifications: () -> Single<List<DbPushNotification>>,
        dbLoadDbPushNotification: (Long) -> Single<DbPushNotification>,
        dbMarkNotificationAsRead: (Long) -> Completable,
        dbMarkAllNotificationsAsRead: () -> Completable,
        dbChangeS: Observable<Unit>
): NotificationsHistoryAppModelOutput {

    // Both sources are reduced to Unit, so a refresh of the Notifications type and each non-empty
    // company id each request one fetch. A Refresh for any other DataType is dropped.
    val refreshTriggerS = Observable.merge(
            eventS.ofType<AppEvent.User.Refresh<*>>()
                    .filter { it.type is DataType.Notifications },
            selectedCompanyIdS.filterNotNull()
    ).map {}
            .shareEventsForever()

    // An absent account becomes an empty Optional, which is still passed on to the
    // fetch.
    val currentRemoteAccountIdS = selectedRemoteAccountS
            .map { it.value?.id.optional }
            .shareStatesForever()

    // Only the streamS and isLoadingS of this fetch output are used below.
    val notificationsFetchOutput = dataRepo.fetchPushNotifications(
            userTokenS,
            selectedCompanyIdS,
            currentRemoteAccountIdS,
            refreshTriggerS
    )

    // Only successful fetches pass, so a failed remote fetch neither signals notificationsS nor
    // becomes a command here.
    val allNotificationsLoadedS = notificationsFetchOutput
            .streamS
            .ofType<FetchDataResult.Success<AllData>>()
            .shareStatesForever()

    // This one id stream feeds both the mark-as-read and the details load.
    val chosenNotificationIdS = eventS
            .ofType<AppEvent.User.Notifications.ChooseNotificationDetails>()
            .map { it.id }
            .shareStatesForever()


    // Choosing a notification marks it read as a side effect of opening it.
    val markNotificationAsReadResultS = markNotificationAsRead(chosenNotificationIdS, dbMarkNotificationAsRead)
            .shareEventsForever()

    val markAllNotificationAsReadResultS = markAllNotificationsAsRead(
            eventS
                    .ofType<AppEvent.User.Notifications.MarkAllNotificationsAsRead>()
                    .map {}
                    .shareEventsForever(),
            dbMarkAllNotificationsAsRead
    )
            .shareEventsForever()

    // Both kinds of save results share one stream. Successes signal notificationsS, and failures
    // become commands.
    val marksNotificationsAsReadResultS = Observable.merge(
            markAllNotificationAsReadResultS,
            markNotificationAsReadResultS
    ).shareEventsForever()

    val selectedNotificationResultS = loadSelectedNotification(chosenNotificationIdS, dbLoadDbPushNotification)
            .shareStatesForever()

    val loadedSelectedDbPushNotificationS = selectedNotificationResultS
            .ofType<DbLoadResult.Success<DbPushNotification>>()
            .map { it.data }
            .shareStatesForever()

    // startWith(Unit) runs one load at subscription, before any database change has been emitted.
    // Each later change reloads the whole list.
    val loadNotificationsResultS = loadNotifications(dbChangeS.startWith(Unit), dbLoadDbPushNotifications)
            .shareStatesForever()

    // Failed loads are skipped, so the previous list stays. The initial empty list gives consumers
    // a value before the first load finishes.
    val localNotificationsS = loadNotificationsResultS
            .ofType<DbLoadResult.Success<List<DbPushNotification>>>()
            .map { it.data }
            .map {
                // newest first
                it.sortedByDescending { toLocalDateTime(it.sentDate) }
            }
            .startWith(emptyList<DbPushNotification>())
            .shareStatesForever()

    // Counts from the already sorted local list; for example, three stored notifications with one
    // read give 2.
    val unreadNotificationsCountS = localNotificationsS
            .map {
                it.filter { !it.isRead }.size
            }
            .shareStatesForever()

    val isLoadingS = notificationsFetchOutput.isLoadingS.shareStatesForever()

    // Carries no data. It only fires after a successful remote fetch or a successful mark-as-read
    // save.
    val notificationsS = Observable.merge(
            allNotificationsLoadedS,
            marksNotificationsAsReadResultS.ofType<DbSaveResult.Success>()
    )
            .map {  }
            .shareEventsForever()


    // Only failures produce commands; successful loads and saves produce none.
    val commandS = composeAppCommands(
            loadNotificationsResultS,
            selectedNotificationResultS,
            marksNotificationsAsReadResultS
    )

    return NotificationsHistoryAppModelOutput(
            output = NotificationsHistoryAppOutput(
                localNotificationsS,
                loadedSelectedDbPushNotificationS,
                    notificationsS,
                isLoadingS,
                unreadNotificationsCountS

            ),
            commandS = commandS
    )
}

/**
 * Merges the Failure cases of the three local operations and passes them through
 * mapToNotifyAppCommandS. The result is cast to AppCommand so the caller gets one command type.
 */
private fun composeAppCommands(
        loadNotificationsResultS: Observable<DbLoadResult<List<DbPushNotification>>>,
        loadSelectedNotificationResultS: Observable<DbLoadResult<DbPushNotification>>,
        markNotificationsAsReadResultS: Observable<DbSaveResult>
): Observable<AppCommand> {
    return Observable.merge(
            loadNotificationsResultS.ofType<DbLoadResult.Failure<*>>(),
            loadSelectedNotificationResultS.ofType<DbLoadResult.Failure<*>>(),
            markNotificationsAsReadResultS.ofType<DbSaveResult.Failure>()
    ).mapToNotifyAppCommandS().cast<AppCommand>()
}

fun loadSelectedNotification(
        idS: Observable<Long>,
        loadDbPushNotification: (Long) -> Single<DbPushNotification>
): Observable<DbLoadResult<DbPushNotification>> {
    // switchMapSingle cancels the load for a previously chosen id, so a slow result for an old id
    // never replaces the current selection. A Failure does not end the stream, so later choices
    // are still loaded.
    return idS
            .switchMapSingle {
                loadDbPushNotification.invoke(it)
                        .map<DbLoadResult<DbPushNotification>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
}

fun loadNotifications(
        triggerS: Observable<Unit>,
        loadDbPushNotifications: () -> Single<List<DbPushNotification>>
): Observable<DbLoadResult<List<DbPushNotification>>> {
    // switchMapSingle drops an unfinished load when a new trigger arrives, so only the latest
    // database state is emitted; a Failure does not end the stream, so later triggers still load.
    return triggerS
            .switchMapSingle {
                loadDbPushNotifications.invoke()
                        .map<DbLoadResult<List<DbPushNotification>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
}

fun markNotificationAsRead(
        idS: Observable<Long>,
        dbMarkNotificationAsRead: (Long) -> Completable
): Observable<DbSaveResult> {
    // flatMapSingle, not switchMap, so every chosen id is marked as read even when choices come
    // quickly one after another. A failure gives one Failure and later ids are still marked.
    return idS
            .flatMapSingle {
                dbMarkNotificationAsRead.invoke(it)
                        .toSingle<DbSaveResult> { DbSaveResult.Success }
                        .onErrorReturn { DbSaveResult.Failure(it) }
            }
}

/**
 * flatMapSingle runs one mark-all for every trigger, even when triggers overlap. A completed
 * Completable becomes Success and an error becomes a single Failure, so the trigger stream stays
 * subscribed for later requests.
 */
fun markAllNotificationsAsRead(
        triggerS: Observable<Unit>,
        dbMarkNotificationsAsRead: () -> Completable
): Observable<DbSaveResult> {
    return triggerS
            .flatMapSingle {
                dbMarkNotificationsAsRead.invoke()
                        .toSingle<DbSaveResult> { DbSaveResult.Success }
                        .onErrorReturn { DbSaveResult.Failure(it) }
            }
}
