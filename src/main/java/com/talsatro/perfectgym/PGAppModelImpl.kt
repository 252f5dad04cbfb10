/*
 * Builds the app's model once by handing an events relay, a data repository, database and API
 * operations, QR and alarm utilities and the nullable old* values to appModel, then links its
 * output to the outside world. Commands from the output go to the execute callback. Failures
 * flagged as unauthorized are turned into Logout events and fed back into the same events relay
 * the model was built from, so the model's own output can drive its input. Construction ends by
 * putting one LoadOnlineJoinUrl event into that relay, and close releases only the database.
 */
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
import com.talsatro.perfectgym.util.DEFAULT_DELAY_AFTER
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
 * Only db is kept as a property; every other constructor argument is used just while output is
 * built. scheduler defaults to the RxJava computation scheduler, delayAfter to DEFAULT_DELAY_AFTER
 * and clock to the system default zone clock, and a caller may pass its own value for any of them.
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
    delayAfter: Long = DEFAULT_DELAY_AFTER,
    clock: Clock = Clock.systemDefaultZone()
) : PGAppModel {

    /**
     * A BehaviorRelay keeps the latest value and replays it to each new subscriber. Being a relay,
     * it has no error or complete signal, so nothing can terminate it. Nothing in this class
     * writes to it.
     */
    override val states: Relay<Any> = BehaviorRelay.create()
    /**
     * A PublishRelay hands each value only to subscribers present at that moment, so a value put
     * before anyone subscribes is lost. Kotlin runs property initializers and init blocks in
     * textual order, so this relay exists before output is built from it, and the init block's put
     * comes after both.
     */
    override val events: Relay<AppEvent> = PublishRelay.create()
    /**
     * Closes the database only; the relays and the subscriptions made in the init block are not
     * touched.
     */
    override fun close() = db.close()

    /**
     * Arguments are passed by position, so their order must match appModel's parameter list
     * exactly; swapping two arguments of the same type would still compile but bind the wrong
     * operation. Bound references such as db::loadVisibleDbClubs and api::login capture the db and
     * api instances given to this constructor.
     */
    override val output: AppModelOutput = appModel(
        events,
        dataRepo,
        db::loadDbUserAccount,
        LoadDbFeatureSettingsReference(db),
        LoadRemoteAccountsDetailsReference(db),
        LoadRemoteAccountContractsByStatusesReference(db),
        LoadDbClubsReference(db),
        LoadDbClubReference(db),
        db::loadVisibleDbClubs,
        db::loadTrackingServices,
        LoadClubDetailsReference(db),
        db::loadActiveDbChallenges,
        LoadAvailableDbChallengesReference(db),
        LoadPastDbChallengesReference(db),
        LoadActiveDbCompetitionsReference(db),
        LoadClassesDetailsReference(db),
        LoadClassDetailsReference(db),
        LoadDaysWithClassesReference(db),
        LoadDaysWithBookedClassesReference(db),
        LoadUpcomingClassesDetailsReference(db),
        LoadDbClassesParticipantsOfClassesReference(db),
        LoadTrackingServiceWithConfigurationsReference(db),
        LoadTrackingServicesWithConfigurationsReference(db),
        LoadTimelineActivitiesWithStatsReference(db),
        LoadTimelineActivityWithStatsReference(db),
        LoadChallengeDetailsReference(db),
        db::loadChallengeTrackingServices,
        LoadNewestCompetitionDetailsReference(db),
        LoadGoalReference(db),
        LoadReferralsDetailsReference(db),
        LoadDbAvailableProductsReference(db),
        LoadBoughtProductsReference(db),
        LoadDbCompaniesReference(db),
        LoadUnratedClassesVisitsReference(db),
        LoadDbContractChargesReference(db),
        LoadPendingOrdersReference(db),
        LoadDbPendingOrdersReference(db),
        LoadDbAccountNotificationsSettingsReference(db),
        LoadDbClassBookingsReference(db),
        LoadDbClassReminderSettingsReference(db),
        LoadDbPushNotificationsReference(db),
        LoadDbPushNotificationReference(db),
        LoadRateAppDialogSettingsReference(db),
        LoadDbPerfectScoresReference(db),
        LoadDbPerfectScoreLevelsReference(db),
        LoadDbFavouriteClubsReference(db),
        LoadDbFavouriteTrainersReference(db),
        LoadDbFavouritesSettingsReference(db),
        LoadDbTrainerByIdReference(db),
        LoadDbTrainersInClubReference(db),
        LoadDbTrainersSkillsInCompanyReference(db),
        LoadDbFavouriteClassesReference(db),
        LoadDbPerfectScoreSettingsReference(db),
        LoadDbPersonalTrainingTypesForCompanyReference(db),
        LoadDbProductsCategoriesForCompanyReference(db),
        ClearUserDataReference(db),
        ClearMembershipDataReference(db),
        ClearAllDeletedDataReference(db),
        ClearOutdatedEntitiesReference(db),
        ClearDbPendingOrdersReference(db),
        DeletePendingOrderReference(db),
        SaveDbPendingOrdersReference(db),
        SaveDbClassReminderSettingsReference(db),
        SaveRateAppDialogSettingsReference(db),
        SaveDbFavouritesSettingsReference(db),
        SaveDbPerfectScoreSettingsReference(db),
        db::markNotificationAsRead,
        db::markAllNotificationsAsRead,
        db::loadDbPersonalTrainingBookings,
        db::loadDbTrainersInCompany,
        api::sendNewUserStarted,
        api::refreshUserData,
        api::updateAccountNotificationsSettings,
        api::getAccountPrivacySettings,
        api::updateAccountPrivacySettings,
        api::updateAccount,
        api::selectRemoteAccount,
        api::updateAccountPhoto,
        api::registerDevice,
        api::updateDeviceRegistration,
        api::unregisterDevice,
        api::resetPassword,
        api::resendEmailConfirmationLink,
        api::register,
        api::login,
        api::loginWithFacebook,
        OnlineJoinReference(api),
        VerifyEmailReference(api),
        JoinChallengeReference(api),
        DropChallengeReference(api),
        JoinCompetitionReference(api),
        LeaveCompetitionReference(api),
        DeleteTimelineActivityReference(api),
        GetRequestTokenForOAuth1ServiceReference(api),
        ConnectOAuth1ServiceReference(api),
        ConnectOAuth2ServiceReference(api),
        DisconnectTrackingServiceReference(api),
        UpdateActivityConfigurationReference(api),
        CreateGoalReference(api),
        EndGoalReference(api),
        GenerateQrCodeReference(api),
        GenerateReferralReference(api),
        api::rateClass,
        api::dismissClassRating,
        getFBToken,
        api::discoverRemoteAccount,
        api::generatePaymentLink,
        api::getPaymentStatus,
        api::generateStreamingLink,
        api::generateFacilityBookingLink,
        GenerateContractFreezeLinkReference(api),
        AddClubToFavouritesReference(api),
        RemoveClubFromFavouritesReference(api),
        AddTrainerToFavouritesReference(api),
        RemoveTrainerFromFavouritesReference(api),
        AddClassesTypeToFavouritesReference(api),
        RemoveClassesTypeFromFavouritesReference(api),
        GenerateFamilyBookingLinkReference(api),
        GenerateCreateContractLinkReference(api),
        GetDiscountedProductPriceReference(api),
        GetAllPersonalTrainingsReference(api),
        GenerateEmergencyQrCodeReference(qrCodeUtils),
        IsSetExactAlarmPermissionGrantedReference(alarmUtils),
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
     * Runs after states, events and output are initialised, so output is ready here. The logout
     * mapping below forms a feedback loop: a failure from the model becomes an event going back
     * into it through events.
     */
    init {
        // Every command the model emits is passed to execute; this class never runs a command
        // itself.
        output.commandS.subscribeForever(execute)
        // An unauthorized failure logs the user out
        output.failureS
            .filter { it.isUserUnauthorized }
            .map { AppEvent.User.Auth.Logout }
            .subscribeForever(events)
        // Put once per instance, and only after the command and failure subscriptions above exist,
        // so if handling this event synchronously emits a command or an unauthorized failure, that
        // emission still reaches execute or becomes a Logout.
        events.put(AppEvent.System.LoadOnlineJoinUrl)
    }
}
