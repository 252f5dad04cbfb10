/*
 * Builds reusable Rx pipelines that turn each refresh trigger into an authenticated API request,
 * optionally store the response in the local database and reload it, and emit the outcome as a
 * FetchDataResult. Every fetch variant owns a private PublishRelay and an AtomicBoolean. External
 * triggers feed the relay, and handleResponse may push one delayed extra trigger into it after a
 * too-many-requests result. The flag hides both new external triggers and that rejected result
 * until the retry's response arrives. handleResponse also reports each outcome through
 * logRequestStatus, and the mapFetch functions at the end merge several results into one, failing
 * with the first Failure found.
 */
package com.talsatro.perfectgym.data.repo

import androidx.core.os.bundleOf

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.isTooManyRequestsError
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.CompanyData
import com.talsatro.perfectgym.data.MembershipData
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.mapToLatestOptionalValue
import com.talsatro.perfectgym.util.mapToListSingle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.withLatestOptionalValue
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * For each trigger it loads request params from the database, pairs them with the latest token and
 * calls the API. On success it saves the data and emits a fresh database reload instead of the raw
 * response. Example: a too-many-requests failure on the first try is swallowed and retried once
 * after the provider's delay; a second one is emitted as the final result.
 */
fun <T, R> TokenI.fetch(dbLoadParams: () -> Single<T>,
                        apiGet: (String, T) -> Single<R>,
                        dbSaveData: (R) -> Completable,
                        dbLoadData: () -> Single<R>,
                        emptyItem: R,
                        scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<R>> {
    // Trigger source private to this call, so each returned stream keeps its own retry state; it
    // carries both external triggers and the delayed retry trigger.
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    // True from a too-many-requests result until the response to its retry arrives; read by both
    // filters below.
    val isPendingRetry = AtomicBoolean(false)
    // Wired when fetch is called, not on subscribe, and a PublishRelay only delivers to current
    // observers. While a retry is pending, external triggers are dropped so no second request
    // overlaps it.
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    // Errors from apiGet are turned into Failure values by mapToFetchDataResult, so a failed
    // request does not end the stream and later triggers still run.
    return internalTriggerS
        .flatMapSingle { dbLoadParams() }
        .withLatestOptionalValue(tokenS)
        .flatMapSingle { (params, token) -> apiGet(token, params).mapToFetchDataResult() }
        .emptyIfNullToken(tokenS, emptyItem)
        .flatMapSingle { apiResult ->
            if (apiResult is FetchDataResult.Success) {
                // Save and reload run in order and a failure in either becomes a Failure; the
                // emitted data is what dbLoadData returns, not the API response.
                dbSaveData(apiResult.data)
                    .toSingleDefault(Unit)
                    .flatMap { dbLoadData() }
                    .mapToFetchDataResult()
            } else Single.just(apiResult)
        }
        .doOnNext {
            // The delay is read from the provider anew for each response. handleResponse must run
            // before the filter below so that a result which schedules a retry is dropped there.
            handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Same pipeline as the variant above but with no reload: after saving, it emits the API data
 * itself.
 */
fun <T, R> TokenI.fetch(dbLoadParams: () -> Single<T>,
                        apiGet: (String, T) -> Single<R>,
                        dbSaveData: (R) -> Completable,
                        emptyItem: R,
                        scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<R>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    return internalTriggerS
        .flatMapSingle { dbLoadParams() }
        .withLatestOptionalValue(tokenS)
        .flatMapSingle { (params, token) -> apiGet(token, params).mapToFetchDataResult() }
        .emptyIfNullToken(tokenS, emptyItem)
        .flatMapSingle { apiResult ->
            if (apiResult is FetchDataResult.Success) {
                // toSingleDefault emits the API data only once the save completes; a save error
                // becomes a Failure.
                dbSaveData(apiResult.data)
                    .toSingleDefault(apiResult.data)
                    .mapToFetchDataResult()
            } else Single.just(apiResult)
        }
        .doOnNext {
            handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Variant for requests with no database parameters: each trigger is mapped to the latest token
 * alone before the API call, and saving and reloading work as in the first variant.
 */
fun <T> TokenI.fetch(apiGet: (String) -> Single<T>,
                     dbSaveData: (T) -> Completable,
                     dbLoadData: () -> Single<T>,
                     emptyItem: T,
                     scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<T>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    return internalTriggerS
        .mapToLatestOptionalValue(tokenS)
        .flatMapSingle { token -> apiGet(token).mapToFetchDataResult() }
        .emptyIfNullToken(tokenS, emptyItem)
        .flatMapSingle { apiResult ->
            if (apiResult is FetchDataResult.Success) {
                dbSaveData(apiResult.data)
                    .toSingleDefault(Unit)
                    .flatMap { dbLoadData() }
                    .mapToFetchDataResult()
            } else Single.just(apiResult)
        }
        .doOnNext {
            handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Calls the API only, with no database step; the trigger value is discarded and only the token is
 * passed to apiGet.
 */
fun <T> TokenI.getFromApi(apiGet: (String) -> Single<T>,
                          emptyItem: T,
                          scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<T>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    var delay = 0L
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    return internalTriggerS
        .withLatestOptionalValue(tokenS)
        .flatMapSingle { (_, token) -> apiGet(token).mapToFetchDataResult() }
        .emptyIfNullToken(tokenS, emptyItem)
        .doOnNext {
            // Kept in a local so the same value goes to handleResponse; it is refreshed on every
            // response.
            delay = DI.provideDelayProvider().delay
            handleResponse(it, isPendingRetry, delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Adds the latest remoteAccountId to each request. A request waits for a present id, which is
 * unwrapped before the API call.
 */
fun <T, R> RemoteAccountI.fetch(dbLoadParams: () -> Single<T>,
                                apiGet: (String, Long, T) -> Single<R>,
                                dbSaveData: (R) -> Completable,
                                dbLoadData: () -> Single<R>,
                                emptyItem: R,
                                scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<R>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    // Params, token and remoteAccountId are gathered in that order, so the nested pair ((params,
    // token), id) is flattened into a Triple for apiGet.
    return internalTriggerS
        .flatMapSingle { dbLoadParams() }
        .withLatestOptionalValue(tokenS)
        .withLatestOptionalValue(remoteAccountId)
        .map { (argsWithToken, id) ->
            val (args, token) = argsWithToken
            Triple(args, token, id)
        }
        .flatMapSingle { (params, token, id) ->
            apiGet(token, id, params).mapToFetchDataResult()
        }
        .emptyIfNullToken(tokenS, emptyItem)
        .flatMapSingle { apiResult ->
            if (apiResult is FetchDataResult.Success) {
                dbSaveData(apiResult.data)
                    .toSingleDefault(Unit)
                    .flatMap { dbLoadData() }
                    .mapToFetchDataResult()
            } else Single.just(apiResult)
        }
        .doOnNext {
            handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Request keyed by the latest company id: the id is converted to Long and params are loaded for
 * it. Both the params load and the API call sit inside mapToFetchDataResult, so a failure in
 * either becomes a Failure. After a successful save, dbLoadData reloads without an id.
 */
fun <T, R> CompanyDataI.fetch(dbLoadParams: (Long) -> Single<T>,
                                     apiGet: (String, Long, T) -> Single<R>,
                                     dbSaveData: (R) -> Completable,
                                     dbLoadData: () -> Single<R>,
                                     emptyItem: R,
                                     scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<R>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
            .filter { !isPendingRetry.get() }
            .subscribeForever(internalTriggerS)

    return internalTriggerS
            .withLatestOptionalValue(companyIdS)
            .map { (_, id) -> id.toLong() }
            .withLatestOptionalValue(tokenS)
            .flatMapSingle { (id, token) ->
                dbLoadParams(id)
                        .flatMap { params ->
                            apiGet(token, id, params)
                        }
                        .mapToFetchDataResult()
            }
            .emptyIfNullToken(tokenS, emptyItem)
            .flatMapSingle { apiResult ->
                if (apiResult is FetchDataResult.Success) {
                    dbSaveData(apiResult.data)
                            .toSingleDefault(Unit)
                            .flatMap { dbLoadData() }
                            .mapToFetchDataResult()
                } else Single.just(apiResult)
            }
            .doOnNext {
                handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
            }
            .filter { !isPendingRetry.get() }
}

/**
 * Same as the variant above, except that the reload takes a company id read from companyIdS again
 * after the API result rather than taken from the request.
 */
fun <T, R> CompanyDataI.fetch(dbLoadParams: (Long) -> Single<T>,
                                     apiGet: (String, Long, T) -> Single<R>,
                                     dbSaveData: (R) -> Completable,
                                     dbLoadData: (Long) -> Single<R>,
                                     emptyItem: R,
                                     scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<R>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
            .filter { !isPendingRetry.get() }
            .subscribeForever(internalTriggerS)

    return internalTriggerS
            .withLatestOptionalValue(companyIdS)
            .map { (_, id) -> id.toLong() }
            .withLatestOptionalValue(tokenS)
            .flatMapSingle { (id, token) ->
                dbLoadParams(id)
                        .flatMap { params ->
                            apiGet(token, id, params)
                        }
                        .mapToFetchDataResult()
            }
            .emptyIfNullToken(tokenS, emptyItem)
            .withLatestOptionalValue(companyIdS)
            .flatMapSingle { (apiResult, companyId) ->
                if (apiResult is FetchDataResult.Success) {
                    // dbLoadData gets the companyId paired with this result at the step above.
                    dbSaveData(apiResult.data)
                            .toSingleDefault(Unit)
                            .flatMap { dbLoadData(companyId) }
                            .mapToFetchDataResult()
                } else Single.just(apiResult)
            }
            .doOnNext {
                handleResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
            }
            .filter { !isPendingRetry.get() }
}

/**
 * Fetches one request per company id from companiesIdsS and merges them: the params load and API
 * call run per id, and the per-id results are combined into a single result before saving. The
 * list overload of handleResponse drives retries the same way as elsewhere.
 */
fun <T, R> CompaniesI.fetch(
    dbLoadParams: (Long) -> Single<T>,
    apiGet: (String, Long, T) -> Single<List<R>>,
    dbSaveData: (List<R>) -> Completable,
    scheduler: Scheduler = Schedulers.io()
): Observable<FetchDataResult<List<R>>> {
    val internalTriggerS: PublishRelay<Unit> = PublishRelay.create()
    val isPendingRetry = AtomicBoolean(false)
    triggerS
        .filter { !isPendingRetry.get() }
        .subscribeForever(internalTriggerS)

    return internalTriggerS
        .mapToLatestFrom(companiesIdsS)
        .withLatestOptionalValue(tokenS)
        .mapToListSingle({ (id, token) ->
            dbLoadParams(id)
                // no-op hook on the loaded params
                .doOnSuccess { }
                .flatMap { params -> apiGet(token, id, params).mapToFetchDataResult() }
        }, PairListToPairs)
        .map { results ->
            val errors = results.filterIsInstance<FetchDataResult.Failure<*>>()
            // Any failed id fails the whole batch, and the successful ids' data is not saved. The
            // first Failure's fields, including isNotifiable, are copied.
            if (errors.isEmpty())
                // Example: ids returning [a, b] and [c] give Success([a, b, c]), flattened in
                // result order; an empty results list gives Success of an empty list.
                FetchDataResult.Success(
                    results.map { (it as FetchDataResult.Success).data }.flatten()
                )
            else
                FetchDataResult.Failure(
                    errors[0].message,
                    errors[0].throwable,
                    errors[0].code,
                    errors[0].isNotifiable
                )
        }
        .emptyIfNullToken(tokenS, emptyList())
        .flatMapSingle { apiResult ->
            if (apiResult is FetchDataResult.Success) {
                // Emits the merged API list after saving; there is no reload from the database.
                dbSaveData(apiResult.data)
                    .toSingleDefault(apiResult.data)
                    .mapToFetchDataResult()
            } else Single.just(apiResult)
        }
        .doOnNext {
            handleListResponse(it, isPendingRetry, DI.provideDelayProvider().delay, scheduler, internalTriggerS)
        }
        .filter { !isPendingRetry.get() }
}

/**
 * Delegates with the same arguments; it only fixes the result type to a list.
 */
private fun <R> handleListResponse(it: FetchDataResult<List<R>>, isPendingRetry: AtomicBoolean, delay: Long, scheduler: Scheduler, internalTriggerS: PublishRelay<Unit>) {
    return handleResponse(it, isPendingRetry, delay, scheduler, internalTriggerS)
}

/**
 * Decides whether to retry and logs the outcome, reading the flag once so every branch sees the
 * state from before this response. Only a too-many-requests result with no retry pending schedules
 * a retry; every other branch clears the flag. Example: 429, retry, 200 logs RETRY_SUCCESS with
 * the delay; 429, retry, 429 logs RETRY_FAILURE with code 429 and emits the failure.
 */
private fun <R> handleResponse(it: FetchDataResult<R>, isPendingRetry: AtomicBoolean, delay: Long, scheduler: Scheduler, internalTriggerS: PublishRelay<Unit>) {
    val isRetry = isPendingRetry.get()
    when {
        it.isTooManyRequestsError() && !isRetry -> {
            // Schedules one extra trigger on the given scheduler after delay milliseconds; that
            // trigger re-runs the whole pipeline, not only the API call.
            Single.just(Unit)
                .delay(delay, TimeUnit.MILLISECONDS, scheduler)
                .subscribeForever(internalTriggerS)
            // Once set, the filter after doOnNext drops this too-many-requests result.
            isPendingRetry.set(true)
        }
        it.isTooManyRequestsError() && isRetry -> {
            isPendingRetry.set(false)
            // A second too-many-requests result ends the retry: the failure passes through and no
            // further retry is scheduled.
            logRequestStatus(delay, RetryStatus.RETRY_FAILURE, "429")
        }
        // Outcomes on a first try log a delay of 0, while retry outcomes log the current delay
        // value.
        it is FetchDataResult.Success && !isRetry -> {
            isPendingRetry.set(false)
            logRequestStatus(0, RetryStatus.SUCCESS, "200")
        }
        it is FetchDataResult.Success && isRetry -> {
            isPendingRetry.set(false)
            logRequestStatus(delay, RetryStatus.RETRY_SUCCESS, "200")
        }
        it is FetchDataResult.Failure<*> && isRetry -> {
            isPendingRetry.set(false)
            logRequestStatus(delay, RetryStatus.RETRY_FAILURE, it.code ?: "no code")
        }
        it is FetchDataResult.Failure<*> && !isRetry -> {
            isPendingRetry.set(false)
            logRequestStatus(0, RetryStatus.FAILURE, it.code ?: "no code")
        }
    }
}

/**
 * Sends one Firebase Analytics event per response with the delay, the RetryStatus name and the
 * status code, all as strings.
 */
private fun logRequestStatus(delay: Long, status: RetryStatus, code: String) {
    val firebaseAnalytics = DI.provideFirebaseAnalytics()
    firebaseAnalytics.logEvent(
        "android_request_status",
        bundleOf(
            "delay" to delay.toString(),
            "status" to status.name,
            "code" to code
        )
    )
}

/**
 * Turns any error of the Single into a Failure value, so it emits a value instead of an error; the
 * fetch pipelines rely on this to keep running after a failed request inside flatMapSingle.
 */
fun <T> Single<T>.mapToFetchDataResult(): Single<FetchDataResult<T>> =
    map<FetchDataResult<T>> { FetchDataResult.Success(it) }
        .onErrorReturn { FetchDataResult.Failure(it) }

/**
 * Copies the message, throwable and code of the first failure and drops later failures. It is only
 * called with a non-empty list, since mapFetchResult checks errors first.
 */
private val defaultErrorMapping =
    { errors: List<FetchDataResult.Failure<*>> ->
        FetchDataResult.Failure<AllData>(
            errors[0].message,
            errors[0].throwable,
            errors[0].code
        )
    }

/**
 * Same as defaultErrorMapping, typed for MembershipData.
 */
private val defaultMembershipErrorMapping =
    { errors: List<FetchDataResult.Failure<*>> ->
        FetchDataResult.Failure<MembershipData>(
            errors[0].message,
            errors[0].throwable,
            errors[0].code
        )
    }

/**
 * Same as defaultErrorMapping, typed for NoMembershipData.
 */
private val defaultNoMembershipErrorMapping =
    { errors: List<FetchDataResult.Failure<*>> ->
        FetchDataResult.Failure<NoMembershipData>(
            errors[0].message,
            errors[0].throwable,
            errors[0].code
        )
    }

/**
 * Same as defaultErrorMapping, typed for CompanyData.
 */
private val defaultCompanyDataErrorMapping =
    { errors: List<FetchDataResult.Failure<*>> ->
        FetchDataResult.Failure<CompanyData>(
            errors[0].message,
            errors[0].throwable,
            errors[0].code
        )
    }

/**
 * Merges an array of FetchDataResult values. With no Failure, successMapping gets every Success's
 * data in array order; otherwise errorMapping gets all failures in order. Example: [Success(a),
 * Failure(x), Failure(y)] with the default mapping yields a Failure carrying x's message,
 * throwable and code. Every element must be a Success or a Failure, or the cast throws.
 */
fun mapFetchResult(
    results: Array<Any?>,
    errorMapping: (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<AllData> = defaultErrorMapping,
    successMapping: (List<*>) -> AllData
): FetchDataResult<AllData> {
    val errors = results.filterIsInstance<FetchDataResult.Failure<*>>()
    return if (errors.isEmpty())
        FetchDataResult.Success(successMapping(results.map { (it as FetchDataResult.Success<*>).data }))
    else
        errorMapping(errors)
}

/**
 * Same merge as mapFetchResult, producing MembershipData.
 */
fun mapFetchMembershipResult(
    results: Array<Any?>,
    errorMapping: (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<MembershipData> = defaultMembershipErrorMapping,
    successMapping: (List<*>) -> MembershipData
): FetchDataResult<MembershipData> {
    val errors = results.filterIsInstance<FetchDataResult.Failure<*>>()
    return if (errors.isEmpty())
        FetchDataResult.Success(successMapping(results.map { (it as FetchDataResult.Success<*>).data }))
    else
        errorMapping(errors)
}

/**
 * Same merge as mapFetchResult, producing CompanyData.
 */
fun mapFetchCompanyDataResult(
    results: Array<Any?>,
    errorMapping: (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<CompanyData> = defaultCompanyDataErrorMapping,
    successMapping: (List<*>) -> CompanyData
): FetchDataResult<CompanyData> {
    val errors = results.filterIsInstance<FetchDataResult.Failure<*>>()
    return if (errors.isEmpty())
        FetchDataResult.Success(successMapping(results.map { (it as FetchDataResult.Success<*>).data }))
    else
        errorMapping(errors)
}

/**
 * Same merge as mapFetchResult, producing NoMembershipData.
 */
fun mapFetchNoMembershipResult(
    results: Array<Any?>,
    errorMapping: (List<FetchDataResult.Failure<*>>) -> FetchDataResult.Failure<NoMembershipData> = defaultNoMembershipErrorMapping,
    successMapping: (List<*>) -> NoMembershipData
): FetchDataResult<NoMembershipData> {
    val errors = results.filterIsInstance<FetchDataResult.Failure<*>>()
    return if (errors.isEmpty())
        FetchDataResult.Success(successMapping(results.map { (it as FetchDataResult.Success<*>).data }))
    else
        errorMapping(errors)
}
