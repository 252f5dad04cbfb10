/*
 * Extends RxJava 2 with helpers that the app's streams are built from. It sets a global handler
 * for undeliverable errors and adds sharing operators that connect at once. It adds combineLatest
 * and zip overloads for many sources, filters that gate or enrich items by another stream's latest
 * value, and an Optional wrapper for values that may be null. The large overloads nest smaller
 * combines into Pairs, Triples and Quartets and unpack them in argument order, so they follow the
 * usual timing of a single combine. zipList and the list mappers built on it fall back to an empty
 * list on failure, and the two retryWithDelay functions route requests through a BehaviorRelay
 * guarded by a captured flag that both their input and output chains read.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.isTooManyRequestsError
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Wait in milliseconds that afterEachOneInOrderS adds between a completed first-then-second
 * sequence and its output.
 */
const val DEFAULT_DELAY_AFTER = 100L

/**
 * Wraps any value, null included, in Optional, because RxJava 2 streams reject null items.
 */
val <T> T?.optional: Optional<T>
    get() = Optional(this)

/**
 * Sets one process-wide handler; only errors raised after this call go through it.
 */
fun setupRxJavaErrorHandler() {
    // Anything that is not an UndeliverableException is rethrown, so it still reaches the
    // uncaught-exception path. RxJavaPlugins wraps most errors in UndeliverableException but
    // passes the ones it classes as bugs unwrapped, such as OnErrorNotImplementedException from a
    // subscribe call with no error callback.
    RxJavaPlugins.setErrorHandler { exception ->
        if (exception !is UndeliverableException) throw (exception)
        // Undeliverable errors are not rethrown; they are only logged and recorded in Crashlytics.
        log("error handler got: $exception", tag = "RxJavaPlugins")
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}

/**
 * Lets a relay or any Consumer be fed with put(value); it only forwards to accept.
 */
fun <T> Consumer<T>.put(value: T) {
    this.accept(value)
}

/**
 * An error of type T is replaced by an IllegalStateException that carries message and keeps the
 * original as its cause; other errors keep their type. Every error, wrapped or not, is recorded in
 * Crashlytics and then emitted again, so the Completable still fails.
 */
inline fun <reified T: Throwable> Completable.wrapError(message: String): Completable {
    return this.onErrorResumeNext { error ->
        val wrappedError = if (error is T) IllegalStateException(message, error) else error
        FirebaseCrashlytics.getInstance().recordException(wrappedError)
        Completable.error(wrappedError)
    }
}

/**
 * Swallows an error by switching to a source that never emits or ends: downstream simply stops
 * getting items and sees neither onError nor onComplete.
 */
fun <T> Observable<T>.onErrorNever(): Observable<T> {
    return onErrorResumeNext(Observable.never())
}

/**
 * Makes the stream hot and state-like: the latest item is cached and handed to every new
 * subscriber.
 */
fun <T> Observable<T>.shareStatesForever(): Observable<T> {
    // concatWith(never) hides upstream completion, so the cached value stays available instead of
    // the stream ending. The immediate subscribeForever makes autoConnect connect now, so the
    // upstream runs before any real subscriber appears.
    return this
            .concatWith(Observable.never())
            .replay(1)
            .autoConnect()
            .apply { subscribeForever() }
}

/**
 * Hot sharing for one-off events: subscribeForever connects the upstream right away. Items reach
 * only those subscribed at that moment and are not replayed, so a late subscriber misses them.
 * Unlike shareStatesForever, upstream completion is passed on.
 */
fun <T> Observable<T>.shareEventsForever(): Observable<T> {
    return this
            .publish()
            .autoConnect()
            .apply { subscribeForever() }
}

/**
 * Emits an empty Optional first and then every item wrapped, so downstream has a value before the
 * source has produced anything.
 */
fun <T> Observable<T>.startWithNull(): Observable<Optional<T>> {
    return this
            .map { it.optional }
            .startWith(Optional<T>(null))
}

/**
 * Flowable version of the same: an empty Optional first, then each item wrapped.
 */
fun <T> Flowable<T>.startWithNull(): Flowable<Optional<T>> {
    return this
        .map(::Optional)
        .startWith(Optional<T>(null))
}

/**
 * Emits nothing until each source has emitted at least once, then calls combineFunction with the
 * latest value of each on every new item. s1 and s2 are paired first, and that pair is then
 * combined with s3.
 */
fun <T1 : Any, T2 : Any, T3 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        combineFunction: (T1, T2, T3) -> R
): Observable<R> {
    return Observables.combineLatest(s1, s2)
            .let { Observable.combineLatest(it, s3) { pair, third -> combineFunction(pair.first, pair.second, third) } }
}

/**
 * Combines the pairs (s1, s2) and (s3, s4) and unpacks them in order.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        combineFunction: (T1, T2, T3, T4) -> R
): Observable<R> {
    val o1 = Observables.combineLatest(s1, s2)
    val o2 = Observables.combineLatest(s3, s4)
    return Observable.combineLatest(o1, o2) { a, b -> combineFunction(a.first, a.second, b.first, b.second) }
}

/**
 * Groups s1 and s2 into a Pair and s3 to s5 into a Triple from the three-source overload at the
 * end of this file, then spreads both back into argument order.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        combineFunction: (T1, T2, T3, T4, T5) -> R
): Observable<R> {
    val o1 = Observables.combineLatest(s1, s2)
    val o2 = combineLatest(s3, s4, s5)
    return Observable.combineLatest(o1, o2) { A, B -> combineFunction(A.first, A.second, B.first, B.second, B.third) }
}

/**
 * Two Triples of three sources each, flattened back into arguments.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        combineFunction: (T1, T2, T3, T4, T5, T6) -> R
): Observable<R> {
    val o1 = Observables.combineLatest(s1, s2, s3)
    val o2 = combineLatest(s4, s5, s6)
    return Observable.combineLatest(o1, o2) { A, B -> combineFunction(A.first, A.second, A.third, B.first, B.second, B.third) }
}

/**
 * The larger overloads share one pattern. Sources are grouped into Quartets from the four-source
 * tuple overload, with Pairs or Triples for leftovers, the groups are combined with
 * Observable.combineLatest, and the lambda reads the fields back in order. Here the split is 4, 4,
 * 2. Any one source that never emits blocks all output.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = Observables.combineLatest(s9, s10)
    return Observable.combineLatest(o1, o2, o3) { A, B, C -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second) }
}

/**
 * Split 4, 4, 3, so C is a Triple.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = Observables.combineLatest(s9, s10, s11)
    return Observable.combineLatest(o1, o2, o3) { A, B, C -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third) }
}

/**
 * Split into three Quartets.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, T12 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        s12: Observable<T12>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = combineLatest(s9, s10, s11, s12)
    return Observable.combineLatest(o1, o2, o3) { A, B, C -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third, C.fourth) }
}

/**
 * Three Quartets plus s13 passed ungrouped, so D is the s13 value itself rather than a tuple.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, T12 : Any, T13 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        s12: Observable<T12>,
        s13: Observable<T13>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = combineLatest(s9, s10, s11, s12)
    return Observable.combineLatest(o1, o2, o3, s13) { A, B, C, D -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third, C.fourth, D) }
}

/**
 * Split 4, 4, 3, 3; C and D are Triples, so they have only three fields each.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, T12 : Any, T13 : Any, T14 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        s12: Observable<T12>,
        s13: Observable<T13>,
        s14: Observable<T14>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = combineLatest(s9, s10, s11)
    val o4 = combineLatest(s12, s13, s14)
    return Observable.combineLatest(o1, o2, o3, o4) { A, B, C, D -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third, D.first, D.second, D.third) }
}

/**
 * Split 4, 4, 3, 4: C is a Triple while D is a Quartet, so field reads must follow this split when
 * arguments change.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, T12 : Any, T13 : Any, T14 : Any, T15 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        s12: Observable<T12>,
        s13: Observable<T13>,
        s14: Observable<T14>,
        s15: Observable<T15>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = combineLatest(s9, s10, s11)
    val o4 = combineLatest(s12, s13, s14, s15)
    return Observable.combineLatest(o1, o2, o3, o4) { A, B, C, D -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third, D.first, D.second, D.third, D.fourth) }
}

/**
 * Split into four Quartets.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, T12 : Any, T13 : Any, T14 : Any, T15 : Any, T16 : Any, R> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>,
        s5: Observable<T5>,
        s6: Observable<T6>,
        s7: Observable<T7>,
        s8: Observable<T8>,
        s9: Observable<T9>,
        s10: Observable<T10>,
        s11: Observable<T11>,
        s12: Observable<T12>,
        s13: Observable<T13>,
        s14: Observable<T14>,
        s15: Observable<T15>,
        s16: Observable<T16>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16) -> R
): Observable<R> {
    val o1 = combineLatest(s1, s2, s3, s4)
    val o2 = combineLatest(s5, s6, s7, s8)
    val o3 = combineLatest(s9, s10, s11, s12)
    val o4 = combineLatest(s13, s14, s15, s16)
    return Observable.combineLatest(o1, o2, o3, o4) { A, B, C, D -> combineFunction(A.first, A.second, A.third, A.fourth, B.first, B.second, B.third, B.fourth, C.first, C.second, C.third, C.fourth, D.first, D.second, D.third, D.fourth) }
}

/**
 * Keeps an item only if the latest value of other passes predicate when the item arrives. Items
 * that come before other has emitted are dropped, and later changes in other never bring back an
 * earlier item.
 */
fun <T,R> Observable<T>.filterByOther(other: Observable<R>, predicate: (R) -> Boolean): Observable<T> {
    return this
            .pairWithLatestFrom(other)
            .filter { predicate(it.second) }
            .map { it.first }
}

/**
 * Boolean gate: items pass only while the latest value of other is true.
 */
fun <T> Observable<T>.filterByOther(other: Observable<Boolean>): Observable<T> {
    return filterByOther(other) { it }
}

/**
 * Drops empty Optionals and unwraps the rest; the !! relies on isNotNull having been true for that
 * same item.
 */
fun <T> Observable<Optional<T>>.filterNotNull(): Observable<T> {
    return this
            .filter { it.isNotNull() }
            .map { it.value!! }
}

/**
 * Keeps AppEvent.User.Refresh events whose type is an instance of R; the reified R makes that
 * runtime check possible. The final cast is unchecked and rests on that filter.
 */
@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
inline fun <reified R: DataType> Observable<*>.filterRefresh(): Observable<AppEvent.User.Refresh<R>> {
    return ofType(AppEvent.User.Refresh::class.java)
            .filter { it.type is R } as Observable<AppEvent.User.Refresh<R>>
}

/**
 * Subscribes with no error callback and discards the Disposable, so the subscription cannot be
 * cancelled and lasts until the source ends. An error goes to the RxJavaPlugins handler.
 */
fun <T> Observable<T>.subscribeForever(onNext: (T) -> Unit = {}) {
    this.subscribe { onNext(it) }
}

/**
 * Takes a Consumer directly, so a relay can be the subscriber.
 */
fun <T> Observable<T>.subscribeForever(onNext: Consumer<in T>) {
    this.subscribe(onNext)
}

/**
 * Like subscribeForever, but takeUntil ends the subscription when untilS emits.
 */
fun <T, R> Observable<T>.subscribeUntil(untilS: ObservableSource<R>, onNext: (T) -> Unit = {}) {
    this.takeUntil(untilS).subscribe { onNext(it) }
}

fun <T, R> Observable<T>.subscribeUntil(untilS: ObservableSource<R>, onNext: Consumer<in T>) {
    this.takeUntil(untilS).subscribe(onNext)
}

/**
 * The Maybe and Single versions below are the same fire-and-forget subscription and end after
 * their single result.
 */
fun <T> Maybe<T>.subscribeForever(onNext: (T) -> Unit = {}) {
    this.subscribe { onNext(it) }
}

fun <T> Maybe<T>.subscribeForever(onNext: Consumer<T>) {
    this.subscribe(onNext)
}

fun <T> Single<T>.subscribeForever(onNext: (T) -> Unit = {}) {
    this.subscribe { onNext(it) }
}

fun <T> Single<T>.subscribeForever(onNext: Consumer<T>) {
    this.subscribe(onNext)
}

/**
 * Pairs each item with the latest value of other; items are dropped until other has emitted.
 */
fun<T, R> Observable<T>.pairWithLatestFrom(other: ObservableSource<R>): Observable<Pair<T, R>> {
    return this.withLatestFrom(other, BiFunction { t, r -> t to r })
}

/**
 * Replaces each item with the latest value of other, so this stream acts only as a trigger.
 */
fun <T, R> Observable<T>.mapToLatestFrom(other: ObservableSource<R>): Observable<R> {
    return this.withLatestFrom(other, BiFunction{ _, r -> r })
}

/**
 * Bundles each item with the latest values of three sources into a Quartet; nothing is emitted
 * until all three have values.
 */
@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
fun <T, T1, T2, T3> Observable<T>.withLatestFrom(o1: ObservableSource<T1>, o2: ObservableSource<T2>, o3: ObservableSource<T3>): Observable<Quartet<T, T1, T2, T3>> {
    return this.withLatestFrom(o1, o2, o3, Function4 { t, t1, t2, t3 -> Quartet(t, t1, t2, t3) })
}

/**
 * Two chained withLatestFrom steps: the Triple from the first is opened into a Quintet in the
 * second. An item passes only once o1 to o4 all have values.
 */
@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
fun <T, T1, T2, T3, T4> Observable<T>.withLatestFrom(o1: ObservableSource<T1>, o2: ObservableSource<T2>, o3: ObservableSource<T3>, o4: ObservableSource<T4>): Observable<Quintet<T, T1, T2, T3, T4>> {
    return this
            .withLatestFrom(o1, o2) { t, t1, t2 -> Triple(t, t1, t2) }
            .withLatestFrom(o3, o4) { t123, t3, t4 -> Quintet(t123.first, t123.second, t123.third, t3, t4) }
}

/**
 * Pairs each item with the value inside the latest Optional. The item is dropped while that
 * Optional is empty or o1 has not emitted. Example: with o1 at an empty Optional, item X is
 * discarded; after o1 emits Optional(v), item Y gives (Y, v).
 */
fun <T, R> Observable<T>.withLatestOptionalValue(o1: Observable<Optional<R>>): Observable<Pair<T, R>> {
    return this
            .pairWithLatestFrom(o1)
            .filter { it.second.isNotNull() }
            .map { it.first to it.second.value!! }
}

/**
 * Filters the same way, but hands both values to combiner instead of building a Pair.
 */
@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
fun <T, T1, R> Observable<T>.withLatestOptionalValue(o1: ObservableSource<Optional<T1>>, combiner: (T, T1) -> R): Observable<R> {
    return this
            .pairWithLatestFrom(o1)
            .filter { it.second.isNotNull() }
            .map { combiner(it.first, it.second.value!!) }
}

/**
 * Maps each item to the latest non-empty value of optionalS; items are lost while that value is
 * empty.
 */
fun <T, R> Observable<T>.mapToLatestOptionalValue(optionalS: Observable<Optional<R>>): Observable<R> {
    return this
            .mapToLatestFrom(optionalS)
            .filterNotNull()
}

/**
 * Waits for all four Singles and bundles the results into a Quartet; the first failure fails the
 * whole zip.
 */
fun <T1, T2, T3, T4> zip(s1: SingleSource<T1>,
                         s2: SingleSource<T2>,
                         s3: SingleSource<T3>,
                         s4: SingleSource<T4>): Single<Quartet<T1, T2, T3, T4>> {
    return Single.zip(
            s1,
            s2,
            s3,
            s4,
            Function4 { t1, t2, t3, t4 -> Quartet(t1, t2, t3, t4) }
    )
}

/**
 * Maybe version: if any source completes empty, the result completes empty too.
 */
fun <T1, T2, T3, T4> zip(s1: MaybeSource<T1>,
                         s2: MaybeSource<T2>,
                         s3: MaybeSource<T3>,
                         s4: MaybeSource<T4>): Maybe<Quartet<T1, T2, T3, T4>> {
    return Maybe.zip(
            s1,
            s2,
            s3,
            s4,
            Function4 { t1, t2, t3, t4 -> Quartet(t1, t2, t3, t4) }
    )
}

/**
 * Zips two Quartets and a Pair of Maybes, then unpacks them in order. One empty Maybe makes the
 * result empty, and one error makes it fail.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, R> zip(
        s1: Maybe<T1>,
        s2: Maybe<T2>,
        s3: Maybe<T3>,
        s4: Maybe<T4>,
        s5: Maybe<T5>,
        s6: Maybe<T6>,
        s7: Maybe<T7>,
        s8: Maybe<T8>,
        s9: Maybe<T9>,
        s10: Maybe<T10>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R
): Maybe<R> {
    return Maybe.zip(
            zip(s1, s2, s3, s4),
            zip(s5, s6, s7, s8),
            Maybes.zip(s9, s10),
            Function3 { quartet1, quartet, pair ->
                combineFunction(
                        quartet1.first,
                        quartet1.second,
                        quartet1.third,
                        quartet1.fourth,
                        quartet.first,
                        quartet.second,
                        quartet.third,
                        quartet.fourth,
                        pair.first,
                        pair.second
                )
            })
}

/**
 * Same as above, with a Triple for s9 to s11.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, T8 : Any, T9 : Any, T10 : Any, T11 : Any, R> zip(
        s1: Maybe<T1>,
        s2: Maybe<T2>,
        s3: Maybe<T3>,
        s4: Maybe<T4>,
        s5: Maybe<T5>,
        s6: Maybe<T6>,
        s7: Maybe<T7>,
        s8: Maybe<T8>,
        s9: Maybe<T9>,
        s10: Maybe<T10>,
        s11: Maybe<T11>,
        combineFunction: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R
): Maybe<R> {
    return Maybe.zip(
            zip(s1, s2, s3, s4),
            zip(s5, s6, s7, s8),
            Maybes.zip(s9, s10, s11),
            Function3 { quartet, quartet1, triple ->
                combineFunction(
                        quartet.first,
                        quartet.second,
                        quartet.third,
                        quartet.fourth,
                        quartet1.first,
                        quartet1.second,
                        quartet1.third,
                        quartet1.fourth,
                        triple.first,
                        triple.second,
                        triple.third
                )
            })
}

/**
 * Waits for every Single and returns their values in list order. Any failure from any one Single
 * becomes an empty list, so all partial results are lost; an empty input list also gives an empty
 * list. The cast to T is unchecked, because zip hands back an untyped array.
 */
fun <T> zipList(list: List<Single<T>>): Single<List<T>> {
    return Single.zip(list) { array ->
        array.toList().map { it as T }
    }.onErrorReturnItem(listOf())
}

/**
 * Emits Unit once for each time firstS emits and secondS then emits, delayAfter milliseconds later
 * on scheduler. secondS items that come before a firstS item are ignored, because the shared
 * secondS does not replay.
 */
fun <T1, T2> afterEachOneInOrderS(firstS: Observable<T1>,
                                  secondS: Observable<T2>,
                                  scheduler: Scheduler = Schedulers.computation(),
                                  delayAfter: Long = DEFAULT_DELAY_AFTER): Observable<Unit> {
    // Shared hot at once, so each switchMap round listens to the same upstream subscription
    // instead of subscribing to secondS again.
    val delayedSecondEventS = secondS
            .map { }
            .shareEventsForever()

    // A new firstS item cancels a wait still pending. Example with the default 100 ms: firstS at 0
    // ms and secondS at 50 ms gives output at 150 ms; firstS at 0 and 20 ms with secondS at 60 ms
    // gives a single output at 160 ms.
    return firstS
            .switchMap { delayedSecondEventS.take(1) }
            .delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)
            .shareEventsForever()
}

/**
 * Drops an item only when it is the same instance as the previous one; equal but distinct objects
 * still pass.
 */
fun <T> Observable<T>.distinctIdentity(): Observable<T> {
    return distinctUntilChanged { old, new -> old === new }
}

/**
 * Emits this stream's latest value each time source fires; fires that come before this stream has
 * a value are lost.
 */
fun <T> Observable<T>.triggerAfter(source: Observable<Unit>): Observable<T> {
    return source.mapToLatestFrom(this)
}

/**
 * Forwards this stream until next emits its first item, then only next's items. next is
 * concatenated with never, because takeUntil would also end the stream if next completed without
 * an item. next is subscribed twice, once by takeUntil and once by mergeWith.
 */
fun <T> Observable<T>.takeUntilThenSwitch(next: Observable<T>): Observable<T> {
    return this
            .takeUntil(next.concatWith(Observable.never()))
            .mergeWith(next)
}

/**
 * Emits the growing set of distinct items seen so far, starting with the empty seed. Every
 * emission is the same set object changed in place, so a holder of an earlier emission sees later
 * additions, and distinctIdentity downstream would pass only the first.
 */
fun <T> Observable<T>.allEmittedItems(): Observable<MutableSet<T>> {
    return scan(mutableSetOf()) { items, item ->
        items.apply { add(item) }
    }
}

/**
 * For each upstream item, getList picks a list, mapper turns each element into a Single, and
 * zipList joins them, so one failed call empties the whole list. flatMapSingle runs these
 * concurrently, so results can arrive out of upstream order.
 */
fun <T, S, R> Observable<R>.mapToListSingle(
        mapper: (T) -> Single<FetchDataResult<List<S>>>,
        getList: (R) -> List<T>
): Observable<List<FetchDataResult<List<S>>>> {
    return this
            .flatMapSingle { response -> zipList(getList(response).map { mapper(it) }).map { it.toList() } }
}

/**
 * Maps every element of each list through a Single and joins them with zipList, with the same
 * empty-on-failure and ordering rules.
 */
fun <T, S> Observable<List<T>>.mapWithSingle(
        mapper: (T) -> Single<S>
): Observable<List<S>> {
    return this
            .flatMapSingle { response ->
                zipList(response.map { mapper(it) })
            }
}

/**
 * Logs the time from subscription to success; errors are not logged. start lives in the closure
 * and is reset on each subscribe.
 */
fun <T> Single<T>.logTime(callName: String): Single<T> {
    var start = 0L
    return this
            .doOnSubscribe { start = System.currentTimeMillis() }
            .doOnSuccess { log("$callName completed in ${System.currentTimeMillis() - start} [ms]") }
}

/**
 * Emits Unit each time two items in a row equal from and then to; scan carries (previous,
 * current). Example with from = A, to = B and input A, B, A, B: (null, A), then (A, B) emits, (B,
 * A), then (A, B) emits, so there are two outputs.
 */
fun <T> Observable<T>.whenChanging(from: T, to: T): Observable<Unit> {
    return scan(null to null) { previousPair: Pair<T?, T?>, value -> previousPair.second to value }
            .filter { (firstValue, secondValue) -> firstValue == from && secondValue == to }
            .map { }
}

/**
 * OR of the latest values of two flags; nothing is emitted until both have emitted, then there is
 * one output per new value from either.
 */
fun or(source1: Observable<Boolean>, source2: Observable<Boolean>) : Observable<Boolean> {
    return Observable.combineLatest(
            source1,
            source2,
            { a, b -> a || b }
    )
}

/**
 * Merges every AllData result in list order, starting from an empty AllData(). Unlike zipList
 * there is no error fallback: one failing Single fails the whole result.
 */
fun zipAllData(list: List<Single<AllData>>): Single<AllData> {
    return Single.zip(list) { array ->
        array.map { it as AllData }.fold(AllData()) { acc, data -> acc.merge(data) }
    }
}

fun zipAllData(vararg list: Single<AllData>): Single<AllData> = zipAllData(list.toList())

/**
 * Replaces a Success with Success(empty) while the latest token is empty; failures pass unchanged.
 * Results that come before tokenS has emitted are dropped.
 */
fun <T> Observable<FetchDataResult<T>>.emptyIfNullToken(tokenS: Observable<Optional<String>>, empty: T): Observable<FetchDataResult<T>> {
    return withLatestFrom(tokenS) { result, token -> if (token.isNull() && result is FetchDataResult.Success) FetchDataResult.Success(empty) else result }
}

/**
 * Emits (previous, current) pairs. The scan seed is emitted first as (initial, initial), then
 * input 1, 2 gives (initial, 1) and (1, 2).
 */
fun <T> Observable<T>.pairWithPrevious(initial: T): Observable<Pair<T, T>> {
    return scan(initial to initial) { acc, value -> acc.second to value }
}

/**
 * Emits the elements of each list that are not in the previous list, compared with equals.
 * Example: previous [a, b] and new [b, c, c] give [c, c]. The first output, from the seed pair, is
 * always empty.
 */
fun <T> Observable<List<T>>.newElements(initial: List<T> = listOf()): Observable<List<T>> {
    return pairWithPrevious(initial).map {
        val (old, new) = it
        new.toMutableList().apply { removeAll(old) }.toList()
    }
}

/**
 * Pairs item n with the n-th timer tick, so items leave at most one per interval. Ticks that pass
 * while no item is waiting are buffered by zip, so after a quiet spell several items can go out
 * back to back.
 */
fun <T> Observable<T>.delayEach(interval: Long = 100L, timeUnit: TimeUnit = TimeUnit.MILLISECONDS, scheduler: Scheduler = Schedulers.computation()): Observable<T> {
    return Observable.zip(
            this,
            Observable.interval(interval, timeUnit, scheduler),
            BiFunction { item: T, _: Long -> item }
    )
}

// Repeats the request after a delay when the API answers with a too-many-requests error.
fun <Params, Response> Observable<Pair<String, Params>>.retryWithDelay(
        apiGet: (String, Params) -> Single<Response>,
        scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<Response>> {
    // Read by both chains below: true while a delayed retry is scheduled. While it is set, new
    // upstream requests are dropped and results are held back.
    var isPendingRetry = false
    // Takes both new and retried requests; a BehaviorRelay replays its latest request to each new
    // subscriber.
    val retry = BehaviorRelay.create<Pair<String, Params>>()
    // Subscribed when this function is called, not when the returned stream is subscribed.
    this
            .filter { !isPendingRetry }
            .subscribeForever(retry)
    // API errors become Failure values, so a failed call never ends the chain. Only a first
    // too-many-requests failure schedules a retry. The retried request's result, success or
    // failure, finds the flag set, takes the else branch, clears the flag and is emitted. Example:
    // too-many-requests, retry, too-many-requests again emits that second Failure.
    return retry
            .flatMapSingle { (path, params) ->
                apiGet(path, params)
                        .map { Triple(ApiResult.Success(it) as ApiResult<Response>, path, params) }
                        .onErrorReturn { Triple(ApiResult.Failure<Response>(it) as ApiResult<Response>, path, params) }
            }
            .doOnNext { (result, path, params) ->
                if (result.isTooManyRequestsError() && !isPendingRetry)
                    // Waits the delay from DI's delay provider in milliseconds, then pushes the
                    // same request into the relay on scheduler. The flag is set right after
                    // scheduling, which makes the filter below drop this failure.
                    Single.just(path to params)
                            .delay(DI.provideDelayProvider().delay, TimeUnit.MILLISECONDS, scheduler)
                            .subscribeForever { retry.accept(path to params) }
                            .also { isPendingRetry = true }
                else
                    isPendingRetry = false
            }
            .filter { !isPendingRetry }
            .map { it.first }
}

// Repeats the request after a delay when the API answers with a too-many-requests error.
fun <Response> Observable<Unit>.retryWithDelay(
        apiGet: () -> Single<Response>,
        scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<Response>> {
    // Same flag and retry logic as the keyed version above, with Unit triggers in place of a path
    // and params.
    var isPendingRetry = false
    val retry = BehaviorRelay.create<Unit>()
    this
        .filter { !isPendingRetry }
        .subscribeForever(retry)
    return retry
        .flatMapSingle {
            apiGet()
                .map { ApiResult.Success(it) as ApiResult<Response> }
                .onErrorReturn { ApiResult.Failure<Response>(it) as ApiResult<Response> }
        }
        .doOnNext { result ->
            if (result.isTooManyRequestsError() && !isPendingRetry)
                // Only a first too-many-requests failure schedules this retry; the retry's result
                // clears the flag and is emitted whatever it is.
                Single.just(Unit)
                    .delay(DI.provideDelayProvider().delay, TimeUnit.MILLISECONDS, scheduler)
                    .subscribeForever { retry.accept(Unit) }
                    .also { isPendingRetry = true }
            else
                isPendingRetry = false
        }
        .filter { !isPendingRetry }
}

/**
 * Three-source combineLatest that gives a Triple; the five- and six-source overloads above use it
 * for their groups.
 */
fun <T1 : Any, T2 : Any, T3 : Any> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>
): Observable<Triple<T1, T2, T3>> {
    return Observables.combineLatest(s1, s2)
            .let { Observable.combineLatest(it, s3) { pair, third -> Triple(pair.first, pair.second, third) } }
}

/**
 * Four-source combineLatest that gives a Quartet; the larger overloads above are built from it.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any> combineLatest(
        s1: Observable<T1>,
        s2: Observable<T2>,
        s3: Observable<T3>,
        s4: Observable<T4>
): Observable<Quartet<T1, T2, T3, T4>> {
    val o1 = Observables.combineLatest(s1, s2)
    val o2 = Observables.combineLatest(s3, s4)
    return Observable.combineLatest(o1, o2) { a, b -> Quartet(a.first, a.second, b.first, b.second) }
}
