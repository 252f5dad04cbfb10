/*
 * Builds the referrals screen's state streams and app commands from app events, the login token
 * and the selected account. Referrals details are reloaded from the database whenever the
 * referrals screen is chosen or the database reports a change. Generate requests call the API with
 * the current token, and their results drive the in-progress flag. Database-load failures and API
 * results are turned into commands by referralsAppCommand. Intermediate streams are shared, so the
 * state outputs and the command stream read the same load and API results.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.ReferralsAppOutput
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.Share
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.emptyDbReferralsRule
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

fun referralsAppModel(dataRepo: DataRepo,
                      eventS: Observable<AppEvent>,
                      tokenS: Observable<Optional<String>>,
                      selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
                      dbChangeS: Observable<Unit>,
                      dbLoadReferralsDetails: () -> Single<ReferralsDetails>,
                      apiGenerateReferral: (String) -> Single<GenerateReferralResponse>,
                      scheduler: Scheduler): ReferralsAppModelOutput {
    val eventsS: Observable<AppEvent.User.Referrals> = eventS.ofType()
    val chooseReferralsS = eventS.ofType<AppEvent.User.ChooseScreen>()
            .filter { it.screen == Screen.REFERRALS }
            .map { Unit }
    // Both referralsDetailsS and referralsAppCommand read this stream, so it is shared rather than
    // subscribed to twice.
    val referralsDetailsResultS: Observable<DbLoadResult<ReferralsDetails>> =
            loadReferralsDetails(chooseReferralsS, dbChangeS, dbLoadReferralsDetails).shareEventsForever()
    // Only successful loads reach the state; failures are dropped here and appear only as notify
    // commands. The empty start value gives the screen something to show before the first load
    // finishes.
    val referralsDetailsS =
            referralsDetailsResultS.ofType<DbLoadResult.Success<ReferralsDetails>>()
                    .map { it.data }
                    .startWith(ReferralsDetails(emptyList(), emptyList(), emptyDbReferralsRule))
                    .logAny("referrals.referralsDetailsS", level = LogLevel.VERBOSE).shareStatesForever()
    val generateReferralS = eventsS.ofType<AppEvent.User.Referrals.Generate>()
    // Shared because both the in-progress flag and the command stream consume these results.
    val generateReferralResultS =
            generateReferral(generateReferralS, tokenS, apiGenerateReferral, scheduler).shareEventsForever()
    // true from a generate request until its result arrives
    val generateReferralInProgressS =
            Observable.merge(generateReferralS.map { true }, generateReferralResultS.map { false })
                    .startWith(false)
                    .distinctUntilChanged()
                    .logAny("referrals.generateReferralInProgressS", level = LogLevel.VERBOSE).shareStatesForever()
    // Stays null until the user chooses a prize; after that it holds the last chosen id.
    val selectedReferralPrizeIdS =
            eventsS.ofType<AppEvent.User.Referrals.ChooseReferralPrizeDetails>().map { it.id }
                    .startWithNull().logAny("referrals.selectedReferralPrizeIdS", level = LogLevel.VERBOSE).shareStatesForever()
    // Refresh events for any other DataType are ignored.
    val refreshS = eventS.ofType<AppEvent.User.Refresh<*>>()
            .filter { it.type is DataType.Referrals }
            .map { Unit }
            .shareEventsForever()
    // Only the id of the selected account is passed on; no selection gives an empty
    // Optional.
    val fetchReferralsOutput = dataRepo.fetchReferrals(tokenS, selectedRemoteAccountS.map { it.value?.id.optional }.shareStatesForever(), refreshS)
    // Failed fetches are not reported here, so only a successful fetch counts as a change.
    val referralsRefreshedS =
            fetchReferralsOutput.streamS.ofType(CallSuccess::class.java).map { Unit }
    val appApiOutput = ReferralsAppOutput(
            referralsDetailsS = referralsDetailsS,
            referralPrizeIdS = selectedReferralPrizeIdS,
            generateReferralInProgressS = generateReferralInProgressS,
            dbChangeS = referralsRefreshedS)
    val appCommandS = referralsAppCommand(referralsDetailsResultS, generateReferralResultS)
    return ReferralsAppModelOutput(appApiOutput, appCommandS)
}

/**
 * Database-load failures and generate failures both become notify commands. A successful generate
 * becomes a Share command whose text is the default message, then a newline, then the URL. For
 * example, message "Join" and URL "u" give "Join\nu". With no default message, the text is the URL
 * alone.
 */
fun referralsAppCommand(
        referralsDetailsResultS: Observable<DbLoadResult<ReferralsDetails>>,
        generateReferralResultS: Observable<ApiResult<GenerateReferralResponse>>): Observable<AppCommand> {

    return Observable.merge(
            referralsDetailsResultS.ofType<DbLoadResult.Failure<ReferralsDetails>>(),
            generateReferralResultS.ofType<ApiResult.Failure<GenerateReferralResponse>>())
            .mapToNotifyAppCommandS().cast<AppCommand>()
            .mergeWith(generateReferralResultS.ofType<ApiResult.Success<GenerateReferralResponse>>()
                    .map { referralSuccess ->
                        Share(referralSuccess.data.defaultMessage?.let { "$it\n${referralSuccess.data.url}" } ?: referralSuccess.data.url)
                    })
}

/**
 * Each screen choice or database change starts a new load. switchMapSingle drops the result of a
 * load still in flight when a newer trigger arrives. Errors are wrapped as Failure instead of
 * being passed on, so the stream keeps running after a failed load.
 */
fun loadReferralsDetails(
        chooseReferralsS: Observable<Unit>,
        dbChangeS: Observable<Unit>,
        dbLoadReferralsDetails: () -> Single<ReferralsDetails>) =
        Observable.merge(chooseReferralsS, dbChangeS)
                .switchMapSingle {
                    dbLoadReferralsDetails()
                            .map<DbLoadResult<ReferralsDetails>> { DbLoadResult.Success(it) }
                            .onErrorReturn { DbLoadResult.Failure(it) }
                }

/**
 * Each generate request is paired with a token through mapToLatestFrom. A request that arrives
 * while an earlier call is pending replaces that call. An API error is wrapped as a Failure, so
 * later requests still work.
 */
fun generateReferral(
        requestS: Observable<AppEvent.User.Referrals.Generate>,
        tokenS: Observable<Optional<String>>,
        apiGenerateReferral: (String) -> Single<GenerateReferralResponse>,
        scheduler: Scheduler) = requestS
        .mapToLatestFrom(tokenS)
        .switchMapSingle { token ->
            token.value?.let {
                // Only the url and defaultMessage fields of the response are copied into the
                // Success result.
                apiGenerateReferral(it)
                        .map<ApiResult<GenerateReferralResponse>> {
                            ApiResult.Success(GenerateReferralResponse(it.url, it.defaultMessage))
                        }
                        .onErrorReturn { ApiResult.Failure(it) }
            } ?: Single.just<ApiResult<GenerateReferralResponse>>(
                    ApiResult.Failure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        }
