/*
 * Builds the whole app model from one shared stream of AppEvents and a large set of injected
 * database, API and utility functions, and returns the combined AppModelOutput that the screens
 * read. The body first creates the clock streams and four relays: dbChangeRelay,
 * currentFilterRelay, userAccountRelay and dataRelay. Each relay is handed to feature models
 * before the model that fills it exists, which breaks the dependency cycles between them. The
 * feature models are then built in dependency order, and each one's outputs become inputs to the
 * models after it. At the end, their database-change signals are routed back into dbChangeRelay,
 * and their commands are merged into one commandS. Failures that the UI may show again go into one
 * failure stream. Three helpers after appModel send the new-user and refresh-user API calls and
 * derive the company ids of the selected clubs.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.account.accountsAppModel
import com.talsatro.perfectgym.account.mapToSelectedCompanyId
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.apptype.appTypeAppModel
import com.talsatro.perfectgym.appupdate.inAppUpdateAppModel
import com.talsatro.perfectgym.auth.authAppModel
import com.talsatro.perfectgym.available.companyAvailableAppModel
import com.talsatro.perfectgym.checkin.checkInAppModel
import com.talsatro.perfectgym.classes.classesAppModel
import com.talsatro.perfectgym.classes.favouriteClassesAppModel
import com.talsatro.perfectgym.classes.filter.favouritesSettingsAppModel
import com.talsatro.perfectgym.classes.rating.rateAppAppModel
import com.talsatro.perfectgym.clubgames.clubGamesAppModel
import com.talsatro.perfectgym.clubs.chooseClubAppModel
import com.talsatro.perfectgym.clubs.clubsAppModel
import com.talsatro.perfectgym.clubs.composeSelectedClubIdListS
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.composeAppCommandS
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ofLifecycle
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.dataAppModel
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.FamilyBookingLink
import com.talsatro.perfectgym.data.fetchClassesParticipantsAppModel
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.JoinChallengeResponse
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.Share
import com.talsatro.perfectgym.data.StreamingLink
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.deviceregistration.deviceRegistrationAppModel
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult
import com.talsatro.perfectgym.home.appmodels.facilityBookingAppModel
import com.talsatro.perfectgym.home.appmodels.familyBookingAppModel
import com.talsatro.perfectgym.home.appmodels.homeClubAppModel
import com.talsatro.perfectgym.home.notifications.pushNotificationsHistoryAppModel
import com.talsatro.perfectgym.membership.find.companiesAppModel
import com.talsatro.perfectgym.navigation.navigationAppModel
import com.talsatro.perfectgym.onlinejoin.onlineJoinAppModel
import com.talsatro.perfectgym.profile.activities.activitiesAppModel
import com.talsatro.perfectgym.profile.contracts.buyContractAppModel
import com.talsatro.perfectgym.profile.contracts.details.contractFreezeAppModel
import com.talsatro.perfectgym.profile.contracts.details.contractPaymentsAppModel
import com.talsatro.perfectgym.profile.goal.goalAppModel
import com.talsatro.perfectgym.profile.integrations.integrationsAppModel
import com.talsatro.perfectgym.profile.perfectscore.perfectScoreAppModel
import com.talsatro.perfectgym.profile.products.buyProductsAppModel
import com.talsatro.perfectgym.profile.products.discountedPricesAppModel
import com.talsatro.perfectgym.profile.products.productsAppModel
import com.talsatro.perfectgym.profile.referrals.referralsAppModel
import com.talsatro.perfectgym.profile.settings.settingsAppModel
import com.talsatro.perfectgym.profile.settings.reminders.classRemindersAppModel
import com.talsatro.perfectgym.pt.bookedPtAppModel
import com.talsatro.perfectgym.pt.personalTrainingsAppModel
import com.talsatro.perfectgym.trainers.trainersAppModel
import com.talsatro.perfectgym.util.CURRENT_TIME_FAST_INTERVAL
import com.talsatro.perfectgym.util.DEFAULT_DELAY_AFTER
import com.talsatro.perfectgym.util.DebugAction
import com.talsatro.perfectgym.util.toDebugActionS
import com.talsatro.perfectgym.util.toFakeUserLocationS
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.mapWithSingle
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.optional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.io.Closeable
import java.io.File

import java.util.concurrent.TimeUnit

import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * The app model as the app sees it: the outputs that the screens read, its states, and the relay
 * that takes every event. Closing it releases what it holds.
 */
interface PGAppModel : Closeable {
    /**
     * Has the same type that appModel below returns, so it is the bundle of per-feature outputs,
     * clock streams and merged command stream.
     */
    val output: AppModelOutput
    /**
     * Declared with a star projection, so the element type is left open and readers can only treat
     * the items as Any?.
     */
    val states: Observable<*>
    /**
     * A Relay is both a Consumer and an Observable, so the same object can be pushed into with
     * accept and subscribed to as the AppEvent input.
     */
    val events: Relay<AppEvent>
}

/**
 * Parameters come in groups. eventS is the only input. The db, api and utils functions are
 * injected I/O, and each returns a Single, Maybe or Completable, so nothing runs until a feature
 * model subscribes. clock is the single source for every time stream. The old values restore
 * persisted selections and each defaults to null. scheduler drives the timers and most models;
 * delayAfter goes only to the navigation model. The body must keep its order: a stream can only be
 * passed on after it is declared, so every back-reference goes through a relay created near the
 * top.
 */
fun appModel(
    //input:
        eventS: Observable<AppEvent>,
    //injections:
        dataRepo: DataRepo,
        dbLoadUserAccount: () -> Maybe<DbAccount>,
        dbLoadFeatureSettings: () -> Single<List<DbFeatureSetting>>,
        dbLoadRemoteAccountsDetails: () -> Single<List<RemoteAccountDetails>>,
        dbLoadRemoteAccountContracts: (List<String>) -> Single<List<RemoteAccountContract>>,
        dbLoadClubs: () -> Single<List<DbClub>>,
        dbLoadClub: (clubId: Long) -> Single<DbClub>,
        dbLoadVisibleClubs: () -> Single<List<DbClub>>,
        dbLoadTrackingServices: () -> Single<List<TrackingService>>,
        dbLoadClubDetails: (clubId: Long, activityStartAt: Instant, activityEndAt: Instant) -> Maybe<ClubDetails>,
        dbLoadActiveChallenges: (currentTimeMinus5Days: Instant) -> Single<List<ActiveChallenge>>,
        dbLoadAvailableChallenges: (currentTime: Instant) -> Single<List<AvailableChallenge>>,
        dbLoadPastChallenges: (currentTimeMinus30Days: Instant) -> Single<List<PastChallenge>>,
        dbLoadActiveCompetitions: (Instant) -> Single<List<DbCompetition>>,
        dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>,
        dbLoadClassDetails: (classId: Long) -> Single<FullClassesDetails>,
        dbLoadDaysWithClasses: (DaysFilter) -> Single<Set<LocalDate>>,
        dbLoadDaysWithBookedClasses: (DaysFilter) -> Single<Set<LocalDate>>,
        dbLoadUpcomingClassesDetails: (Instant, Long?) -> Single<List<FullClassesDetails>>,
        dbLoadParticipantsOfClasses: (classId: Long) -> Single<List<DbClassesParticipant>>,
        dbLoadTrackingServiceWithConfigurations: (serviceId: Long) -> Maybe<TrackingServiceWithConfigurations>,
        dbLoadTrackingServicesWithConfigurations: () -> Single<List<TrackingServiceWithConfigurations>>,
        dbLoadActivities: (List<String>) -> Single<List<TimelineActivityWithStats>>,
        dbLoadActivityDetails: (activityId: Long) -> Maybe<TimelineActivityWithStats>,
        dbLoadChallengeDetails: (challengeId: Long, currentTimeMinus5Days: Instant) -> Single<ChallengeDetails>,
        dbLoadChallengeTrackingServices: (challengeId: Long) -> Single<List<TrackingService>>,
        dbLoadNewestCompetitionDetails: (currentTime: Instant) -> Single<CompetitionDetails>,
        dbLoadGoal: () -> Maybe<GoalWithProgresses>,
        dbLoadReferralsDetails: () -> Single<ReferralsDetails>,
        dbLoadAvailableProducts: (clubId: Long) -> Single<List<AvailableProduct>>,
        dbLoadBoughtProducts: (Instant) -> Single<List<BoughtProduct>>,
        dbLoadCompanies: () -> Single<List<DbCompany>>,
        dbLoadUnratedClasses: () -> Single<List<DbClassesVisit>>,
        dbLoadContractCharges: () -> Single<List<DbContractCharge>>,
        dbLoadPendingOrders: () -> Single<List<PendingOrder>>,
        dbLoadDbPendingOrders: () -> Single<List<DbPendingOrder>>,
        dbLoadAccountNotificationsSettings: () -> Single<List<DbAccountNotificationsSettings>>,
        dbLoadBookings: () -> Single<List<DbClassBooking>>,
        dbLoadClassReminderDialogSettingsS: () -> Single<DbClassReminderDialogSettings>,
        dbLoadNotifications: () -> Single<List<DbPushNotification>>,
        dbLoadNotification: (Long) -> Single<DbPushNotification>,
        dbLoadRateAppDialogSettings: () -> Single<DbRateAppDialogSettings>,
        dbLoadPerfectScores: () -> Single<List<DbPerfectScore>>,
        dbLoadPerfectScoreLevels: () -> Single<List<DbPerfectScoreLevel>>,
        dbLoadFavouriteClubs: () -> Single<List<DbFavouriteClub>>,
        dbLoadFavouriteTrainers: () -> Single<List<DbFavouriteTrainer>>,
        dbLoadFavouriteSettings: () -> Single<DbFavouritesSettings>,
        dbLoadTrainer: (Long) -> Single<DbTrainer>,
        dbLoadTrainersInClub: (Long) -> Single<List<DbTrainer>>,
        dbLoadTrainersSkillsInCompany: (Long) -> Single<List<DbTrainerSkill>>,
        dbLoadFavouriteClasses: () -> Single<List<DbFavouriteClassType>>,
        dbLoadPerfectScoreSettings: () -> Single<DbPerfectScoreSettings>,
        dbLoadPersonalTrainingTypes: (Long) -> Single<List<DbPersonalTrainingType>>,
        dbLoadProductCategories: (Long) -> Single<List<DbProductCategory>>,
        dbClearUserData: () -> Completable,
        dbClearMembershipData: () -> Completable,
        dbClearDeletedData: () -> Completable,
        dbClearOutdatedEntities: (Instant) -> Completable,
        dbClearPendingOrders: () -> Completable,
        dbDeletePendingOrder: (String) -> Completable,
        dbSavePendingOrders: (List<DbPendingOrder>) -> Completable,
        dbSaveClassReminderSettingsS: (DbClassReminderDialogSettings) -> Completable,
        dbSaveRateAppDialogSettings: (DbRateAppDialogSettings) -> Completable,
        dbSaveFavouriteSettings: (DbFavouritesSettings) -> Completable,
        dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable,
        dbMarkNotificationAsRead: (Long) -> Completable,
        dbMarkAllNotificationsAsRead: () -> Completable,
        dbLoadPersonalTrainingBookings: () -> Single<List<DbPersonalTrainingBooking>>,
        dbLoadTrainersInCompany: (Long) -> Single<List<DbTrainer>>,
        apiSendNewUserStarted: (authToken: String) -> Single<EmptyResponse>,
        apiRefreshUserData: (authToken: String) -> Single<EmptyResponse>,
        apiUpdateAccountNotificationsSettings: (authToken: String, UpdateAccountNotificationsSettingsParams) -> Single<EmptyResponse>,
        apiGetAccountPrivacySettings: (authToken: String) -> Single<List<AccountPrivacySettings>>,
        apiUpdateAccountPrivacySettings: (authToken: String, AccountPrivacySettings) -> Single<EmptyResponse>,
        apiUpdateAccount: (authToken: String, UpdateAccountParams) -> Single<UpdateAccountResponse>,
        apiSelectRemoteAccount: (authToken: String, remoteAccountId: Long) -> Single<EmptyResponse>,
        apiUpdateAccountPhoto: (authToken: String, photo: File) -> Single<UpdateAccountResponse>,
        apiRegisterDevice: (authToken: String, firebaseToken: String) -> Single<RegisterDeviceResponse>,
        apiUpdateDeviceRegistration: (authToken: String, FirebaseDeviceRegistrationParams) -> Single<EmptyResponse>,
        apiUnregisterDevice: (authToken: String, registrationId: String) -> Single<EmptyResponse>,
        apiResetPassword: (email: String) -> Single<EmptyResponse>,
        apiResendEmailConfirmationLink: (email: String) -> Single<EmptyResponse>,
        apiRegister: (email: String, firstName: String, lastName: String, password: String) -> Single<AuthorizeResponse>,
        apiLogin: (email: String, password: String) -> Single<AuthorizeResponse>,
        apiLoginWithFb: (token: String) -> Single<AuthorizeResponse>,
        apiOnlineJoinUrl: () -> Single<String>,
        apiVerifyEmail: (email: String) -> Single<VerifyEmailGoApiResult.Action>,
        apiJoinChallenge: (authToken: String, challengeId: Long, trackingServiceId: Long) -> Single<JoinChallengeResponse>,
        apiDropChallenge: (authToken: String, challengeId: Long) -> Single<EmptyResponse>,
        apiJoinCompetition: (authToken: String, competitionId: Long, trackingServiceId: Long) -> Single<JoinCompetitionResponse>,
        apiLeaveCompetition: (authToken: String, competitionId: Long) -> Single<EmptyResponse>,
        apiDeleteActivity: (authToken: String, activityId: Long) -> Single<EmptyResponse>,
        apiRequestToken: (authToken: String, serviceId: Long) -> Single<RequestTokenResponse>,
        apiConnectOauth1Integration: (authToken: String, serviceId: Long, oauthToken: String, oauthVerifier: String) -> Single<ConnectIntegrationResponse>,
        apiConnectOauth2Integration: (authToken: String, serviceId: Long, code: String) -> Single<ConnectIntegrationResponse>,
        apiDisconnectTrackingService: (authToken: String, trackingServiceConnectionId: Long) -> Single<EmptyResponse>,
        apiUpdateActivityConfiguration: (authToken: String, configurationId: Long, turnOn: Boolean) -> Single<EmptyResponse>,
        apiCreateGoal: (authToken: String, CreateGoalParam) -> Single<CreateGoalResponse>,
        apiEndGoal: (authToken: String, goalId: Long) -> Single<EndGoalResponse>,
        apiGenerateQrCode: (authToken: String, clubId: Long) -> Single<GenerateQrCodeResponse>,
        apiGenerateReferral: (authToken: String) -> Single<GenerateReferralResponse>,
        apiRateClasses: (authToken: String, RateClassParams) -> Single<EmptyResponse>,
        apiDismissRating: (authToken: String, classesVisitId: Long) -> Single<EmptyResponse>,
        apiGetFBToken: () -> Maybe<String>,
        apiDiscoverRemoteAccount: (accessToken: String, ApiDiscoverRemoteAccountsParams) -> Single<EmptyResponse>,
        apiGeneratePaymentLink: (authToken: String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
        apiGetPaymentStatus: (authToken: String, paymentId: String) -> Single<PaymentStatus>,
        apiGenerateStreamingLink: (authToken: String, classId: Long) -> Single<StreamingLink>,
        apiGenerateFacilityBookingLink: (authToken: String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLink>,
        apiContractFreezeLink: (authToken: String, remoteAccountId: Long, contractId: String) -> Single<ContractFreezeLink>,
        apiAddClubToFavourites: (authToken: String, clubId: Long) -> Single<EmptyResponse>,
        apiRemoveClubFromFavourites: (authToken: String, clubId: Long) -> Single<EmptyResponse>,
        apiAddTrainerToFavourites: (authToken: String, trainerId: Long) -> Single<EmptyResponse>,
        apiRemoveTrainerFromFavourites: (authToken: String, trainerId: Long) -> Single<EmptyResponse>,
        apiAddClassTypeToFavourites: (authToken: String, classTypeId: Long) -> Single<EmptyResponse>,
        apiRemoveClassTypeFromFavourites: (authToken: String, classTypeId: Long) -> Single<EmptyResponse>,
        apiGenerateFamilyBookingLink: (authToken: String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLink>,
        apiGenerateCreateContractLink: (authToken: String, GenerateCreateContractLinkParams) -> Single<CreateContractLink>,
        apiGetDiscountedProductPrice: (authToken: String, DiscountedProductPriceParams) -> Single<List<DiscountedProductPrice>>,
        apiGetAllPersonalTrainings: (authToken: String, trainerId: Long, clubId: Long) -> Single<List<PersonalTraining>>,
        utilsGenerateEmergencyQrCode: (remoteAccountId: Long, QRCodeExpiration: Instant) -> Single<GenerateQrCodeResponse>,
        utilsIsSetExactAlarmPermissionGranted: () -> Single<Boolean>,
        //internal:
        clock: Clock,
        //old:
        oldToken: String? = null,
        oldRegistrationId: String? = null,
        oldSelectedClubsFilter: ClubsFilterType? = null,
        oldSelectedClubsIds: List<Long>? = null,
        oldSelectedClubIdForProducts: Long? = null,
        oldSelectedClubIdForTrainers: Long? = null,
        oldSelectedActivityTypes: List<String>? = null,
        oldUnits: Units? = null,
        //tech:
        scheduler: Scheduler = Schedulers.computation(),
        delayAfter: Long = DEFAULT_DELAY_AFTER
): AppModelOutput {

    // Attaches a consumer that ignores every event. It is the first subscriber placed on eventS,
    // before any feature model below subscribes.
    eventS.subscribeForever { }


    // The fast ticker for the check-in model. Observable.interval first emits one period after
    // subscription, so startWith(0L) adds an immediate item. The map throws the tick index away
    // and reads the injected Clock, so every item is the real current instant, not a count.
    val currentTimeS = Observable.interval(CURRENT_TIME_FAST_INTERVAL, TimeUnit.MILLISECONDS, scheduler)
            .startWith(0L)
            .map { clock.instant() }
    // Built once here, and the only consumer in this function is checkInAppModel. The slower
    // clocks below are passed to several models.
    val currentTimeSharedS = currentTimeS.shareStatesForever()

    // With the startWith, a subscription made at 12:00:30 emits 12:00:30 at once and then
    // 12:01:30, 12:02:30 and so on. Ticks follow the subscription time, not minute boundaries on
    // the wall clock.
    val currentTimeOneMinuteS = Observable.interval(1, TimeUnit.MINUTES, scheduler)
            .startWith(0L)
            .map { clock.instant() }
            .logAny("currentTimeOneMinutesS")
    // Used by homeClubAppModel and exposed on the output as currentTimeOneMinuteS.
    val currentTimeOneMinuteSharedS = currentTimeOneMinuteS.shareStatesForever()

    // The main refresh clock. Clubs, games, perfect score, products, buying, the data model,
    // classes and contract payments all receive the shared form of this stream.
    val currentTimeTenMinutesS = Observable.interval(10, TimeUnit.MINUTES, scheduler)
            .startWith(0L)
            .map { clock.instant() }
            .logAny("currentTimeTenMinutesS")
    val currentTimeTenMinutesSharedS = currentTimeTenMinutesS.shareStatesForever()

    // The fifteen-minute clock. It triggers the people-in-clubs reload and the rate-app model, and
    // it is exposed as currentTimeFifteenMinutesS.
    val currentTimeFifteenMinutesS = Observable.interval(15, TimeUnit.MINUTES, scheduler)
            .startWith(0L)
            .map { clock.instant() }
            .logAny("currentTimeFifteenMinutesS")
    val currentTimeFifteenMinutesSharedS = currentTimeFifteenMinutesS.shareStatesForever()

    // Ticks every 24 hours counted from the subscription, not at midnight. Subscribing at 18:00
    // gives 18:00 now and 18:00 the next day. Only the output reads this stream, as
    // currentTimeOneDayS.
    val currentTimeDailyS = Observable.interval(1, TimeUnit.DAYS, scheduler)
            .startWith(0L)
            .map { clock.instant() }
            .logAny("currentTimeDailyS")
    val currentTimeDailySharedS = currentTimeDailyS.shareStatesForever()


    // Passed as dbChangeS to many models before they exist as outputs. The mergeArray near the end
    // then feeds it from their own change signals, which closes the loop. As a PublishRelay it
    // replays nothing: a model only sees the changes emitted after it subscribes.
    val dbChangeRelay = PublishRelay.create<Unit>()
    // Created empty so that selectedClubsCompaniesIdsS can be given to dataAppModel before the
    // classes model exists. It is filled later from classesAppOutput.currentFilterS. Being a
    // BehaviorRelay, it hands the latest filter to any subscriber that arrives after that.
    val currentFilterRelay = BehaviorRelay.create<ClassesFilter>()
    // The auth model needs the account, and the accounts model needs tokenS from auth. This relay
    // breaks that cycle: authAppModel subscribes to it now, and the accounts model output is
    // pushed into it right after that model is built.
    val userAccountRelay = PublishRelay.create<Optional<DbAccount>>()
    // Collects every "refresh this data type" request, both user-driven ones and the DataType.All
    // refreshes triggered by pushes, debug actions, refreshAllS, paid contract charges and the club
    // games, for the data model to act on.
    val dataRelay : PublishRelay<DataType> = PublishRelay.create()

    // Kept as a named stream because both the data-refresh merge and the fake location stream
    // filter it. clubGamesAppModel builds its own stream from eventS instead of taking this one.
    val debugActionS = eventS.toDebugActionS()
    debugActionS.subscribeForever { }

    // Every user Refresh event becomes a request for exactly the DataType it carries. Only the
    // combined refresh sources further down ask for DataType.All.
    eventS.ofType<AppEvent.User.Refresh<*>>()
            .map { it.type }
            .subscribeForever(dataRelay)

    // The current module comes from two sources: explicit ChooseModule events and the module of
    // each resumed screen. Resumed screens reporting UNKNOWN are dropped, so only the startWith
    // ever emits UNKNOWN. For example, after ChooseModule(PROFILE), resuming a PROFILE screen is
    // suppressed by distinctUntilChanged, and resuming an UNKNOWN screen is filtered out, so
    // PROFILE stays current.
    val moduleS = Observable
            .merge(
                    eventS.ofType<AppEvent.User.ChooseModule>().map { it.module },
                    eventS.ofLifecycle(LifecycleCallbackType.RESUME).map { it.screen.module }.filter { it != Module.UNKNOWN }
            )
            .startWith(Module.UNKNOWN)
            .distinctUntilChanged()
            .logAny("moduleS")
            .shareStatesForever()

    // Takes no inputs. Its isUniversalS is passed to the companies, accounts, perfect score,
    // company-available and navigation models.
    val appTypeAppOutput = appTypeAppModel().output

    // Kotlin destructures by position through component1 to component7, so the names on the left
    // must match the order of the returned type, not its property names. tokenS is the Optional
    // auth token read by most models. authRefreshS is passed everywhere as logoutS, and it also
    // resets units and the selected clubs.
    val (tokenS, authRefreshS, verifyEmailActionS, authAccNotFoundS, authStateS, authAppOutput, authCommandS) = authAppModel(
            authEventS = eventS.ofType(),
            dbAccountS = userAccountRelay,
            apiResetPassword = apiResetPassword,
            resendEmailConfirmationLink = apiResendEmailConfirmationLink,
            apiVerifyEmail = apiVerifyEmail,
            apiRegister = apiRegister,
            apiLogin = apiLogin,
            apiLoginWithFb = apiLoginWithFb,
            getFBToken = apiGetFBToken,
            oldToken = oldToken
    )

    // Receives only the events of the type that the ofType call infers from the parameter. Its
    // allCompaniesS feeds the accounts and company-available models, and its visibleCompaniesS
    // feeds the clubs model.
    val (companyAppOutput, companiesCommandS) = companiesAppModel(
            eventS = eventS.ofType(),
            isUniversalS = appTypeAppOutput.isUniversalS,
            dbChangeS = dbChangeRelay,
            dbLoadCompanies = dbLoadCompanies
    )

    // Five results are destructured by position. refreshAllS joins the full-data refresh merge.
    // accountDataResetS and accountSwitchedS become the clear-user-data and clear-membership-data
    // requests of the data model. This model takes all of eventS, not a filtered subtype.
    val (accountAppOutput, accountCommandS, refreshAllS, accountDataResetS, accountSwitchedS) = accountsAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            userTokenS = tokenS,
            logoutS = authRefreshS,
            allCompaniesS = companyAppOutput.allCompaniesS,
            isUniversalS = appTypeAppOutput.isUniversalS,
            apiUpdateAccount = apiUpdateAccount,
            apiUpdateAccountPhoto = apiUpdateAccountPhoto,
            apiSelectRemoteAccount = apiSelectRemoteAccount,
            apiDiscoverRemoteAccount = apiDiscoverRemoteAccount,
            dbLoadUserAccount = dbLoadUserAccount,
            dbLoadRemoteAccountsDetails = dbLoadRemoteAccountsDetails,
            dbLoadRemoteAccountContracts = dbLoadRemoteAccountContracts,
            dbLoadContractCharges = dbLoadContractCharges,
            dbChangeS = dbChangeRelay,
            scheduler = scheduler
    )
    // Closes the loop opened by userAccountRelay. From here on, authAppModel sees every account
    // value this model emits.
    accountAppOutput.userAccountS.subscribeForever(userAccountRelay)

    // Its featureSettingsS is read by the perfect score and clubs models. Its
    // notificationsSettingsS drives the class reminders model.
    val (settingsAppOutput, settingsCommandS) = settingsAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            userTokenS = tokenS,
            logoutS = authRefreshS,
            apiUpdateAccountNotificationsSettings = apiUpdateAccountNotificationsSettings,
            apiGetAccountPrivacySettings = apiGetAccountPrivacySettings,
            apiUpdateAccountPrivacySettings = apiUpdateAccountPrivacySettings,
            dbLoadFeatureSettings = dbLoadFeatureSettings,
            dbLoadAccountNotificationsSettings = dbLoadAccountNotificationsSettings,
            dbLoadClassRemindersDialogSettings = dbLoadClassReminderDialogSettingsS,
            dbSaveClassReminderSettings = dbSaveClassReminderSettingsS,
            dbChangeS = dbChangeRelay,
            scheduler = scheduler
    )

    // The selected company id is derived from the active remote accounts, so it changes only when
    // account selection changes. distinctUntilChanged drops account updates that keep the same
    // company.
    val selectedCompanyIdS = accountAppOutput.activeRemoteAccountsS
            .mapToSelectedCompanyId()
            .distinctUntilChanged()
            .shareStatesForever()

    // Returns its failures separately; they join the repeatable failure stream below. Its refresh
    // requests (after each join, drop or leave) join the full refreshes.
    val (clubGamesAppOutput, clubGamesFailureS, clubGamesRefreshS) = clubGamesAppModel(
            gamesS = eventS.ofType(),
            resetS = eventS.ofType(),
            debugActionS = eventS.toDebugActionS(),
            moduleS = moduleS,
            dbChangeS = dbChangeRelay,
            currentTimeTenMinutesS = currentTimeTenMinutesSharedS,
            tokenS = tokenS,
            scheduler = scheduler,
            dbLoadActiveChallenges = dbLoadActiveChallenges,
            dbLoadAvailableChallenges = dbLoadAvailableChallenges,
            dbLoadPastChallenges = dbLoadPastChallenges,
            dbLoadActiveCompetitions = dbLoadActiveCompetitions,
            dbLoadChallengeDetails = dbLoadChallengeDetails,
            dbLoadChallengeTrackingServices = dbLoadChallengeTrackingServices,
            dbLoadNewestCompetitionDetails = dbLoadNewestCompetitionDetails,
            apiJoinChallenge = apiJoinChallenge,
            apiDropChallenge = apiDropChallenge,
            apiJoinCompetition = apiJoinCompetition,
            apiLeaveCompetition = apiLeaveCompetition
    )

    // Destructuring with one name takes only component1, the command stream. The model registers,
    // updates or unregisters the device token against tokenS and logoutS, starting from the stored
    // registration id when one is given.
    val (deviceRegistrationCommandS) = deviceRegistrationAppModel(
            userTokenS = tokenS,
            logoutS = authRefreshS,
            oldRegistrationId = oldRegistrationId,
            deviceTokenAppEventS = eventS.ofType(),
            apiRegisterDevice = apiRegisterDevice,
            apiUpdateDeviceRegistration = apiUpdateDeviceRegistration,
            apiUnregisterDevice = apiUnregisterDevice
    )

    // Its deleteActivityFailureS joins the repeatable failures, and deleteActivityInProgressS
    // becomes one of the navigation busy flags.
    val (activitiesAppOutput, activitiesCommandS) = activitiesAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            apiDeleteActivity = apiDeleteActivity,
            dbLoadActivities = dbLoadActivities,
            dbLoadActivityDetails = dbLoadActivityDetails,
            dbChangeS = dbChangeRelay,
            logoutS = authRefreshS,
            oldSelectedActivityTypes = oldSelectedActivityTypes,
            userTokenS = tokenS
    )

    // Three of its in-progress streams feed navigation: connect, disconnect and switch
    // configuration. It refreshes on database changes only and takes no clock.
    val (integrationsAppOutput, integrationsCommandS) = integrationsAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            userTokenS = tokenS,
            dbLoadTrackingServices = dbLoadTrackingServices,
            dbLoadTrackingServiceWithConfigurations = dbLoadTrackingServiceWithConfigurations,
            apiRequestToken = apiRequestToken,
            apiConnectOAuth1Integration = apiConnectOauth1Integration,
            apiConnectOAuth2Integration = apiConnectOauth2Integration,
            apiDisconnectTrackingService = apiDisconnectTrackingService,
            apiUpdateActivityConfiguration = apiUpdateActivityConfiguration,
            dbChangeS = dbChangeRelay,
            scheduler = scheduler
    )

    // goalInProgressS is handed to navigation as createGoalInProgressS.
    val (goalAppOutput, goalCommandS) = goalAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            tokenS = tokenS,
            dbLoadGoal = dbLoadGoal,
            dbLoadTrackingServicesWithConfigurations = dbLoadTrackingServicesWithConfigurations,
            dbChangeS = dbChangeRelay,
            apiCreateGoal = apiCreateGoal,
            apiEndGoal = apiEndGoal,
            scheduler = scheduler
    )

    // The only model given the fast clock, which suits a QR code that can expire while on screen.
    // leaveQrCodeScreenS fires on each DESTROY of the CHECK_IN_QR_CODE screen, mapped to Unit. The
    // emergency QR generator receives a remote account id and an expiration instant.
    val (checkInOutput, checkInCommandS) = checkInAppModel(
            checkInEventS = eventS.ofType(),
            leaveQrCodeScreenS = eventS.ofLifecycle(Screen.CHECK_IN_QR_CODE, LifecycleCallbackType.DESTROY).map { },
            tokenS = tokenS,
            currentTimeS = currentTimeSharedS,
            remoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            apiGenerateQrCode = apiGenerateQrCode,
            utilsGenerateEmergencyQrCode = utilsGenerateEmergencyQrCode
    )

    // Built from its own event subtype alone; its output and commands go straight into the result.
    val (inAppUpdateOutput, inAppUpdateCommandS) = inAppUpdateAppModel(
            eventS = eventS.ofType()
    )

    // Receives the single selected remote account, not the list of active accounts used by
    // check-in and products.
    val (referralsOutput, referralsCommandS) = referralsAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            tokenS = tokenS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            dbChangeS = dbChangeRelay,
            dbLoadReferralsDetails = dbLoadReferralsDetails,
            apiGenerateReferral = apiGenerateReferral,
            scheduler = scheduler
    )

    // Refreshes on the ten-minute clock, passed under the name currentTimeS.
    val (perfectScoreAppOutput, perfectScoreCommandS) = perfectScoreAppModel(
            eventS = eventS.ofType(),
            selectedCompanyIds = selectedCompanyIdS,
            currentTimeS = currentTimeTenMinutesSharedS,
            dbChangeS = dbChangeRelay,
            tokenS = tokenS,
            dataRepo = dataRepo,
            isUniversalS = appTypeAppOutput.isUniversalS,
            featureSettingsS = settingsAppOutput.featureSettingsS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            dbLoadPerfectScores = dbLoadPerfectScores,
            dbLoadPerfectScoreLevels = dbLoadPerfectScoreLevels,
            dbLoadPerfectScoreSettings = dbLoadPerfectScoreSettings,
            dbSavePerfectScoreSettings = dbSavePerfectScoreSettings
    )

    // Two clocks drive this model. The ten-minute clock is passed as currentTimeSlowS, and the
    // fifteen-minute clock, mapped to Unit, triggers the people-in-clubs reload that
    // homeClubAppModel later reads. Its currentFullListS feeds club choosing, the selected-club
    // list and booked personal trainings, and its selectedClubDetailsS goes to the data model.
    val (clubAppOutput, clubsCommandS) = clubsAppModel(
            eventS = eventS.ofType(),
            dataRepo = dataRepo,
            tokenS = tokenS,
            selectedCompanyIdS = selectedCompanyIdS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            currentTimeSlowS = currentTimeTenMinutesSharedS,
            peopleInClubsTriggerS = currentTimeFifteenMinutesSharedS.map { },
            featureSettingsS = settingsAppOutput.featureSettingsS,
            logoutS = authRefreshS,
            dbChangeS = dbChangeRelay,
            visibleCompaniesS = companyAppOutput.visibleCompaniesS,

            dbLoadClubs = dbLoadClubs,
            dbLoadVisibleClubs = dbLoadVisibleClubs,
            dbLoadClubDetails = dbLoadClubDetails,
            dbLoadFavouriteClubs = dbLoadFavouriteClubs,

            apiAddClubToFavourites = apiAddClubToFavourites,
            apiRemoveClubFromFavourites = apiRemoveClubFromFavourites,

            oldSelectedClubsFilter = oldSelectedClubsFilter,

            scheduler = scheduler
    )

    // Keeps two separate club selections, one for shopping and one for personal training, each
    // seeded from its persisted id. The shopping selection feeds products, buying and discounted
    // prices. The personal-training selection feeds trainers and personal trainings.
    val (chooseClubOutput, chooseClubCommandS) = chooseClubAppModel(
            eventS = eventS,
            remoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            clubsS = clubAppOutput.currentFullListS,
            oldSelectedClubForProducts = oldSelectedClubIdForProducts,
            oldSelectedClubForTrainers = oldSelectedClubIdForTrainers
    )

    // Its remoteAccountsS parameter receives selectedRemoteAccountS, the single selected account.
    // trainersInCompanyS from this model is used later by bookedPtAppModel.
    val (trainersAppOutput, trainersCommandS) = trainersAppModel(
            dataRepo = dataRepo,
            eventS = eventS.ofType(),
            tokenS = tokenS,
            dbChangeS = dbChangeRelay,
            selectedCompanyIdS = selectedCompanyIdS,
            selectedClubS = chooseClubOutput.selectedClubForPersonalTrainingS,
            remoteAccountsS = accountAppOutput.selectedRemoteAccountS,
            dbLoadTrainer = dbLoadTrainer,
            dbLoadFavouriteTrainers = dbLoadFavouriteTrainers,
            dbLoadTrainersInClub = dbLoadTrainersInClub,
            dbLoadTrainersInCompany = dbLoadTrainersInCompany,
            dbLoadTrainerSkillsInCompany = dbLoadTrainersSkillsInCompany,
            apiAddTrainerToFavourites = apiAddTrainerToFavourites,
            apiRemoveTrainerFromFavourites = apiRemoveTrainerFromFavourites,
            scheduler = scheduler
    )

    // Uses the shopping club from chooseClubAppModel. Its catalogS is the input on which
    // discounted prices are requested.
    val (productsAppOutput, productsCommandS) = productsAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            tokenS = tokenS,
            currentTimeS = currentTimeTenMinutesSharedS,
            remoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            selectedCompanyIdS = selectedCompanyIdS,
            selectedClubS = chooseClubOutput.selectedClubForShoppingS,
            dbChangeS = dbChangeRelay,
            dbLoadBoughtProducts = dbLoadBoughtProducts,
            dbLoadAvailableProducts = dbLoadAvailableProducts,
            dbLoadProductCategories = dbLoadProductCategories
    )

    // Shares the payment-link and payment-status API functions with contractPaymentsAppModel.
    // Pending orders are loaded, saved, deleted and cleared through the injected db functions.
    val (buyProductsOutput, buyProductsCommandS) = buyProductsAppModel(
            eventS = eventS,
            tokenS = tokenS,
            currentTimeS = currentTimeTenMinutesSharedS,
            dbChangeS = dbChangeRelay,
            remoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            selectedClubS = chooseClubOutput.selectedClubForShoppingS,
            apiGeneratePaymentLink = apiGeneratePaymentLink,
            apiGetPaymentStatus = apiGetPaymentStatus,
            dbLoadPendingOrders = dbLoadPendingOrders,
            dbLoadDbPendingOrders = dbLoadDbPendingOrders,
            dbSavePendingOrders = dbSavePendingOrders,
            dbClearPendingOrders = dbClearPendingOrders,
            dbDeletePendingOrder = dbDeletePendingOrder
    )

    // Named event and token rather than eventS and tokenS. It reacts to the shopping club and to
    // the products catalog, so it can only be built after productsAppModel.
    val (discountedPricesOutput, discountedPricesCommandS) = discountedPricesAppModel(
            event = eventS,
            token = tokenS,
            clubIdS = chooseClubOutput.selectedClubForShoppingS,
            catalogS = productsAppOutput.catalogS,
            apiGetDiscountedProductPrices = apiGetDiscountedProductPrice,
            scheduler = scheduler
    )

    // Passes dbLoadNotifications and dbLoadNotification under the names dbLoadDbPushNotifications
    // and dbLoadDbPushNotification.
    val (notificationsAppOutput, notificationsCommandS) = pushNotificationsHistoryAppModel(
            dataRepo = dataRepo,
            eventS = eventS,
            userTokenS = tokenS,
            selectedCompanyIdS = selectedCompanyIdS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            dbLoadDbPushNotifications = dbLoadNotifications,
            dbLoadDbPushNotification = dbLoadNotification,
            dbMarkNotificationAsRead = dbMarkNotificationAsRead,
            dbMarkAllNotificationsAsRead = dbMarkAllNotificationsAsRead,
            dbChangeS = dbChangeRelay
    )

    // Each Firebase push whose message is non-null becomes a Notify command, merged into commandS.
    // Pushes without a message are dropped here but can still trigger a full data refresh through
    // shouldSyncData.
    val notifyS = eventS.ofType<AppEvent.System.FirebasePush>()
            .map { it.message.optional }
            .filterNotNull()
            .map { Notify(it) }

    // Sends the new-user call once, for the first token seen. Its Failure results join the
    // repeatable failures.
    val sendNewUserStartedS = sendNewUserStarted(
            tokenS = tokenS,
            apiStartApplication = apiSendNewUserStarted
    ).shareEventsForever()


    // Returns a single output rather than a pair. Only its dbChangeS is used further on.
    val participantsOutput = fetchClassesParticipantsAppModel(
            dataRepo = dataRepo,
            tokenS = tokenS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            eventS = eventS
    )

    // Its refreshClassesS is given to the data model as changeFavouriteClassesS, and its isBusyS
    // becomes a navigation busy flag.
    val (favouriteClassesOutput, favouriteClassesCommandS) = favouriteClassesAppModel(
            eventS = eventS.ofType(),
            tokenS = tokenS,
            dbChangeS = dbChangeRelay,
            dbLoadFavouriteClasses = dbLoadFavouriteClasses,
            apiAddClassTypeToFavourites = apiAddClassTypeToFavourites,
            apiRemoveClassTypeFromFavourites = apiRemoveClassTypeFromFavourites)

    // Uses the io scheduler because it runs the DB clear operations. companiesForSelectedClubsS reads
    // currentFilterRelay, which is only filled after the classes model is built.
    val (dataAppOutput, dataCommandS) = dataAppModel(
            dataRepo = dataRepo,
            refreshDataRequestS = dataRelay,
            clearUserDataRequestS = accountDataResetS,
            clearMembershipDataRequestS = accountSwitchedS,
            userTokenS = tokenS,
            dbClearUserData = dbClearUserData,
            dbClearMembershipData = dbClearMembershipData,
            dbClearDeletedData = dbClearDeletedData,
            dbClearOutdatedEntities = dbClearOutdatedEntities,
            remoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            currentTimeS = currentTimeTenMinutesSharedS,
            selectedClubS = clubAppOutput.selectedClubDetailsS,
            changeFavouriteClassesS = favouriteClassesOutput.refreshClassesS,
            companiesForSelectedClubsS = selectedClubsCompaniesIdsS(currentFilterRelay, dbLoadClub),
            scheduler = Schedulers.io()
    )

    // Fires only on explicit ChooseModule(PROFILE) events. Resuming a profile screen does not
    // trigger it, even though that updates moduleS.
    val sendRefreshUserDataS = sendRefreshUserData(
            refreshRequestS = eventS.ofType<AppEvent.User.ChooseModule>().filter { it.module == Module.PROFILE }.map { },
            tokenS = tokenS,
            apiRefreshUserData = apiRefreshUserData
    ).shareEventsForever()

    // Combines account changes, explicit club list selections, club detail choices, logout and
    // remote account switches into the list of selected club ids, starting from
    // oldSelectedClubsIds. distinctUntilChanged stops an identical list from re-saving or
    // reloading classes.
    val selectedClubIdListS = composeSelectedClubIdListS(
            activeRemoteAccountsS = accountAppOutput.activeRemoteAccountsS,
            selectClubIdListS = eventS.ofType<AppEvent.User.SelectClubIdList>(),
            chooseClubDetailsS = eventS.ofType<AppEvent.User.Clubs.ChooseClubDetails>(),
            allClubs = clubAppOutput.currentFullListS,
            oldSelectedClubsIds = oldSelectedClubsIds,
            authRefreshS = authRefreshS,
            selectRemoteAccountS = eventS.ofType<AppEvent.User.Account.SelectRemoteAccount>()
    )
            .distinctUntilChanged()

    // Runs on the io scheduler. Its currentFilterS is pushed into currentFilterRelay just after
    // this call, and its bookingsS drives class reminders. Its failureS and bookingInProgressS
    // feed the failure and busy merges.
    val (classesAppOutput, classesCommandS) = classesAppModel(
            eventS = eventS,
            dataRepo = dataRepo,
            moduleS = moduleS,
            userTokenS = tokenS,
            selectedClubsIdsS = selectedClubIdListS,
            currentTimeS = currentTimeTenMinutesSharedS,
            selectedCompanyIdS = selectedCompanyIdS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            dbChangeS = dbChangeRelay,
            dbLoadClassesDetails = dbLoadClassesDetails,
            dbLoadClassDetails = dbLoadClassDetails,
            dbLoadUpcomingClassesDetails = dbLoadUpcomingClassesDetails,
            dbLoadParticipantsOfClasses = dbLoadParticipantsOfClasses,
            dbLoadUnratedClasses = dbLoadUnratedClasses,
            dbLoadBookings = dbLoadBookings,
            dbLoadDaysWithClasses = dbLoadDaysWithClasses,
            dbLoadDaysWithBookedClasses = dbLoadDaysWithBookedClasses,
            apiRateClasses = apiRateClasses,
            apiDismissClassRating = apiDismissRating,
            apiGenerateStreamingLink = apiGenerateStreamingLink,
            scheduler = Schedulers.io()
    )

    // The third result, contractChargesPaidS, is one of the sources that request a DataType.All
    // refresh.
    val (contractPaymentsOutput, contractPaymentsCommandS, contractChargesPaidS) = contractPaymentsAppModel(
            eventS = eventS,
            tokenS = tokenS,
            allAccountsS = accountAppOutput.activeRemoteAccountsS,
            selectedContractIdS = accountAppOutput.selectedContractIdS,
            contractChargesS = accountAppOutput.contractChargeS,
            currentTimeS = currentTimeTenMinutesSharedS,
            apiGeneratePaymentLink = apiGeneratePaymentLink,
            apiGetPaymentStatus = apiGetPaymentStatus
    )

    // Must come after classesAppModel, since that is where currentFilterS exists. Until this line
    // runs, currentFilterRelay has emitted nothing, so selectedClubsCompaniesIdsS has nothing to
    // load.
    classesAppOutput.currentFilterS.subscribeForever(currentFilterRelay)

    // Returns only an output, with no command stream. Its output goes into the result as
    // onlineJoin.
    val onlineJoinAppOutput = onlineJoinAppModel(
            updateEventS = eventS.ofType(),
            apiOnlineJoinUrl = apiOnlineJoinUrl
    )

    // Reads allRemoteAccountsS, not the active accounts used elsewhere. Its two flags tell
    // navigation whether the selected company is active and whether it is visible in the universal
    // app.
    val (companyAvailableOutput, companyAvailableCommandS) = companyAvailableAppModel(
            allCompaniesS = companyAppOutput.allCompaniesS,
            remoteAccountsS = accountAppOutput.allRemoteAccountsS,
            isUniversalS = appTypeAppOutput.isUniversalS,
            dbLoadClubDetails = dbLoadClubDetails
    )

    // Combines the home club details and the people-in-club results with the one-minute clock.
    val homeClubOutput = homeClubAppModel(
            userHomeClubS = clubAppOutput.homeClubDetailsS,
            usersInClubRequestResultS = clubAppOutput.peopleInClubsS,
            currentTimeMinutePeriodS = currentTimeOneMinuteSharedS
    )

    // checkAlarmPermission is the injected exact-alarm permission check. Its failureS is among the
    // repeatable failures.
    val (classRemindersOutput, classRemindersCommandS) = classRemindersAppModel(
            eventS = eventS,
            bookingS = classesAppOutput.bookingsS,
            notificationsSettingsS = settingsAppOutput.notificationsSettingsS,
            dbLoadClassesDetails = dbLoadClassesDetails,
            dbChangeS = dbChangeRelay,
            checkAlarmPermission = utilsIsSetExactAlarmPermissionGranted
    )

    // Its isBusyS is passed to navigation as isFacilityBookingInProgressS.
    val (facilityBookingOutput, facilityBookingCommandS) = facilityBookingAppModel(
            eventS = eventS,
            tokenS = tokenS,
            apiGenerateFacilityBookingLink = apiGenerateFacilityBookingLink
    )

    // Built like the facility booking model, with a different link generator. isBusyS is passed as
    // isFamilyBookingInProgressS.
    val (familyBookingOutput, familyBookingCommandS) = familyBookingAppModel(
            eventS = eventS,
            tokenS = tokenS,
            apiGenerateFamilyBookingLink = apiGenerateFamilyBookingLink
    )

    // Evaluated on the fifteen-minute clock, using settings it loads and saves through the
    // injected db functions.
    val (rateAppOutput, rateAppCommandS) = rateAppAppModel(
            eventS = eventS,
            dbChangeS = dbChangeRelay,
            currentTimeS = currentTimeFifteenMinutesSharedS,
            dbLoadRateAppDialogSettings = dbLoadRateAppDialogSettings,
            dbSaveRateAppDialogSettings = dbSaveRateAppDialogSettings
    )

    // Takes the selected contract id and the contract list from the accounts model, and generates
    // a freeze link for them.
    val (contractFreezeOutput, contractFreezeCommandS) = contractFreezeAppModel(
            event = eventS.ofType(),
            tokenS = tokenS,
            selectedContractIdS = accountAppOutput.selectedContractIdS,
            contractsS = accountAppOutput.contractsS,
            apiContractFreezeLink = apiContractFreezeLink
    )

    // Its isBusyS goes to navigation as isBuyContractInProgress.
    val (buyContractOutput, buyContractCommandS) = buyContractAppModel(
            eventS = eventS.ofType(),
            tokenS = tokenS,
            apiGenerateCreateContractLink = apiGenerateCreateContractLink
    )

    // Loads and saves favourites settings, and contributes to dbChangeRelay.
    val (favouritesSettingsOutput, favouritesSettingsCommandS) = favouritesSettingsAppModel(
            eventS = eventS,
            dbChangeS = dbChangeRelay,
            dbLoadFavouritesSettings = dbLoadFavouriteSettings,
            dbSaveFavouritesSettings = dbSaveFavouriteSettings
    )

    // Shares dbLoadTrainersInClub and dbLoadAvailableProducts with the trainers and products
    // models, under other parameter names. Its last booking and cancelling results feed
    // bookedPtAppModel.
    val (ptAppOutput, ptCommandS) = personalTrainingsAppModel(
            eventS = eventS,
            dataRepo = dataRepo,
            tokenS = tokenS,
            selectedClubS = chooseClubOutput.selectedClubForPersonalTrainingS,
            dbChangeS = dbChangeRelay,
            apiGetPersonalTrainings = apiGetAllPersonalTrainings,
            dbLoadPersonalTrainingTypes = dbLoadPersonalTrainingTypes,
            dbLoadTrainersForClub = dbLoadTrainersInClub,
            dbLoadAvailableProductsFromClub = dbLoadAvailableProducts,
            scheduler = scheduler
    )

    // Reacts to the personal training booking and cancelling results, so it must come after
    // personalTrainingsAppModel.
    val (bookedPtAppOutput, bookedPtCommandS) = bookedPtAppModel(
            eventS = eventS,
            tokenS = tokenS,
            selectedCompanyIds = selectedCompanyIdS,
            selectedRemoteAccountS = accountAppOutput.selectedRemoteAccountS,
            clubsS = clubAppOutput.currentFullListS,
            trainersS = trainersAppOutput.trainersInCompanyS,
            dbChangeS = dbChangeRelay,
            dataRepo = dataRepo,
            dbLoadPersonalTrainingBookings = dbLoadPersonalTrainingBookings,
            ptBookingResultS = ptAppOutput.lastBookingResultS,
            ptCancellingResultS = ptAppOutput.lastCancellingResultS
    )

    // Triggering repo refresh

    Observable.mergeArray(
            eventS.ofType<AppEvent.System.FirebasePush>().filter { it.shouldSyncData },
            debugActionS.filter { it == DebugAction.REFRESH_DATA },
            refreshAllS,
            contractChargesPaidS,
            clubGamesRefreshS
    )
            .map { DataType.All }
            .subscribeForever(dataRelay)

    // Starts from the persisted units, or from a default Units() when none are stored. A logout
    // resets the units to Units(). distinctUntilChanged drops updates equal to the current value,
    // so setting the same units twice emits once.
    val unitsS = eventS
            .ofType<AppEvent.User.Settings.UpdateUnits>()
            .map { it.units }
            .startWith(oldUnits ?: Units())
            .mergeWith(authRefreshS.map { Units() })
            .distinctUntilChanged()
            .logAny("unitsS")
            .shareStatesForever()

    // Only results of type Failure are kept from the two send streams and the refresh results. The
    // other four sources are failure streams already. The same merged stream is both saved as a
    // command through composeAppCommandS and exposed as failureS.
    val failureRepeatableS = Observable.mergeArray(
            sendNewUserStartedS.ofType<Failure>(),
            sendRefreshUserDataS.ofType<Failure>(),
            dataAppOutput.refreshDataResultS.ofType<Failure>(),
            clubGamesFailureS,
            classesAppOutput.failureS,
            activitiesAppOutput.deleteActivityFailureS,
            classRemindersOutput.failureS
    )

    // Location is enabled only when a resumed screen reports isUsingLocation.
    val enableLocationS = eventS.ofLifecycle(LifecycleCallbackType.RESUME)
            .filter { it.screen.isUsingLocation() }
            .map { }

    // Every PAUSE disables location, whichever screen pauses. A later location screen's RESUME
    // enables it again.
    val disableLocationS = eventS.ofLifecycle(LifecycleCallbackType.PAUSE)
            .map { }

    // distinctUntilChanged keeps repeated identical permission updates from producing duplicate
    // commands.
    val permissionChangeS = eventS.ofType<AppEvent.System.PermissionUpdate>()
            .map { it.change }
            .distinctUntilChanged()

    // Starts with true, so the network counts as available until the first NetworkStatusUpdate
    // arrives.
    val isNetworkAvailableS = eventS.ofType<AppEvent.System.NetworkStatusUpdate>()
            .map { it.isAvailable }
            .startWith(true)
            .logAny("isNetworkAvailableS")
            .shareStatesForever()

    // Real location updates and fake ones from debug actions are merged into one stream.
    // startWithNull makes null the first value, meaning no location known yet.
    val locationS = Observable.merge(
            eventS.ofType<AppEvent.System.LocationUpdate>().map { it.location },
            debugActionS.toFakeUserLocationS()
    )
            .startWithNull()
            .logAny("locationS")
            .shareStatesForever()

    // Each ShareText event becomes a Share command carrying its text.
    val shareS = eventS.ofType<AppEvent.User.ShareText>().map { Share(it.text) }

    // The user counts as authorized exactly when the current token's value is non-null.
    val isUserAuthorizedS = tokenS.map { it.value != null }
    // The result is true when any active remote account has isSelected set. An empty list gives
    // false.
    val isRemoteAccountSelectedS = accountAppOutput.activeRemoteAccountsS
            .map { it.any { it.isSelected } }

    // Only these outputs feed the shared relay. Models such as club games, companies, class
    // reminders and personal trainings read dbChangeRelay without contributing to it. A model
    // added to this list starts triggering reloads in every model that reads the relay.
    Observable.mergeArray(
            accountAppOutput.dbChangeS,
            activitiesAppOutput.dbChangedS,
            bookedPtAppOutput.dbChangeS,
            classesAppOutput.dbChangeS,
            clubAppOutput.dbChangeS,
            dataAppOutput.dbChangesS,
            favouritesSettingsOutput.dbChangeS,
            participantsOutput.dbChangeS,
            goalAppOutput.dbChangeS,
            integrationsAppOutput.dbChangeS,
            notificationsAppOutput.dbChangeS,
            buyProductsOutput.dbChangeS,
            perfectScoreAppOutput.dbChangeS,
            productsAppOutput.dbChangeS,
            rateAppOutput.dbChangeS,
            referralsOutput.dbChangeS,
            settingsAppOutput.dbChangeS,
            trainersAppOutput.dbChangeS
    )
            .subscribeForever(dbChangeRelay)

    // Receives auth state, account selection, company availability and every in-progress flag. It
    // returns the navigation stream, which is merged into commands, and the overall busy stream,
    // which is exposed as isBusyS. delayAfter is passed through only here.
    val (navigateS, navigationBusyS) = navigationAppModel(
            eventS = eventS,
            verifyEmailActionS = verifyEmailActionS,
            isUserAuthorizedS = isUserAuthorizedS,
            isRemoteAccountSelectedS = isRemoteAccountSelectedS,
            selectedRemoteAccountChangedS = accountAppOutput.selectedRemoteAccountChangedS,
            isEmailConfirmedS = authStateS,
            loginInProgress = dataAppOutput.loginInProgressS,
            authInProgressS = authAppOutput.authInProgressS,
            updateAccountInProgressS = accountAppOutput.updateAccountInProgressS,
            updateRemoteAccountsInProgressS = accountAppOutput.refreshRemoteAccountsInProgressS,
            selectRemoteAccountInProgressS = accountAppOutput.selectRemoteAccountInProgressS,
            bookingInProgressS = classesAppOutput.bookingInProgressS,
            joinGameInProgressS = clubGamesAppOutput.joinGameInProgressS,
            dropChallengeInProgressS = clubGamesAppOutput.dropChallengeInProgressS,
            leaveCompetitionInProgressS = clubGamesAppOutput.leaveCompetitionInProgressS,
            deleteActivityInProgressS = activitiesAppOutput.deleteActivityInProgressS,
            connectIntegrationInProgressS = integrationsAppOutput.connectIntegrationInProgressS,
            disconnectIntegrationInProgressS = integrationsAppOutput.disconnectIntegrationInProgressS,
            switchConfigurationInProgressS = integrationsAppOutput.switchConfigurationInProgressS,
            createGoalInProgressS = goalAppOutput.goalInProgressS,
            refreshDataResultS = dataAppOutput.refreshDataResultS,
            logoutS = authRefreshS,
            isCompanyVisibleInUniversalS = companyAvailableOutput.isSelectedCompanyVisibleInUniversal,
            isCompanyActiveS = companyAvailableOutput.isSelectedCompanyActive,
            isUniversalS = appTypeAppOutput.isUniversalS,
            isFacilityBookingInProgressS = facilityBookingOutput.isBusyS,
            isFavouriteClassesInProgress = favouriteClassesOutput.isBusyS,
            isFamilyBookingInProgressS = familyBookingOutput.isBusyS,
            isBuyContractInProgress = buyContractOutput.isBusyS,
            scheduler = scheduler,
            delayAfter = delayAfter
    )

    // Every feature's commands, plus notifications and shares, are merged into one stream. In
    // composeAppCommandS, skip(1) on the selected clubs and on the units drops their first value,
    // so the value restored at start-up is not saved back. Only later changes produce save
    // commands.
    val commandS = Observable.mergeArray(
            accountCommandS,
            activitiesCommandS,
            authCommandS,
            bookedPtCommandS,
            buyContractCommandS,
            checkInCommandS,
            chooseClubCommandS,
            classesCommandS,
            classRemindersCommandS,
            clubsCommandS,
            companyAvailableCommandS,
            companiesCommandS,
            contractFreezeCommandS,
            contractPaymentsCommandS,
            dataCommandS,
            deviceRegistrationCommandS,
            discountedPricesCommandS,
            favouriteClassesCommandS,
            favouritesSettingsCommandS,
            facilityBookingCommandS,
            familyBookingCommandS,
            notifyS,
            goalCommandS,
            inAppUpdateCommandS,
            integrationsCommandS,
            notificationsCommandS,
            buyProductsCommandS,
            ptCommandS,
            perfectScoreCommandS,
            productsCommandS,
            rateAppCommandS,
            referralsCommandS,
            settingsCommandS,
            shareS,
            trainersCommandS,
            composeAppCommandS(
                    failureS = failureRepeatableS,
                    selectedClubsIdsToSaveS = selectedClubIdListS.skip(1),
                    unitsToSaveS = unitsS.skip(1),
                    enableLocationS = enableLocationS,
                    disableLocationS = disableLocationS,
                    permissionChangeS = permissionChangeS,
                    navigateS = navigateS,
                    scheduler = scheduler
            )
    )
            .logAny("commandS")
            .shareEventsForever()

    // Shows the online-join popup in two cases. One is when the email verification action carries
    // the ON_LINE_JOIN action value. The other is when authentication reports that the account was
    // not found.
    val verifyEmailS = verifyEmailActionS
            .map { it.data }
            .filter { it == VerifyEmailGoApiResult.Action.ON_LINE_JOIN.action }
            .map { }
            .mergeWith(authAccNotFoundS)
            .shareEventsForever()

    // Builds the output that appModel returns. Some values appear both here and inside commandS:
    // failureRepeatableS is exposed as failureS, and unitsS is exposed without its skip.
    return AppModelOutput(
            account = accountAppOutput,
            activities = activitiesAppOutput,
            auth = authAppOutput,
            appType = appTypeAppOutput,
            bookedPt = bookedPtAppOutput,
            buyContract = buyContractOutput,
            buyProducts = buyProductsOutput,
            checkIn = checkInOutput,
            chooseClub = chooseClubOutput,
            classes = classesAppOutput,
            classReminders = classRemindersOutput,
            clubGames = clubGamesAppOutput,
            clubs = clubAppOutput,
            companies = companyAppOutput,
            companyAvailable = companyAvailableOutput,
            contractFreeze = contractFreezeOutput,
            contractPayments = contractPaymentsOutput,
            discountedPrices = discountedPricesOutput,
            favouriteClasses = favouriteClassesOutput,
            favourites = favouritesSettingsOutput,
            goal = goalAppOutput,
            homeClub = homeClubOutput,
            integrations = integrationsAppOutput,
            notifications = notificationsAppOutput,
            onlineJoin = onlineJoinAppOutput,
            perfectScore = perfectScoreAppOutput,
            personalTrainings = ptAppOutput,
            products = productsAppOutput,
            rateApp = rateAppOutput,
            referrals = referralsOutput,
            settings = settingsAppOutput,
            trainers = trainersAppOutput,
            commandS = commandS,
            currentTimeOneMinuteS = currentTimeOneMinuteSharedS,
            currentTimeTenMinutesS = currentTimeTenMinutesSharedS,
            currentTimeFifteenMinutesS = currentTimeFifteenMinutesSharedS,
            currentTimeOneDayS = currentTimeDailySharedS,
            failureS = failureRepeatableS,
            isBusyS = navigationBusyS,
            isNetworkAvailableS = isNetworkAvailableS,
            locationS = locationS,
            moduleS = moduleS,
            inAppUpdate = inAppUpdateOutput,
            showOnlineJoinPopupS = verifyEmailS,
            unitsS = unitsS
    )
}

/**
 * take(1) fires for the first non-null token only. Tokens null, "a", "b" lead to one call, made
 * with "a". Errors become an ApiResult.Failure item rather than an error signal, so the stream
 * completes normally.
 */
fun sendNewUserStarted(
        tokenS: Observable<Optional<String>>,
        apiStartApplication: (authToken: String) -> Single<EmptyResponse>
): Observable<ApiResult<EmptyResponse>> =
        tokenS.filterNotNull().take(1)
                .switchMapSingle { token ->
                    apiStartApplication(token)
                            .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                            .onErrorReturn { error -> ApiResult.Failure(error) }
                }

/**
 * Each refresh request takes a token through mapToLatestFrom, and requests that get a null token
 * are dropped. switchMapSingle drops the result of a call still running when a new request
 * arrives. Errors are mapped to ApiResult.Failure with a false second argument instead of ending
 * the stream.
 */
fun sendRefreshUserData(
        refreshRequestS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        apiRefreshUserData: (authToken: String) -> Single<EmptyResponse>
): Observable<ApiResult<EmptyResponse>> =
        refreshRequestS.mapToLatestFrom(tokenS).filterNotNull()
                .switchMapSingle { token ->
                    apiRefreshUserData(token)
                            .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                            .onErrorReturn { error -> ApiResult.Failure(error, false) }
                }

/**
 * Filters with no club-id list are skipped. mapWithSingle turns each id list into the list of
 * loaded DbClub values, and distinctUntilChanged skips a club list equal to the previous one.
 * Company ids are then deduplicated, keeping first-seen order. For example, clubs whose companies
 * are 10, 10 and 20 give [10, 20].
 */
fun selectedClubsCompaniesIdsS(
        currentFilterS: Observable<ClassesFilter>,
        dbClubLoad: (clubId: Long) -> Single<DbClub>
): Observable<List<Long>> =
        currentFilterS
                .map { it.selectedClubsIds.optional }
                .filterNotNull()
                .mapWithSingle(dbClubLoad)
                .distinctUntilChanged()
                .map { it.map(DbClub::companyId).distinct() }
                .shareStatesForever()
