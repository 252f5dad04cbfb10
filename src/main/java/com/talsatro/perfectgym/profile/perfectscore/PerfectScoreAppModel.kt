package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.PerfectScoreAppOutput
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowAlert
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.Period

fun perfectScoreAppModel(
        eventS: Observable<AppEvent.User.PerfectScore>,
        selectedCompanyIds: Observable<Optional<Long>>,
        currentTimeS: Observable<Instant>,
        dbChangeS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        dataRepo: DataRepo,
        isUniversalS: Observable<Boolean>,
        featureSettingsS: Observable<List<DbFeatureSetting>>,
        selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
        dbLoadPerfectScores: () -> Single<List<DbPerfectScore>>,
        dbLoadPerfectScoreLevels: () -> Single<List<DbPerfectScoreLevel>>,
        dbLoadPerfectScoreSettings: () -> Single<DbPerfectScoreSettings>,
        dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable,
        scheduler: Scheduler = Schedulers.computation()
): PerfectScoreAppModelOutput {
    val todayS = currentTimeS
            .map { it.toLocalDate(DI.provideTimeZoneId()) }
            .shareStatesForever()

    // A new day or a user refresh both trigger a fetch.
    val currentDayEventS = Observable.merge(
            todayS,
            eventS.ofType<AppEvent.User.PerfectScore.Refresh>()
    )
            .map { Unit }
            .shareEventsForever()

    val selectedRemoteIdS = selectedRemoteAccountS
            .map { it.value?.id.optional }
            .shareStatesForever()

    val fetch = dataRepo.fetchPerfectScore(
            tokenS,
            selectedCompanyIds,
            selectedRemoteIdS,
            currentDayEventS
    )

    val fetchPerfectScoreS = fetch.streamS.ofType<FetchDataResult.Success<AllData>>()
            .map { it.data.perfectScores }
            .shareStatesForever()


    val loadPerfectScoreResultS = loadFromDbSingle(dbChangeS) { dbLoadPerfectScores() }.shareStatesForever()

    // Starts at 0 before the first DB load so the score state has a value at once; the score is
    // the sum of points over all loaded rows.
    val currentMonthScoreS = loadPerfectScoreResultS.ofType<DbLoadResult.Success<List<DbPerfectScore>>>()
            .map { it.data }
            .startWith(emptyList<DbPerfectScore>())
            .map { it.sumBy { it.points } }
            .shareStatesForever()

    val loadLevelsResultS = loadFromDbSingle(dbChangeS) { dbLoadPerfectScoreLevels() }.shareStatesForever()

    // Starts with an empty list so the level state emits an empty Optional before the first DB
    // load.
    val currentLevelS = loadLevelsResultS.ofType<DbLoadResult.Success<List<DbPerfectScoreLevel>>>()
            .map { it.data }
            .startWith(emptyList<DbPerfectScoreLevel>())
            .map { it.getCurrentLevel() }
            .shareStatesForever()

    // Alerts need the perfect-score feature (always on for universal) and a current level; false
    // until both sources have emitted.
    val alertAllowedS = Observable.combineLatest(
            Observables.combineLatest(isUniversalS, featureSettingsS),
            currentLevelS,
            BiFunction { (isUniversal, settings): Pair<Boolean, List<DbFeatureSetting>>, level: Optional<DbPerfectScoreLevel> ->
                (isUniversal || settings.enabled(DynamicFeature.PERFECT_SCORE)) && level.isNotNull()
            }
    )
            .startWith(false)
            .shareStatesForever()

    // Fires only after the first real DB score load (skip(1) drops the startWith(0)), only when a
    // current level exists, and only while alerts are allowed; identical (day, level, score)
    // triples are collapsed so a repeated DB emission does not repeat the alert.
    val alertS = combineLatest(
            todayS,
            currentLevelS.filterNotNull(),
            currentMonthScoreS.skip(1)
    )
            .filterByOther(alertAllowedS) { it }
            .distinctUntilChanged()
            .map { getAlertCommand(it.third, it.second, it.first) }
            .filterNotNull()
            .delay(10, TimeUnit.SECONDS, scheduler)
            .shareEventsForever()

    val levelTypesS = Observable.just(enumValues<PerfectScoreLevelType>().toList())
            .shareStatesForever()

    val loadSettingsResultS = loadFromDbSingle(dbChangeS) { dbLoadPerfectScoreSettings() }.shareStatesForever()

    val settingsS = loadSettingsResultS.ofType<DbLoadResult.Success<DbPerfectScoreSettings>>()
            .map { it.data }
            .shareStatesForever()

    // Only showCalculationChange is taken from the event; other settings keep their last loaded
    // values. Changes made before settings load are dropped.
    val settingsChangeS = eventS.ofType<AppEvent.User.PerfectScore.ChangeSettings>().pairWithLatestFrom(settingsS)
            .map { it.second.copy(showChangeCalculationModal = it.first.showCalculationChange) }

    // Shared so the save runs once per change even though both the success and failure streams
    // subscribe.
    val settingsChangeFeedbackAppCommand = savePerfectScoresSettings(settingsChangeS.shareEventsForever(), dbSavePerfectScoreSettings)

    // Signals a completed fetch or a successful settings save to the screen.
    val fetchEventS = Observable.merge(
            fetchPerfectScoreS,
            settingsChangeFeedbackAppCommand.first
    )
            .map { Unit }
            .shareEventsForever()

    val errors = composeAppCommands(alertS,
            fetch.streamS.ofType<Failure>(),
            loadPerfectScoreResultS.ofType<Failure>(),
            loadLevelsResultS.ofType<Failure>(),
            loadSettingsResultS.ofType<Failure>(),
            settingsChangeFeedbackAppCommand.second
    )

    return PerfectScoreAppModelOutput(
            PerfectScoreAppOutput(
                    levelsS = levelTypesS,
                    currentMonthScore = currentMonthScoreS,
                    currentLevelS = currentLevelS,
                    settingsS = settingsS,
                    isBusyS = fetch.isLoadingS,
                    dbChangeS = fetchEventS
            ),
            errors
    )
}

// Warns when at most 14 days of the month are left, less than half of the level's monthly points
// are collected and the level is not Green.
private fun getAlertCommand(
        score: Int,
        level: DbPerfectScoreLevel,
        today: LocalDate
) = run {
    
    val lastDayOfMonth = today.withDayOfMonth(today.lengthOfMonth())
    // Days from today to the last day of the same month, so always below 31; e.g. on the 17th of a
    // 30-day month daysLeft is 13.
    val daysLeft = Period.between(today, lastDayOfMonth).days

    val workInWeekBeforeNextMonth = daysLeft <= 14
    // Integer division: a level needing 301 points warns below 150.
    val scoreInLastWeek = score < level.type.monthlyNeededPoints / 2
    val notGreenLevel = level.type != PerfectScoreLevelType.Green

    ShowAlert(
            text = DI.translate(R.string.android_perfect_score_target_warning),
            iconResId = R.drawable.ic_warning,
            textColor = android.R.color.white
    ).takeIf {
        scoreInLastWeek && workInWeekBeforeNextMonth && notGreenLevel
    }.optional
}

/**
 * The current level is the most recently promoted one that has no demotion date; an empty list or
 * all demoted yields an empty Optional.
 */
fun List<DbPerfectScoreLevel>.getCurrentLevel() = filter { it.demotionDate == null }
        .maxByOrNull { it.promotionDate.toInstant() }
        .optional

/**
 * Every failure becomes a notify command; alerts are merged in unchanged.
 */
private fun composeAppCommands(
        alertS: Observable<ShowAlert>,
        vararg failuresS: Observable<out Failure>
): Observable<AppCommand> = Observable.merge(failuresS.asList())
        .mapToNotifyAppCommandS().cast(AppCommand::class.java)
        .mergeWith(alertS)

/**
 * Each save maps to a result instead of an error, so one failed save does not end the stream;
 * first holds successes, second failures.
 */
fun savePerfectScoresSettings(settingsS: Observable<DbPerfectScoreSettings>, dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable) = settingsS
        .flatMapSingle { dbSavePerfectScoreSettings(it).toSingleDefault<DbSaveResult>(DbSaveResult.Success).onErrorReturn { DbSaveResult.Failure(it) } }
        .shareStatesForever()
        .let {
            Pair(
                    it.ofType<DbSaveResult.Success>(),
                    it.ofType<DbSaveResult.Failure>()
            )
        }
