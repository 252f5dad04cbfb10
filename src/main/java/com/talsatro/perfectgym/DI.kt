/*
 * Holds the app's service locator: one shared object whose properties are provider functions that
 * callers invoke to get platform services, the data layer, the app model and one model per screen.
 * Most platform-bound providers are lateinit, so setup code must assign them before anything reads
 * them. The screen model providers, the logger, the command executor and the performance logger
 * start from their matching *Init values, and those declared var can be swapped later. The real
 * app model is built lazily on first access. A second app model, wired entirely to empty
 * observables, is built together with the object. The config and translate properties call their
 * providers on every read and never cache the result.
 */
package com.talsatro.perfectgym

import android.app.Activity
import android.app.Application

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.available.CompanyUnavailable
import com.talsatro.perfectgym.bottombar.BottomBar
import com.talsatro.perfectgym.checkin.CheckInSelection
import com.talsatro.perfectgym.checkin.QrCodeData
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCode
import com.talsatro.perfectgym.classes.Classes
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants
import com.talsatro.perfectgym.classes.rating.RateClass
import com.talsatro.perfectgym.classes.reminder.ReminderManager
import com.talsatro.perfectgym.clubgames.ClubGames
import com.talsatro.perfectgym.clubgames.JoinGame
import com.talsatro.perfectgym.clubgames.challenge.Challenge
import com.talsatro.perfectgym.clubgames.competition.Competition
import com.talsatro.perfectgym.clubs.Clubs
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.clubs.details.OpeningHours
import com.talsatro.perfectgym.clubs.filter.ClubsFilter
import com.talsatro.perfectgym.clubs.map.Map
import com.talsatro.perfectgym.config.Config
import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.AppTypeAppOutput
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BookedPtAppOutput
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.BuyContractAppOutput
import com.talsatro.perfectgym.data.BuyProductsAppOutput
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.CheckInAppOutput
import com.talsatro.perfectgym.data.ChooseClubAppOutput
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassRemindersAppOutput
import com.talsatro.perfectgym.data.ClassesAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.data.ClubGamesAppOutput
import com.talsatro.perfectgym.data.ClubsAppOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.CompaniesAppOutput
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput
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
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DiscountedPricesAppOutput
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.GoalAppOutput
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.data.InAppUpdateAppOutput
import com.talsatro.perfectgym.data.IntegrationsAppOutput
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.PerfectScoreAppOutput
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.ProductsAppOutput
import com.talsatro.perfectgym.data.PtAppOutput
import com.talsatro.perfectgym.data.RateAppAppOutput
import com.talsatro.perfectgym.data.ReferralsAppOutput
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SettingsAppOutput
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.TrainersAppOutput
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.DelayProvider
import com.talsatro.perfectgym.datastore.PerfectGymDataStore
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.home.Home
import com.talsatro.perfectgym.home.appmodels.HomeClubAppOutput
import com.talsatro.perfectgym.home.notifications.Notifications
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.login.noPassword.NoPassword
import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail
import com.talsatro.perfectgym.membershipbar.MembershipBar
import com.talsatro.perfectgym.onlinejoin.OnlineJoinAppModelOutput
import com.talsatro.perfectgym.profile.Profile
import com.talsatro.perfectgym.profile.activities.Activities
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter
import com.talsatro.perfectgym.profile.contracts.Contracts
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails
import com.talsatro.perfectgym.profile.edit.EditProfile
import com.talsatro.perfectgym.profile.goal.Goal
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard
import com.talsatro.perfectgym.profile.integrations.Integrations
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails
import com.talsatro.perfectgym.profile.perfectscore.PerfectScore
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.profile.products.Products
import com.talsatro.perfectgym.profile.products.filter.FilterClub
import com.talsatro.perfectgym.profile.referrals.Referrals
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails
import com.talsatro.perfectgym.profile.settings.SettingsEvent
import com.talsatro.perfectgym.profile.settings.SettingsScreenState
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettings
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminder
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.filter.PtTrainersFilter
import com.talsatro.perfectgym.pt.trainer.Trainer
import com.talsatro.perfectgym.pt.trainer.trainings.BookPersonalTrainings
import com.talsatro.perfectgym.pt.trainers.PtTrainers
import com.talsatro.perfectgym.registration.Registration
import com.talsatro.perfectgym.trainers.details.TrainerDetails
import com.talsatro.perfectgym.util.AlarmSettingsOpener
import com.talsatro.perfectgym.util.AlarmUtils
import com.talsatro.perfectgym.util.AlertPresenter
import com.talsatro.perfectgym.util.AppEvaluator
import com.talsatro.perfectgym.util.EventLogger
import com.talsatro.perfectgym.util.FacebookAuthenticator
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import com.talsatro.perfectgym.util.LocationPublisher
import com.talsatro.perfectgym.util.LocationRequester
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.NetworkStatusPublisher
import com.talsatro.perfectgym.util.Notifier
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PermissionsPublisher
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.PhotoSource
import com.talsatro.perfectgym.util.PhotosPublisher
import com.talsatro.perfectgym.util.QrCodeUtils
import com.talsatro.perfectgym.util.Translator
import com.talsatro.perfectgym.util.provideUiModel
import com.talsatro.perfectgym.welcome.Welcome
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

import java.text.Collator
import java.util.Locale

import kotlin.Pair

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * As a Kotlin object, DI exists once per process, and its initialized properties are set up the
 * first time anything touches DI. Reading any lateinit provider before setup assigns it throws
 * UninitializedPropertyAccessException. Every provider a caller reads must therefore be assigned
 * before that caller runs.
 */
object DI {

    /**
     * Each provider is a function, so every read runs the stored lambda again. Whether callers
     * share one FacebookAuthenticator or get a new one each time depends only on what lambda setup
     * code stores here.
     */
    lateinit var provideFacebookAuthenticator: () -> FacebookAuthenticator
    /**
     * Yields an action instead of performing one. Callers first invoke the provider to get a () ->
     * Unit and then invoke that to act, as in provideEmailOpenClient()().
     */
    lateinit var provideEmailOpenClient: () -> () -> Unit
    /**
     * Unlike its neighbours, this is a ready val that needs no setup. Each call with an Activity
     * wraps FirebaseAnalytics.getInstance for that Activity in a new EventLogger.Impl, so repeated
     * calls create separate logger objects.
     */
    val provideEventLogger: (Activity) -> EventLogger = { EventLogger.Impl(FirebaseAnalytics.getInstance(it)) }
    /**
     * Assigned separately from provideLocationPublisher, and nothing in DI links the two. Setting
     * one leaves the other unset, and reading the unset one throws.
     */
    lateinit var provideLocationRequester: () -> LocationRequester
    lateinit var provideLocationPublisher: () -> LocationPublisher
    /**
     * Same shape as provideEmailOpenClient: the provider returns an action that callers must
     * invoke as a second step.
     */
    lateinit var provideFirebaseTokenRequester: () -> () -> Unit
    /**
     * Distinct from the FirebaseAnalytics built inside provideEventLogger. That one is fetched
     * from an Activity on each call, while this one is whatever the lambda that setup stores
     * returns.
     */
    lateinit var provideFirebaseAnalytics: () -> FirebaseAnalytics
    lateinit var provideAlarmSettingsOpener: () -> AlarmSettingsOpener
    lateinit var provideAlarmUtils: () -> AlarmUtils
    /**
     * These four providers back storage, QR codes, the remote API and the database. Like the
     * platform providers they are lateinit, so any code path that reaches them before setup
     * assigns them fails with UninitializedPropertyAccessException.
     */
    lateinit var providePerfectGymDataStore: () -> PerfectGymDataStore
    lateinit var providePerfectGymQrCodeUtils: () -> QrCodeUtils
    lateinit var providePerfectGymApi: () -> PerfectGymApi
    lateinit var providePerfectGymDb: () -> PerfectGymDb

    /**
     * Starts as provideLoggerInit and, being var, can be reassigned. Code that already fetched the
     * inner (String, LogLevel) -> Unit keeps logging through that old function. Only later reads
     * of provideLogger pick up the replacement.
     */
    var provideLogger: () -> (String, LogLevel) -> Unit = provideLoggerInit

    /**
     * Internal and val, so only code in this module can read it and nothing can replace it, unlike
     * the var logger above it. Readers get a (AppCommand) -> Unit and pass each command to that
     * function.
     */
    internal val provideAppCommandExecutor: () -> (AppCommand) -> Unit = provideAppCommandExecutorInit
    /**
     * Starts as provideApiPerformanceLoggerInit and is var. Replacing it changes the
     * FirebasePerformanceInterceptor that later readers obtain. Any interceptor already obtained
     * from the old provider stays as it was.
     */
    var provideApiPerformanceLogger: () -> FirebasePerformanceInterceptor = provideApiPerformanceLoggerInit
    /**
     * An Instant maps to a LocalDate only through a zone, so the ZoneId returned here decides
     * which calendar day a moment falls on. For example, 23:30 UTC is already the next day in a
     * zone at UTC+2.
     */
    lateinit var provideTimeZoneId: () -> ZoneId
    /**
     * A Collator orders strings by locale rules rather than by raw character codes, so under a
     * suitable locale 'é' sorts beside 'e' instead of after 'z'. It is assigned independently of
     * provideLocale, so the two can disagree if setup builds them from different locales.
     */
    lateinit var provideCollator: () -> Collator
    /**
     * Lateinit like the other data-layer providers. DelayProvider, from the same repo package, has
     * its own separate provider further down.
     */
    lateinit var provideDataRepo: () -> DataRepo
    /**
     * Returns a handler for ShowDialog values rather than a presenter object. Callers pass each
     * dialog request straight into the function this yields.
     */
    lateinit var provideDialogPresenter: () -> (ShowDialog) -> Unit
    /**
     * Independent of the app model's isNetworkAvailableS output. In dummyAppModel that output is
     * empty, so nothing from this publisher ever reaches it.
     */
    lateinit var provideNetworkStatusPublisher: () -> NetworkStatusPublisher
    /**
     * The sharer, browser, Instagram browser and integration authorizer all share the type () ->
     * (String) -> Unit. The compiler therefore cannot catch one being assigned in place of
     * another, and each inner function takes exactly one string.
     */
    lateinit var provideSharer: () -> (String) -> Unit
    lateinit var provideBrowser: () -> (String) -> Unit
    lateinit var provideInstagramBrowser: () -> (String) -> Unit
    lateinit var provideIntegrationAuthorizer: () -> (String) -> Unit


    /**
     * Each screen provider is set once, when DI initializes, to provideUiModel applied to its
     * matching *Init value. Because it is var, any one can later be replaced with another () ->
     * PGModel of the same type arguments, and only reads after the swap see the new one. Each pair
     * of type arguments ties a screen's State to its Event.
     */
    var provideActivitiesFilterModel: () -> PGModel<ActivitiesFilter.State, ActivitiesFilter.Event> = provideUiModel(provideActivitiesFilterModelInit)
    var provideActivitiesModel: () -> PGModel<Activities.State, Activities.Event> = provideUiModel(provideActivitiesModelInit)
    var provideActivityDetailsModel: () -> PGModel<ActivityDetails.State, ActivityDetails.Event> = provideUiModel(provideActivityDetailsModelInit)
    /**
     * Unlike the screen providers, the app model provider does not pass through provideUiModel. It
     * is taken straight from provideAppModelInit and typed PGAppModel rather than PGModel.
     */
    var provideAppModel: () -> PGAppModel = provideAppModelInit
    var provideBookedPtModel: () -> PGModel<BookedPersonalTrainings.State, BookedPersonalTrainings.Event> = provideUiModel(provideBookedPtModelInit)
    var provideBookPersonalTrainingsModel: () -> PGModel<BookPersonalTrainings.State, BookPersonalTrainings.Event> = provideUiModel(provideBookPersonalTrainingsModelInit)
    var provideBottomBarModel: () -> PGModel<BottomBar.State, BottomBar.Event> = provideUiModel(provideBottomBarModelInit)
    /**
     * Yields a JoinGame model, the same screen type as provideCompetitionJoinModel, but from its
     * own *Init value.
     */
    var provideChallengeJoinModel: () -> PGModel<JoinGame.State, JoinGame.Event> = provideUiModel(provideChallengeJoinModelInit)
    var provideChallengeModel: () -> PGModel<Challenge.State, Challenge.Event> = provideUiModel(provideChallengeModelInit)
    var provideCheckInQrCodeModel: () -> PGModel<CheckInQrCode.State, CheckInQrCode.Event> = provideUiModel(provideCheckInQrCodeModelInit)
    var provideCheckInSelectionModel: () -> PGModel<CheckInSelection.State, CheckInSelection.Event> = provideUiModel(provideCheckInSelectionModelInit)
    /**
     * Fully qualified because com.talsatro.perfectgym.data.ClassesDetails is imported under the
     * short name. Writing ClassesDetails alone would resolve to that data type, not to this
     * screen's State and Event.
     */
    var provideClassesDetailsModel: () -> PGModel<com.talsatro.perfectgym.classes.details.ClassesDetails.State, com.talsatro.perfectgym.classes.details.ClassesDetails.Event> = provideUiModel(provideClassesDetailsModelInit)
    /**
     * Fully qualified for the same reason: the short name ClassesFilter already refers to the
     * imported com.talsatro.perfectgym.data.ClassesFilter.
     */
    var provideClassesFilterModel: () -> PGModel<com.talsatro.perfectgym.classes.filter.ClassesFilter.State, com.talsatro.perfectgym.classes.filter.ClassesFilter.Event> = provideUiModel(provideClassesFilterModelInit)
    var provideClassesModel: () -> PGModel<Classes.State, Classes.Event> = provideUiModel(provideClassesModelInit)
    var provideClassesParticipantsModel: () -> PGModel<ClassesParticipants.State, ClassesParticipants.Event> = provideUiModel(provideClassesParticipantsModelInit)
    var provideClassReminderModel: () -> PGModel<ClassReminder.State, ClassReminder.Event> = provideUiModel(provideClassReminderModelInit)
    var provideClubDetailsModel: () -> PGModel<ClubDetailsUi.State, ClubDetailsUi.Event> = provideUiModel(provideClubDetailsModelInit)
    /**
     * Star-projected, unlike the typed providers around it. A caller learns nothing of the model's
     * State and Event types from this property, so it cannot read typed states or send typed
     * events without a cast.
     */
    var provideClubGameDetailModel: () -> PGModel<*, *> = provideUiModel(provideClubGameDetailModelInit)
    var provideClubGamesModel: () -> PGModel<ClubGames.State, ClubGames.Event> = provideUiModel(provideClubGamesModelInit)
    var provideClubsFilterModel: () -> PGModel<ClubsFilter.State, ClubsFilter.Event> = provideUiModel(provideClubsFilterModelInit)
    var provideClubsModel: () -> PGModel<Clubs.State, Clubs.Event> = provideUiModel(provideClubsModelInit)
    var provideCompanyUnavailableModel: () -> PGModel<CompanyUnavailable.State, CompanyUnavailable.Event> = provideUiModel(provideCompanyUnavailableModelInit)
    /**
     * Shares the JoinGame State and Event types with provideChallengeJoinModel but has a separate
     * *Init value and a separate var. Replacing one of the two leaves the other untouched.
     */
    var provideCompetitionJoinModel: () -> PGModel<JoinGame.State, JoinGame.Event> = provideUiModel(provideCompetitionJoinModelInit)
    var provideCompetitionModel: () -> PGModel<Competition.State, Competition.Event> = provideUiModel(provideCompetitionModelInit)
    var provideContractDetailsModel: () -> PGModel<ContractDetails.State, ContractDetails.Event> = provideUiModel(provideContractDetailsModelInit)
    var provideContractsModel: () -> PGModel<Contracts.State, Contracts.Event> = provideUiModel(provideContractsModelInit)
    var provideEditProfileModel: () -> PGModel<EditProfile.State, EditProfile.Event> = provideUiModel(provideEditProfileModelInit)
    var provideEmailModel: () -> PGModel<Login.State, Login.Event> = provideUiModel(provideEmailModelInit)
    var provideFilterClubModel: () -> PGModel<FilterClub.State, FilterClub.Event> = provideUiModel(provideFilterClubModelInit)
    var provideFindMembershipCompaniesModel: () -> PGModel<FindMembershipCompanies.State, FindMembershipCompanies.Event> = provideUiModel(provideFindMembershipCompaniesModelInit)
    var provideFindMembershipConfirmEmailModel: () -> PGModel<FindMembershipConfirmEmail.State, FindMembershipConfirmEmail.Event> = provideUiModel(provideFindMembershipConfirmEmailModelInit)
    var provideFindMembershipEmailModel: () -> PGModel<FindMembershipEmail.State, FindMembershipEmail.Event> = provideUiModel(provideFindMembershipEmailModelInit)
    /**
     * Star-projected like provideClubGameDetailModel, with the same consequence: typed use of the
     * model needs a cast.
     */
    var provideFullscreenPhotoModel: () -> PGModel<*, *> = provideUiModel(provideFullscreenPhotoModelInit)
    var provideGoalModel: () -> PGModel<Goal.State, Goal.Event> = provideUiModel(provideGoalModelInit)
    var provideGoalWizardModel: () -> PGModel<GoalWizard.State, GoalWizard.Event> = provideUiModel(provideGoalWizardModelInit)
    var provideHomeModel: () -> PGModel<Home.State, Home.Event> = provideUiModel(provideHomeModelInit)
    var provideIntegrationDetailsModel: () -> PGModel<IntegrationDetails.State, IntegrationDetails.Event> = provideUiModel(provideIntegrationDetailsModelInit)
    var provideIntegrationsModel: () -> PGModel<Integrations.State, Integrations.Event> = provideUiModel(provideIntegrationsModelInit)
    var provideMapModel: () -> PGModel<Map.State, Map.Event> = provideUiModel(provideMapModelInit)
    var provideMembershipBarModel: () -> PGModel<MembershipBar.State, MembershipBar.Event> = provideUiModel(provideMembershipBarModelInit)
    var provideMembershipModel: () -> PGModel<Membership.State, Membership.Event> = provideUiModel(provideMembershipModelInit)
    var provideNoPasswordModel: () -> PGModel<NoPassword.State, NoPassword.Event> = provideUiModel(provideNoPasswordModelInit)
    var provideNotificationDetailsModel: () -> PGModel<NotificationDetails.State, NotificationDetails.Event> = provideUiModel(provideNotificationDetailsModelInit)
    var provideNotificationsHistoryModel: () -> PGModel<Notifications.State, Notifications.Event> = provideUiModel(provideNotificationsHistoryModelInit)
    var provideNotificationsSettingsModel: () -> PGModel<NotificationsSettings.State, NotificationsSettings.Event> = provideUiModel(provideNotificationsSettingsModelInit)
    var provideOpeningHoursModel: () -> PGModel<OpeningHours.State, OpeningHours.Event> = provideUiModel(provideOpeningHoursModelInit)
    var providePasswordModel: () -> PGModel<Password.State, Password.Event> = provideUiModel(providePasswordModelInit)
    var providePerfectScoreModel: () -> PGModel<PerfectScore.State, PerfectScore.Event> = provideUiModel(providePerfectScoreModelInit)
    var providePrivacySettingsModel: () -> PGModel<PrivacySettings.State, PrivacySettings.Event> = provideUiModel(providePrivacySettingsModelInit)
    var provideProductsModel: () -> PGModel<Products.State, Products.Event> = provideUiModel(provideProductsModelInit)
    var provideProfileModel: () -> PGModel<Profile.State, Profile.Event> = provideUiModel(provideProfileModelInit)
    var providePtTrainersFilterModel: () -> PGModel<PtTrainersFilter.State, PtTrainersFilter.Event> = provideUiModel(providePtTrainersFilterModelInit)
    var providePtTrainersModel: () -> PGModel<PtTrainers.State, PtTrainers.Event> = provideUiModel(providePtTrainersModelInit)
    var provideReferralPrizeDetailsModel: () -> PGModel<ReferralPrizeDetails.State, ReferralPrizeDetails.Event> = provideUiModel(provideReferralPrizeDetailsModelInit)
    var provideReferralsModel: () -> PGModel<Referrals.State, Referrals.Event> = provideUiModel(provideReferralsModelInit)
    var provideRegistrationModel: () -> PGModel<Registration.State, Registration.Event> = provideUiModel(provideRegistrationModelInit)
    var provideRateClassModel: () -> PGModel<RateClass.State, RateClass.Event> = provideUiModel(provideRateClassModelInit)
    var provideResetPasswordModel: () -> PGModel<ResetPassword.State, ResetPassword.Event> = provideUiModel(provideResetPasswordModelInit)
    var provideResetPasswordSuccessModel: () -> PGModel<ResetPasswordSuccess.State, ResetPasswordSuccess.Event> = provideUiModel(provideResetPasswordSuccessModelInit)
    /**
     * The settings screen uses the standalone types SettingsScreenState and SettingsEvent instead
     * of nested State and Event like the other screens. Any replacement provider must use those
     * same two types.
     */
    var provideSettingsModel: () -> PGModel<SettingsScreenState, SettingsEvent> = provideUiModel(provideSettingsModelInit)
    var provideTrainerDetailsModel: () -> PGModel<TrainerDetails.State, TrainerDetails.Event> = provideUiModel(provideTrainerDetailsModelInit)
    var provideTrainerModel: () -> PGModel<Trainer.State, Trainer.Event> = provideUiModel(provideTrainerModelInit)
    var provideWelcomeModel: () -> PGModel<Welcome.State, Welcome.Event> = provideUiModel(provideWelcomeModelInit)

    /**
     * Lateinit again. The screen providers above are usable as soon as DI initializes, whereas
     * these need setup code to run first.
     */
    lateinit var provideAppEvaluator: () -> AppEvaluator
    lateinit var provideAppUpdateProvider: () -> AppUpdateProvider

    /**
     * Permissions come in two separate providers, and both must be assigned.
     */
    lateinit var providePermissionsPublisher: () -> PermissionsPublisher
    /**
     * The requester takes the list of permissions to ask for and returns Unit, so it gives back no
     * outcome itself.
     */
    lateinit var providePermissionsRequester: () -> (List<Permission>) -> Unit

    /**
     * Same split as for permissions: this requester takes a PhotoSource and returns Unit, and
     * PhotosPublisher comes from its own provider. dummyAppModel's pickedPhotoS output is empty
     * whatever either of them does.
     */
    lateinit var providePhotoRequester: () -> (PhotoSource) -> Unit
    lateinit var providePhotosPublisher: () -> PhotosPublisher

    /**
     * Lateinit and independent of provideAlarmUtils and provideAlarmSettingsOpener, so all three
     * must be assigned on their own.
     */
    lateinit var provideReminderManager: () -> ReminderManager

    /**
     * Lateinit, and reading it before assignment throws like the other providers.
     */
    lateinit var provideDelayProvider: () -> DelayProvider

    lateinit var provideConfig: () -> Config

    /**
     * Not cached: every read of config calls provideConfig() again. It throws until provideConfig
     * is assigned, and if the provider builds a fresh Config each time, every access sees a new
     * object.
     */
    val config: Config
        get() = provideConfig()

    /**
     * Gives access to the Application from anywhere that can reach DI, once setup has assigned it.
     * provideEventLogger, by contrast, needs an Activity passed on each call.
     */
    lateinit var provideApplication: () -> Application
    /**
     * There are two notifier providers. This one yields a plain (String) -> Unit, while
     * provideBoxNotifier yields a Notifier object, and each is assigned independently.
     */
    lateinit var provideNotifier: () -> (String) -> Unit
    lateinit var provideBoxNotifier: () -> Notifier
    lateinit var provideAlertPresenter: () -> AlertPresenter
    /**
     * Returns a function taking a Screen and two Booleans. The flags are positional and unnamed,
     * so swapping them at a call site still compiles.
     */
    lateinit var provideNavigator: () -> (Screen, Boolean, Boolean) -> Unit

    /**
     * Read as a function, so each read runs the provider again and may rebuild the header string.
     */
    lateinit var provideUserAgentHeader: () -> String
    /**
     * Locale, Collator and Translator each come from a separate provider, and nothing in DI
     * derives one from another.
     */
    lateinit var provideLocale: () -> Locale
    lateinit var provideTranslator: () -> Translator
    /**
     * Same pattern as config: translate calls provideTranslator() on every read and throws until
     * that provider is assigned.
     */
    val translate: Translator
        get() = provideTranslator()

    /**
     * realAppModelInit runs on first access and its result is reused afterwards. Kotlin's default
     * lazy is synchronized, so concurrent first reads still run the initializer once. If
     * realAppModelInit throws, the next access tries again. Being internal, the concrete
     * PGAppModelImpl is reachable only inside this module.
     */
    internal val realAppModel: PGAppModelImpl by lazy { realAppModelInit() }

    // App model whose outputs never emit and whose relays are never observed.
    val dummyAppModel: PGAppModel = object : PGAppModel {
        // Every stream is Observable.empty(), which completes as soon as it is subscribed.
        // Subscribers get onComplete with no items, and any combineLatest over one of these
        // streams also completes without a value. The object is built eagerly with DI, unlike
        // realAppModel.
        override val output = AppModelOutput(
            account = AccountAppOutput(
                userAccountS = Observable.empty(),
                activeRemoteAccountsS = Observable.empty(),
                selectedRemoteAccountS = Observable.empty(),
                allRemoteAccountsS = Observable.empty(),
                updateAccountInProgressS = Observable.empty(),
                selectRemoteAccountInProgressS = Observable.empty(),
                contractsS = Observable.empty(),
                selectedContractIdS = Observable.empty(),
                pickedPhotoS = Observable.empty(),
                refreshRemoteAccountsInProgressS = Observable.empty(),
                discoverRemoteAccountInProgressS = Observable.empty(),
                discoverRemoteAccountResultS = Observable.empty(),
                findMembershipProvidedEmailS = Observable.empty(),
                selectedRemoteAccountChangedS = Observable.empty(),
                contractChargeS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            activities = ActivitiesAppOutput(
                currentListS = Observable.empty(),
                currentFilterS = Observable.empty(),
                selectedActivityS = Observable.empty(),
                deleteActivityInProgressS = Observable.empty(),
                deleteActivityFailureS = Observable.empty(),
                dbChangedS = Observable.empty()
            ),
            auth = AuthAppOutput(
                authInProgressS = Observable.empty(),
                providedEmailS = Observable.empty(),
                providedPasswordS = Observable.empty(),
                isFacebookLoginS = Observable.empty(),
                emailErrorS = Observable.empty()
            ),
            appType = AppTypeAppOutput(
                isUniversalS = Observable.empty()
            ),
            bookedPt = BookedPtAppOutput(
                upcomingBookedTrainingS = Observable.empty(),
                isBusyS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            buyContract = BuyContractAppOutput(
                isPurchaseAvailableS = Observable.empty(),
                isBusyS = Observable.empty()
            ),
            buyProducts = BuyProductsAppOutput(
                pendingOrdersS = Observable.empty(),
                isBusyS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            checkIn = CheckInAppOutput(
                selectedClubIdS = Observable.empty(),
                generateQrCodeInProgressS = Observable.empty(),
                qrCodeDataS = Observable.empty()
            ),
            chooseClub = ChooseClubAppOutput(
                selectedClubForShoppingS = Observable.empty(),
                selectedClubForPersonalTrainingS = Observable.empty()
            ),
            classes = ClassesAppOutput(
                currentListS = Observable.empty(),
                currentFilterS = Observable.empty(),
                selectedClassS = Observable.empty(),
                selectedClassesParticipantsS = Observable.empty(),
                upcomingS = Observable.empty(),
                classesToRateS = Observable.empty(),
                dbChangeS = Observable.empty(),
                failureS = Observable.empty(),
                bookingInProgressS = Observable.empty(),
                lastBookingResultS = Observable.empty(),
                bookingsS = Observable.empty(),
                isLoadingClassesS = Observable.empty(),
                daysWithClassesS = Observable.empty(),
                daysWithBookedClassesS = Observable.empty()
            ),
            classReminders = ClassRemindersAppOutput(
                failureS = Observable.empty(),
                isAlarmPermissionGranted = Observable.empty()
            ),
            clubGames = ClubGamesAppOutput(
                activeChallenges = Observable.empty(),
                availableChallenges = Observable.empty(),
                pastChallenges = Observable.empty(),
                challengeDetails = Observable.empty(),
                dropChallengeInProgressS = Observable.empty(),
                joinGameInProgressS = Observable.empty(),
                competitions = Observable.empty(),
                competitionDetails = Observable.empty(),
                leaveCompetitionInProgressS = Observable.empty(),
                competitionJoinDetails = Observable.empty(),
                competitionJoinId = Observable.empty(),
                rankingCompetition = Observable.empty(),
                clubGameType = Observable.empty()
            ),
            clubs = ClubsAppOutput(
                currentFullListS = Observable.empty(),
                currentMapListS = Observable.empty(),
                currentMyMembershipListS = Observable.empty(),
                currentFilterS = Observable.empty(),
                currentFilteredListS = Observable.empty(),
                currentFilteredMapVisibleListS = Observable.empty(),
                selectedClubDetailsS = Observable.empty(),
                homeClubDetailsS = Observable.empty(),
                selectedPhotoUrlS = Observable.empty(),
                peopleInClubsS = Observable.empty(),
                favouriteClubS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            companies = CompaniesAppOutput(
                visibleCompaniesS = Observable.empty(),
                allCompaniesS = Observable.empty(),
                selectedCompanyS = Observable.empty()
            ),
            companyAvailable = CompanyAvailableAppOutput(
                isSelectedCompanyVisibleInUniversal = Observable.empty(),
                isSelectedCompanyActive = Observable.empty()
            ),
            contractFreeze = ContractFreezeAppOutput(
                contractFrozen = Observable.empty(),
                frozenLoading = Observable.empty()
            ),
            contractPayments = ContractPaymentsAppOutput(
                charges = Observable.empty(),
                paymentsLoading = Observable.empty()
            ),
            discountedPrices = DiscountedPricesAppOutput(
                discountedPrices = Observable.empty(),
                discountedPricesLoading = Observable.empty()
            ),
            favouriteClasses = FavouriteClassesAppOutput(
                favouriteClassIdsS = Observable.empty(),
                isBusyS = Observable.empty(),
                refreshClassesS = Observable.empty()
            ),
            favourites = FavouritesSettingsAppOutput(
                settingsS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            goal = GoalAppOutput(
                goalS = Observable.empty(),
                trackingServicesS = Observable.empty(),
                goalInProgressS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            homeClub = HomeClubAppOutput(
                homeClubInfo = Observable.empty()
            ),
            integrations = IntegrationsAppOutput(
                trackingServicesS = Observable.empty(),
                selectedTrackingServiceS = Observable.empty(),
                requestTokenInProgressS = Observable.empty(),
                connectIntegrationInProgressS = Observable.empty(),
                disconnectIntegrationInProgressS = Observable.empty(),
                switchConfigurationInProgressS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            notifications = NotificationsHistoryAppOutput(
                notificationsS = Observable.empty(),
                selectedNotificationS = Observable.empty(),
                dbChangeS = Observable.empty(),
                isBusyS = Observable.empty(),
                newNotificationsS = Observable.empty()
            ),
            onlineJoin = OnlineJoinAppModelOutput(
                onlineJoinS = Observable.empty(),
                dialogDisplayS = Observable.empty()
            ),
            perfectScore = PerfectScoreAppOutput(
                levelsS = Observable.empty(),
                currentMonthScore = Observable.empty(),
                currentLevelS = Observable.empty(),
                settingsS = Observable.empty(),
                isBusyS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            personalTrainings = PtAppOutput(
                personalTrainingSlotsS = Observable.empty(),
                personalTrainingsSlotsOfStartTimeS = Observable.empty(),
                lastBookingResultS = Observable.empty(),
                lastCancellingResultS = Observable.empty(),
                isPtLoadingInProgressS = Observable.empty(),
                isBookingInProgressS = Observable.empty(),
                isCancellingInProgressS = Observable.empty()
            ),
            products = ProductsAppOutput(
                boughtProductsS = Observable.empty(),
                isBusyS = Observable.empty(),
                dbChangeS = Observable.empty(),
                catalogS = Observable.empty(),
                productToShowS = Observable.empty()
            ),
            rateApp = RateAppAppOutput(
                dialogSettingsS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            referrals = ReferralsAppOutput(
                referralsDetailsS = Observable.empty(),
                referralPrizeIdS = Observable.empty(),
                generateReferralInProgressS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            settings = SettingsAppOutput(
                notificationsSettingsS = Observable.empty(),
                notificationsSettingsInProgressS = Observable.empty(),
                privacySettingsS = Observable.empty(),
                privacySettingsInProgressS = Observable.empty(),
                featureSettingsS = Observable.empty(),
                classReminderDialogSettingsS = Observable.empty(),
                dbChangeS = Observable.empty()
            ),
            trainers = TrainersAppOutput(
                selectedTrainerS = Observable.empty(),
                favouriteTrainersS = Observable.empty(),
                trainersInClubS = Observable.empty(),
                trainersInCompanyS = Observable.empty(),
                trainersSkillsS = Observable.empty(),
                dbChangeS = Observable.empty(),
                isBusyS = Observable.empty()
            ),
            inAppUpdate = InAppUpdateAppOutput(
                inAppUpdateAvailable = Observable.empty()
            ),
            commandS = Observable.empty(),
            currentTimeOneMinuteS = Observable.empty(),
            currentTimeTenMinutesS = Observable.empty(),
            currentTimeFifteenMinutesS = Observable.empty(),
            currentTimeOneDayS = Observable.empty(),
            failureS = Observable.empty(),
            isBusyS = Observable.empty(),
            isNetworkAvailableS = Observable.empty(),
            locationS = Observable.empty(),
            moduleS = Observable.empty(),
            showOnlineJoinPopupS = Observable.empty(),
            unitsS = Observable.empty()
        )

        // No value of type Nothing can exist, so nothing can ever be accepted into this relay. As
        // a result, states never emits anything.
        override val states = PublishRelay.create<Nothing>()
        // PublishRelay passes each accepted AppEvent only to its current subscribers and drops it
        // when there are none. Since nothing subscribes here, events sent to this model go
        // nowhere. A relay has no terminal state, so accept keeps working for as long as the model
        // lives.
        override val events = PublishRelay.create<AppEvent>()
        // There is nothing to release: the relays never terminate and the empty observables need
        // no teardown. close therefore does nothing and can be called any number of times.
        override fun close() = Unit
    }


}
