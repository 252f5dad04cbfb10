package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.trace
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant

/**
 * Read-only facade over the Room database. Every method returns a cold Rx source, so nothing
 * touches the database until it is subscribed. Most loaders go through singleList or single, and
 * each is tagged with trace under "PerfectGymDb" plus the method name.
 */
class RoomPerfectGymDb(
    private val db: DB,
    private val DEFAULT_FAVOURITES_SETTINGS: DbFavouritesSettings,
    private val DEFAULT_RATE_APP_DIALOG_SETTINGS: DbRateAppDialogSettings
) : PerfectGymDb {
    override fun loadDbClubLimits(): Single<List<DbClubLimit>> =
        singleList(db.clubLimitDao()) { it.load() }
            .trace("PerfectGymDb", "loadDbClubLimits")

    /**
     * The clubPhoto DAO exposes loadListAsMaybe rather than load. singleList takes the DAO call as
     * a lambda, so either shape fits here.
     */
    override fun loadDbClubsPhotos(): Single<List<DbClubPhoto>> =
            singleList(db.clubPhotoDao()) { it.loadListAsMaybe() }
                    .trace("PerfectGymDb", "loadDbClubsPhotos")

    /**
     * Only clubs the DAO marks visible are returned. There is no unfiltered club loader in this
     * class.
     */
    override fun loadVisibleDbClubs(): Single<List<DbClub>> =
            singleList(db.clubDao()) { it.loadVisible() }
                    .trace("PerfectGymDb", "loadVisibleDbClubs")

    override fun loadDbCompanies(): Single<List<DbCompany>> =
            singleList(db.companyDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompanies")

    override fun loadDbCompetitions(): Single<List<DbCompetition>> =
            singleList(db.competitionDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitions")

    /**
     * currentTime is passed in rather than read here, so callers and tests control which
     * competitions count as active.
     */
    override fun loadActiveDbCompetitions(currentTime: Instant): Single<List<DbCompetition>> =
            singleList(db.competitionDao()) { it.loadActive(currentTime) }
                    .trace("PerfectGymDb", "loadActiveDbCompetitions")

    override fun loadDbCompetitionsAttendances(): Single<List<DbCompetitionAttendance>> =
            singleList(db.competitionAttendanceDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitionsAttendances")

    override fun loadDbCompetitionsJoins(): Single<List<DbCompetitionJoin>> =
            singleList(db.competitionJoinDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitionsJoins")

    override fun loadDbCompetitionsParticipants(): Single<List<DbCompetitionParticipant>> =
            singleList(db.competitionParticipantDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitionsParticipants")

    override fun loadDbCompetitionsProgresses(): Single<List<DbCompetitionProgress>> =
            singleList(db.competitionProgressDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitionsProgresses")

    override fun loadDbCompetitionsTrackingServices(): Single<List<DbCompetitionTrackingService>> =
            singleList(db.competitionTrackingServiceDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbCompetitionsTrackingServices")

    /**
     * Singles.zip waits for all three queries and fails as a whole if any one fails. The
     * competition slot is an Optional, defaulting to getOptional(null), so an unknown id still
     * yields details, with an empty competition and whatever tracking services and participants
     * match the id.
     */
    override fun loadCompetitionDetails(competitionId: Long, currentTime: Instant): Single<CompetitionDetails> =
            Singles.zip(
                    single(db.competitionDao(), getOptional(null)) { it.load(competitionId, currentTime) },
                    singleList(db.trackingServiceDao()) { it.load(competitionId) },
                    singleList(db.competitionParticipantDao()) { it.load(competitionId) }
            ) { competition, trackingServices, participants ->
                CompetitionDetails(
                        competition = competition,
                        participants = participants,
                        trackingServices = trackingServices
                )
            }.trace("PerfectGymDb", "loadCompetitionDetails")

    // Falls back to empty details when there is no competition.
    override fun loadNewestCompetitionDetails(currentTime: Instant): Single<CompetitionDetails> =
            db.competitionDao()
                    .loadNewestCompetitionId()
                    .flatMapSingleElement { loadCompetitionDetails(it, currentTime) }
                    .toSingle(CompetitionDetails(
                            competition = getOptional(null),
                            participants = emptyList(),
                            trackingServices = emptyList()
                    ))
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadNewestCompetitionDetails")

    /**
     * Same query as the tracking-services part of loadCompetitionDetails, exposed without the
     * competition or participants.
     */
    override fun loadCompetitionTrackingServices(competitionId: Long): Single<List<TrackingService>> =
            singleList(db.trackingServiceDao()) { it.load(competitionId) }
                    .trace("PerfectGymDb", "loadCompetitionTrackingServices")

    override fun loadDbContacts(): Single<List<DbContact>> =
            singleList(db.contactDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbContacts")

    override fun loadDbContractCharges(): Single<List<DbContractCharge>> =
            singleList(db.contractChargeDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbContractCharges")

    override fun loadDbEquipment(): Single<List<DbEquipment>> =
            singleList(db.equipmentDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbEquipment")

    override fun loadDbFavouriteClasses(): Single<List<DbFavouriteClassType>> =
            singleList(db.favouriteClassesDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbFavouriteClasses")

    override fun loadDbFavouriteClubs(): Single<List<DbFavouriteClub>> =
            singleList(db.favouriteClubDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbFavouriteClubs")

    override fun loadDbFavouriteTrainers(): Single<List<DbFavouriteTrainer>> =
            singleList(db.favouriteTrainerDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbFavouriteTrainers")

    /**
     * DEFAULT_FAVOURITES_SETTINGS, injected through the constructor, is handed to single as its
     * default value, so this returns a Single rather than a Maybe.
     */
    override fun loadDbFavouritesSettings(): Single<DbFavouritesSettings> =
            single(db.favouritesSettingsDao(), DEFAULT_FAVOURITES_SETTINGS) { it.load() }
                    .trace("PerfectGymDb", "loadDbFavouritesSettings")

    override fun loadDbFeatureSettings(): Single<List<DbFeatureSetting>> =
            singleList(db.featureSettingsDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbFeatureSettings")

    override fun loadDbGoals(): Single<List<DbGoal>> =
            singleList(db.goalDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbGoals")

    /**
     * Maybes.zip emits only when both sources emit, so if either the goal or its progresses are
     * empty the result completes empty rather than pairing a goal with nothing. Consumers must
     * handle completion without a value.
     */
    override fun loadGoal(): Maybe<GoalWithProgresses> =
            Maybes.zip(
                    db.goalDao().loadGoal(),
                    db.goalProgressDao().loadGoalProgresses()
            ) { goal, progresses -> GoalWithProgresses(goal, progresses) }
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadGoal")

    override fun loadDbGoalsProgresses(): Single<List<DbGoalProgress>> =
            singleList(db.goalProgressDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbGoalsProgresses")

    override fun loadDbOpeningHours(): Single<List<DbOpeningHours>> =
            singleList(db.openingHoursDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbOpeningHours")

    override fun loadDbOpeningHoursExceptions(): Single<List<DbOpeningHoursExceptions>> =
            singleList(db.openingHoursExceptionsDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbOpeningHoursExceptions")

    override fun loadDbPaymentPlans(): Single<List<DbPaymentPlan>> =
            singleList(db.paymentPlanDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPaymentPlans")

    /**
     * Returns raw pending-order rows. For the joined form, use loadPendingOrders.
     */
    override fun loadDbPendingOrders(): Single<List<DbPendingOrder>> =
            singleList(db.pendingOrderDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPendingOrders")

    /**
     * Unlike loadDbPendingOrders, this uses the DAO's joined query, so each PendingOrder comes
     * with its product and that product's clubs.
     */
    override fun loadPendingOrders(): Single<List<PendingOrder>> =
            singleList(db.pendingOrderDao()) { it.loadWithProductWithClubs() }
                    .trace("PerfectGymDb", "loadPendingOrders")

    override fun loadDbPerfectScores(): Single<List<DbPerfectScore>> =
            singleList(db.perfectScoreDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPerfectScores")

    override fun loadDbPerfectScoreLevels(): Single<List<DbPerfectScoreLevel>> =
            singleList(db.perfectScoreLevelDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPerfectScoreLevels")

    /**
     * The default given to single is built inline on each call instead of being injected like the
     * other settings defaults.
     */
    override fun loadDbPerfectScoreSettings(): Single<DbPerfectScoreSettings> =
            single(db.perfectScoreSettingsDao(), DbPerfectScoreSettings(1, false)) { it.load() }

    override fun loadDbPersonalTrainingBookings(): Single<List<DbPersonalTrainingBooking>> =
            singleList(db.personalTrainingBookingsDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPersonalTrainingBookings")

    override fun loadDbPersonalTrainingTypes(): Single<List<DbPersonalTrainingType>> =
            singleList(db.personalTrainingTypesDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPersonalTrainingTypes")

    /**
     * Scoped by company id. The unscoped variant above returns all types.
     */
    override fun loadDbPersonalTrainingTypesForCompany(companyId: Long): Single<List<DbPersonalTrainingType>> =
            singleList(db.personalTrainingTypesDao()) { it.loadForCompany(companyId) }
                    .trace("PerfectGymDb", "loadDbPersonalTrainingTypesForCompany")

    override fun loadDbProducts(): Single<List<DbProduct>> =
            singleList(db.productDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbProducts")

    /**
     * Filters products by the given club id. An id with no matching rows yields an empty list
     * through singleList.
     */
    override fun loadDbAvailableProducts(clubId: Long): Single<List<AvailableProduct>> =
            singleList(db.productDao()) { it.loadAvailable(clubId) }
                    .trace("PerfectGymDb", "loadAvailableProducts")

    /**
     * Which products count as bought depends on the supplied currentTime, so repeated calls with
     * different instants can return different lists.
     */
    override fun loadBoughtProducts(currentTime: Instant): Single<List<BoughtProduct>> =
            singleList(db.accountProductDao()) { it.load(currentTime) }
                    .trace("PerfectGymDb", "loadBoughtProducts")

    override fun loadDbProductsCategories(): Single<List<DbProductCategory>> =
            singleList(db.productCategoryDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbProductsCategories")

    override fun loadDbProductsCategoriesForCompany(companyId: Long): Single<List<DbProductCategory>> =
            singleList(db.productCategoryDao()) { it.loadForCompany(companyId) }
                    .trace("PerfectGymDb", "loadDbProductsCategories")

    override fun loadDbProductProductCategories(): Single<List<DbProductProductCategory>> =
            singleList(db.productProductCategoryDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbProductProductCategories")

    /**
     * Overload keyed by companyId. Keep both overloads in step with the ones for product
     * categories.
     */
    override fun loadDbProductProductCategories(companyId: Long): Single<List<DbProductProductCategory>> =
            singleList(db.productProductCategoryDao()) { it.loadForCompany(companyId) }
                    .trace("PerfectGymDb", "loadDbProductProductCategories")

    override fun loadDbProductsClubs(): Single<List<DbProductClub>> =
            singleList(db.productClubDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbProductsClubs")

    override fun loadDbPushNotifications(): Single<List<DbPushNotification>> =
            singleList(db.pushNotificationDao()) { it.load() }
                    .trace("PerfectGymDb", "loadDbPushNotifications")

    /**
     * Maybe.toSingle() with no default fails with NoSuchElementException when no notification has
     * this id, unlike the list loaders. Callers must handle that error for unknown or deleted ids.
     */
    override fun loadDbPushNotification(id: Long): Single<DbPushNotification> =
            db.pushNotificationDao()
                    .load(id)
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .trace("PerfectGymDb", "loadDbPushNotification")

    /**
     * DEFAULT_RATE_APP_DIALOG_SETTINGS is injected so the caller decides the default passed to
     * single here.
     */
    override fun loadRateAppDialogSettings(): Single<DbRateAppDialogSettings> =
            single(db.rateAppDialogSettingsDao(), DEFAULT_RATE_APP_DIALOG_SETTINGS) { it.load() }
                    .trace("PerfectGymDb", "loadRateAppDialogSettings")
}
