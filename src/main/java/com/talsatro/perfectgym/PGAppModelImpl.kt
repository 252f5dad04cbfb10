package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.AlarmUtils
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Clock

/**
 * Wires the app model: every data source is passed into appModel as a bound reference to db, api,
 * qrCodeUtils or alarmUtils, so the model itself never holds them. The old* values restore state
 * kept from a previous run; null means nothing was kept.
 */
class PGAppModelImpl(
    private val db: PerfectGymDb,
    api: PerfectGymApi,
    dataRepo: DataRepo,
    qrCodeUtils: QrCodeUtils,
    alarmUtils: AlarmUtils,
    execute: (AppCommand) -> Unit,
    getFBToken: () -> Maybe<String>,
    oldToken: String?,
    oldRegistrationId: String?,
    oldSelectedClubsFilter: ClubsFilterType?,
    oldSelectedClubsIds: List<Long>?,
    oldSelectedClubIdForProducts: Long?,
    oldSelectedClubIdForTrainers: Long?,
    oldSelectedActivityTypes: List<String>?,
    oldUnits: Units?,
    scheduler: Scheduler = Schedulers.computation(),
    delayAfter: Long = 100L,
    clock: Clock = Clock.systemDefaultZone()
) : PGAppModel {

    /**
     * BehaviorRelay replays the latest value, so a subscriber that arrives late still gets the
     * current state at once.
     */
    override val states: Relay<Any> = BehaviorRelay.create()
    /**
     * PublishRelay keeps nothing, so an event put before anyone subscribes is not replayed. The
     * subscriptions in init are made before the first event is put.
     */
    override val events: Relay<AppEvent> = PublishRelay.create()
    /**
     * Closing the model only closes db. The relays and the subscriptions made in init stay as they
     * are.
     */
    override fun close() = db.close()

    /**
     * The arguments are matched by position, so their order must follow the parameter list of
     * appModel. Two references of the same type, such as db::loadNews and api::loadNews, would
     * compile even if swapped.
     */
    override val output: AppModelOutput = appModel(
        events,
        dataRepo,
        db::loadDbUserAccount,
        db::loadLoanCards,
        db::loadServices,
        db::loadTrainers,
        db::loadServiceActivities,
        db::loadDbCurrentUserAccount,
        db::loadClubs,
        db::loadProducts,
        db::loadCardForm,
        db::loadActiveDbChallenges,
        db::loadSelectProductOut,
        db::loadAccountCards,
        db::loadNews,
        db::loadProductForm,
        db::loadNewsForms,
        db::loadNewsForm,
        db::loadLimitedAccessInvitations,
        db::loadSavings,
        db::loadActivityResources,
        db::loadUnsharedActivityResources,
        db::loadTodayActivities,
        db::loadUpcomingActivities,
        db::loadActivitiesInPeriod,
        db::loadResourcesWithSlots,
        db::loadWaitingListItem,
        db::loadActivityResource,
        db::loadResource,
        db::loadFrozenDaysOutput,
        db::loadActivityResourceCardAvailability,
        db::loadChargeCardOutput,
        db::loadChargeCardSuccessCode,
        db::loadGeolocationOutput,
        db::loadActiveScreenDesign,
        db::loadObservedUsers,
        db::loadActivitiesForObservedUser,
        db::loadNewsFormsHolderInfo,
        db::loadEmptySessionResources,
        db::loadPayment,
        db::loadGeolocationUpdate,
        db::loadActiveIntegrations,
        db::loadLifeWorksClubs,
        db::loadLifeWorksReviews,
        db::loadSelectedToolbarItems,
        db::loadSubscriptionServices,
        db::loadSelectProductCards,
        db::loadResourceLocations,
        db::loadActivityDetails,
        db::loadResourceDetails,
        db::loadCardsDetails,
        db::loadClearedDb,
        db::loadAgreements,
        db::loadPaymentMethods,
        db::loadContracts,
        db::loadContractDetails,
        db::loadPersonalTrainings,
        db::loadVisits,
        db::loadVisitsSummary,
        db::loadNotifications,
        db::loadNotification,
        db::loadClassRating,
        db::loadFacilities,
        db::loadFacility,
        db::loadFacilityBookings,
        db::loadStreamingActivities,
        db::loadRemoteAccounts,
        db::loadUserSettings,
        db::loadPendingPayments,
        api::loadTokenInput,
        api::loadLogoutInput,
        api::loadUserDetailsInput,
        api::loadUpdateAccountInput,
        api::loadUpdateUserAccountInput,
        api::loadUserAccountUpdateInput,
        api::loadChallengesInput,
        api::loadServicesInput,
        api::loadClubsInput,
        api::loadCurrentUserAccount,
        api::loadTrainersInput,
        api::loadProductsInput,
        api::loadLoanCardsInput,
        api::loadAccountCards,
        api::loadCardProductsInput,
        api::loadTermsOfUse,
        api::loadCreateFreezeCardTermsAcceptance,
        api::loadSelectedClubs,
        api::loadServiceActivities,
        api::loadProductFormInput,
        api::loadOutFormInput,
        api::loadCardFormInput,
        api::loadNews,
        api::loadNewsForm,
        api::loadNewsFormInput,
        api::loadNewsFormDraftInput,
        api::loadMembershipsAccount,
        api::loadServiceResources,
        api::loadServiceResourcesAvailability,
        api::loadTodayActivities,
        api::loadUpcomingActivities,
        api::loadActivitiesInPeriod,
        api::rateClass,
        api::dismissClassRating,
        getFBToken,
        api::discoverRemoteAccount,
        api::generatePaymentLink,
        api::getPaymentStatus,
        api::generateStreamingLink,
        api::generateFacilityBookingLink,
        api::loadUpdateActivityResourceInput,
        api::loadObservedUsersInput,
        api::loadObservedUserActivitiesInput,
        api::loadNewsFormHolderInfoInput,
        api::loadCachedDataVersion,
        api::loadActiveScreenDesign,
        api::loadObservedUserFormInput,
        api::loadHolderResourcesWithSlots,
        api::loadPaymentInput,
        api::loadIntegrationsInput,
        api::loadOnlineJoinUrlInput,
        qrCodeUtils::loadDynamicBarcode,
        alarmUtils::loadAndroidReminderService,
        clock,
        oldToken,
        oldRegistrationId,
        oldSelectedClubsFilter,
        oldSelectedClubsIds,
        oldSelectedClubIdForProducts,
        oldSelectedClubIdForTrainers,
        oldSelectedActivityTypes,
        oldUnits,
        scheduler,
        delayAfter
    )

    /**
     * The order matters. Commands and failures are subscribed first, so anything produced by the
     * event put at the end reaches execute and the logout path.
     */
    init {
        // Each command is handed to the execute callback for as long as the model lives. The
        // subscription is never disposed, close() included.
        output.commandS.subscribeForever(execute)
        // An unauthorized failure logs the user out
        output.failureS
            .filter { it.isUserUnauthorized() }
            .map { AppEvent.User.Auth.Logout }
            .subscribeForever(events)
        // Loading the online join URL is the only event put at start-up. Because events is a
        // PublishRelay, this must stay after the subscriptions above, or its effects could be
        // missed.
        events.put(AppEvent.System.LoadOnlineJoinUrl)
    }
}
