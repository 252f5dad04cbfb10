/*
 * Binds each screen's model function, plus a few app-wide factories, to a typed top-level val that
 * DI reads. A screen model takes the AppModelOutput and that screen's event stream and returns two
 * streams: its states, and the AppEvents it sends back to the app. Because these are top-level
 * vals of one file, all of them are initialized together, in textual order, the first time any one
 * is read. Their function references and lambdas run nothing until invoked.
 */
package com.talsatro.perfectgym

import android.app.Activity
import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.available.CompanyUnavailable
import com.talsatro.perfectgym.bottombar.BottomBar
import com.talsatro.perfectgym.bottombar.bottomBarModel
import com.talsatro.perfectgym.checkin.CheckInSelection
import com.talsatro.perfectgym.checkin.QrCodeData
import com.talsatro.perfectgym.checkin.checkInSelectionModel
import com.talsatro.perfectgym.checkin.qrcode.CheckInQrCode
import com.talsatro.perfectgym.checkin.qrcode.checkInQrCodeModel
import com.talsatro.perfectgym.classes.Classes
import com.talsatro.perfectgym.classes.classesModelImpl
import com.talsatro.perfectgym.classes.details.classesDetailsModelImpl
import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants
import com.talsatro.perfectgym.classes.details.participants.classesParticipantsModel
import com.talsatro.perfectgym.classes.rating.RateClass
import com.talsatro.perfectgym.classes.rating.rateClassModel
import com.talsatro.perfectgym.classes.reminder.ReminderManager
import com.talsatro.perfectgym.clubgames.ClubGames
import com.talsatro.perfectgym.clubgames.JoinGame
import com.talsatro.perfectgym.clubgames.challenge.Challenge
import com.talsatro.perfectgym.clubgames.competition.Competition
import com.talsatro.perfectgym.clubgames.challenge.challengeModel
import com.talsatro.perfectgym.clubgames.challengeJoinModel
import com.talsatro.perfectgym.clubgames.clubGamesModel
import com.talsatro.perfectgym.clubgames.competition.competitionModel
import com.talsatro.perfectgym.clubgames.competitionJoinModel
import com.talsatro.perfectgym.clubgames.detail.clubGameDetailModel
import com.talsatro.perfectgym.clubs.Clubs
import com.talsatro.perfectgym.clubs.clubsModel
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.clubs.details.OpeningHours
import com.talsatro.perfectgym.clubs.details.fullscreenPhotoModel
import com.talsatro.perfectgym.clubs.details.openingHoursModel
import com.talsatro.perfectgym.clubs.details.clubDetailsModel
import com.talsatro.perfectgym.clubs.filter.ClubsFilter
import com.talsatro.perfectgym.clubs.filter.clubsFilterModel
import com.talsatro.perfectgym.clubs.map.Map
import com.talsatro.perfectgym.clubs.map.mapModel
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
import com.talsatro.perfectgym.home.homeModel
import com.talsatro.perfectgym.home.appmodels.HomeClubAppOutput
import com.talsatro.perfectgym.home.notifications.Notifications
import com.talsatro.perfectgym.home.notifications.notificationsModel
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails
import com.talsatro.perfectgym.home.notifications.details.notificationDetailsModel
import com.talsatro.perfectgym.login.email.Login
import com.talsatro.perfectgym.login.email.emailModelImpl
import com.talsatro.perfectgym.login.noPassword.NoPassword
import com.talsatro.perfectgym.login.noPassword.noPasswordModelImpl
import com.talsatro.perfectgym.login.password.Password
import com.talsatro.perfectgym.login.password.passwordModelImpl
import com.talsatro.perfectgym.login.resetPassword.ResetPassword
import com.talsatro.perfectgym.login.resetPassword.resetPasswordModel
import com.talsatro.perfectgym.login.resetPasswordSuccess.ResetPasswordSuccess
import com.talsatro.perfectgym.login.resetPasswordSuccess.resetPasswordSuccessModel
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies
import com.talsatro.perfectgym.membership.find.companies.findMembershipCompaniesModel
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail
import com.talsatro.perfectgym.membership.find.confirm.findMembershipConfirmEmailModel
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail
import com.talsatro.perfectgym.membership.find.email.findMembershipEmailModel
import com.talsatro.perfectgym.membership.membershipModel
import com.talsatro.perfectgym.membershipbar.MembershipBar
import com.talsatro.perfectgym.membershipbar.membershipBarModel
import com.talsatro.perfectgym.onlinejoin.OnlineJoinAppModelOutput
import com.talsatro.perfectgym.profile.Profile
import com.talsatro.perfectgym.profile.activities.Activities
import com.talsatro.perfectgym.profile.activities.activitiesModelImpl
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails
import com.talsatro.perfectgym.profile.activities.details.activityDetailsModelImpl
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter
import com.talsatro.perfectgym.profile.activities.filter.activitiesFilterModel
import com.talsatro.perfectgym.profile.contracts.Contracts
import com.talsatro.perfectgym.profile.contracts.contractsModel
import com.talsatro.perfectgym.profile.contracts.details.ContractDetails
import com.talsatro.perfectgym.profile.contracts.details.contractDetailsModel
import com.talsatro.perfectgym.profile.edit.EditProfile
import com.talsatro.perfectgym.profile.edit.editProfileModelImpl
import com.talsatro.perfectgym.profile.goal.Goal
import com.talsatro.perfectgym.profile.goal.goalModelImpl
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard
import com.talsatro.perfectgym.profile.goal.wizard.goalWizardModelImpl
import com.talsatro.perfectgym.profile.integrations.Integrations
import com.talsatro.perfectgym.profile.integrations.integrationsModelImpl
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails
import com.talsatro.perfectgym.profile.integrations.details.integrationDetailsModelImpl
import com.talsatro.perfectgym.profile.perfectscore.PerfectScore
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.profile.perfectscore.perfectScoreModelImpl
import com.talsatro.perfectgym.profile.products.Products
import com.talsatro.perfectgym.profile.products.productsModel
import com.talsatro.perfectgym.profile.products.filter.FilterClub
import com.talsatro.perfectgym.profile.products.filter.filterClubModel
import com.talsatro.perfectgym.profile.profileModelImpl
import com.talsatro.perfectgym.profile.referrals.Referrals
import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails
import com.talsatro.perfectgym.profile.referrals.prizedetails.referralPrizeDetailsModelImpl
import com.talsatro.perfectgym.profile.referrals.referralsModelImpl
import com.talsatro.perfectgym.profile.settings.SettingsEvent
import com.talsatro.perfectgym.profile.settings.SettingsScreenState
import com.talsatro.perfectgym.profile.settings.settingsModel
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettings
import com.talsatro.perfectgym.profile.settings.notifications.notificationsSettingsModel
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings
import com.talsatro.perfectgym.profile.settings.privacy.privacySettingsModel
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminder
import com.talsatro.perfectgym.profile.settings.reminders.classReminderModel
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.booked.bookedPersonalTrainingsModel
import com.talsatro.perfectgym.pt.filter.PtTrainersFilter
import com.talsatro.perfectgym.pt.filter.ptTrainersFilterModel
import com.talsatro.perfectgym.pt.trainer.Trainer
import com.talsatro.perfectgym.pt.trainer.trainerModel
import com.talsatro.perfectgym.pt.trainer.trainings.BookPersonalTrainings
import com.talsatro.perfectgym.pt.trainer.trainings.bookPersonalTrainingsModel
import com.talsatro.perfectgym.pt.trainers.PtTrainers
import com.talsatro.perfectgym.pt.trainers.ptTrainersModel
import com.talsatro.perfectgym.registration.Registration
import com.talsatro.perfectgym.registration.registrationModelImpl
import com.talsatro.perfectgym.trainers.details.TrainerDetails
import com.talsatro.perfectgym.trainers.details.trainerDetailsModel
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
import com.talsatro.perfectgym.util.log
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
import com.talsatro.perfectgym.welcome.welcomeModel
import io.reactivex.Observable
import java.text.Collator
import java.util.Locale
import kotlin.Pair
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The screen models that DI wraps with provideUiModel. A screen whose model is not written yet gets
 * one state and sends nothing.
 */
private fun <S, E> noScreenModel(state: S): (AppModelOutput, Observable<E>) -> Pair<Observable<S>, Observable<AppEvent>> =
    { _, _ -> Observable.just(state) to Observable.empty() }

/**
 * Binds activitiesFilterModel; the reference compiles only while that function takes exactly
 * (AppModelOutput, Observable<ActivitiesFilter.Event>) and returns this pair.
 */
val provideActivitiesFilterModelInit: (AppModelOutput, Observable<ActivitiesFilter.Event>) -> Pair<Observable<ActivitiesFilter.State>, Observable<AppEvent>> = ::activitiesFilterModel
/**
 * The Activities list uses activitiesModelImpl: its events go in, and Activities.State values come
 * out alongside any AppEvents the model sends.
 */
val provideActivitiesModelInit: (AppModelOutput, Observable<Activities.Event>) -> Pair<Observable<Activities.State>, Observable<AppEvent>> = ::activitiesModelImpl
/**
 * activityDetailsModelImpl drives ActivityDetails; like every model here, it receives the whole
 * AppModelOutput, not a slice of it.
 */
val provideActivityDetailsModelInit: (AppModelOutput, Observable<ActivityDetails.Event>) -> Pair<Observable<ActivityDetails.State>, Observable<AppEvent>> = ::activityDetailsModelImpl
/**
 * The val's name says BookedPt, but the bound function and its Event and State types belong to
 * BookedPersonalTrainings; search by that name when changing it.
 */
val provideBookedPtModelInit: (AppModelOutput, Observable<BookedPersonalTrainings.Event>) -> Pair<Observable<BookedPersonalTrainings.State>, Observable<AppEvent>> = ::bookedPersonalTrainingsModel
/**
 * bookPersonalTrainingsModel is bound here, with the Event and State types nested in
 * BookPersonalTrainings from the pt.trainer.trainings package.
 */
val provideBookPersonalTrainingsModelInit: (AppModelOutput, Observable<BookPersonalTrainings.Event>) -> Pair<Observable<BookPersonalTrainings.State>, Observable<AppEvent>> = ::bookPersonalTrainingsModel
/**
 * The bottom bar has a model of the same shape as a screen's: events go in, and BottomBar.State
 * and AppEvents come out.
 */
val provideBottomBarModelInit: (AppModelOutput, Observable<BottomBar.Event>) -> Pair<Observable<BottomBar.State>, Observable<AppEvent>> = ::bottomBarModel
/**
 * Challenge joining uses the JoinGame Event and State types; only the bound function,
 * challengeJoinModel, sets it apart from the competition join binding below.
 */
val provideChallengeJoinModelInit: (AppModelOutput, Observable<JoinGame.Event>) -> Pair<Observable<JoinGame.State>, Observable<AppEvent>> = ::challengeJoinModel
/**
 * Challenge here is the clubgames.challenge screen type, not the imported ActiveChallenge,
 * AvailableChallenge or PastChallenge data classes.
 */
val provideChallengeModelInit: (AppModelOutput, Observable<Challenge.Event>) -> Pair<Observable<Challenge.State>, Observable<AppEvent>> = ::challengeModel
/**
 * checkInQrCodeModel feeds CheckInQrCode, whose types live in checkin.qrcode, apart from the
 * QrCodeData imported from checkin.
 */
val provideCheckInQrCodeModelInit: (AppModelOutput, Observable<CheckInQrCode.Event>) -> Pair<Observable<CheckInQrCode.State>, Observable<AppEvent>> = ::checkInQrCodeModel
/**
 * The check-in selection screen takes CheckInSelection.Event and emits CheckInSelection.State
 * through checkInSelectionModel.
 */
val provideCheckInSelectionModelInit: (AppModelOutput, Observable<CheckInSelection.Event>) -> Pair<Observable<CheckInSelection.State>, Observable<AppEvent>> = ::checkInSelectionModel
/**
 * The short name ClassesDetails in this file means the imported data class, so the screen's Event
 * and State types must be written with their full package.
 */
val provideClassesDetailsModelInit: (AppModelOutput, Observable<com.talsatro.perfectgym.classes.details.ClassesDetails.Event>) -> Pair<Observable<com.talsatro.perfectgym.classes.details.ClassesDetails.State>, Observable<AppEvent>> = ::classesDetailsModelImpl
/**
 * ClassesFilter likewise names the imported data class here, hence the full names; the value is
 * the ClassesFilterModelProvider object itself, which must implement this function type, rather
 * than a function reference.
 */
val provideClassesFilterModelInit: (AppModelOutput, Observable<com.talsatro.perfectgym.classes.filter.ClassesFilter.Event>) -> Pair<Observable<com.talsatro.perfectgym.classes.filter.ClassesFilter.State>, Observable<AppEvent>> = ClassesFilterModelProvider
/**
 * classesModelImpl runs the Classes list, taking Classes.Event and emitting Classes.State.
 */
val provideClassesModelInit: (AppModelOutput, Observable<Classes.Event>) -> Pair<Observable<Classes.State>, Observable<AppEvent>> = ::classesModelImpl
/**
 * The participants list of a class uses classesParticipantsModel, from
 * classes.details.participants.
 */
val provideClassesParticipantsModelInit: (AppModelOutput, Observable<ClassesParticipants.Event>) -> Pair<Observable<ClassesParticipants.State>, Observable<AppEvent>> = ::classesParticipantsModel
/**
 * ClassReminder is the screen type from profile.settings.reminders, separate from ReminderManager
 * and from the DbClassReminderDialogSettings data class.
 */
val provideClassReminderModelInit: (AppModelOutput, Observable<ClassReminder.Event>) -> Pair<Observable<ClassReminder.State>, Observable<AppEvent>> = ::classReminderModel
/**
 * The screen type is ClubDetailsUi, so it does not clash with the imported data class ClubDetails;
 * clubDetailsModel supplies its states.
 */
val provideClubDetailsModelInit: (AppModelOutput, Observable<ClubDetailsUi.Event>) -> Pair<Observable<ClubDetailsUi.State>, Observable<AppEvent>> = ::clubDetailsModel
/**
 * Takes Unit events, which carry nothing but their arrival, and emits an Optional pair of
 * ClubGameDetailType and String instead of a State class.
 */
val provideClubGameDetailModelInit: (AppModelOutput, Observable<Unit>) -> Pair<Observable<Optional<Pair<ClubGameDetailType, String>>>, Observable<AppEvent>> = ::clubGameDetailModel
/**
 * clubGamesModel backs ClubGames, whose Event and State types are separate from JoinGame's.
 */
val provideClubGamesModelInit: (AppModelOutput, Observable<ClubGames.Event>) -> Pair<Observable<ClubGames.State>, Observable<AppEvent>> = ::clubGamesModel
/**
 * ClubsFilter from clubs.filter is the screen; the imported ClubsFilterType from data is a
 * different type.
 */
val provideClubsFilterModelInit: (AppModelOutput, Observable<ClubsFilter.Event>) -> Pair<Observable<ClubsFilter.State>, Observable<AppEvent>> = ::clubsFilterModel
/**
 * clubsModel serves the Clubs list, taking Clubs.Event and emitting Clubs.State.
 */
val provideClubsModelInit: (AppModelOutput, Observable<Clubs.Event>) -> Pair<Observable<Clubs.State>, Observable<AppEvent>> = ::clubsModel
/**
 * Has no real model: every subscriber to the state stream gets the same single
 * CompanyUnavailable.State, created once when this file initializes, and then completion. The
 * events are ignored, and no AppEvent is ever sent.
 */
val provideCompanyUnavailableModelInit: (AppModelOutput, Observable<CompanyUnavailable.Event>) -> Pair<Observable<CompanyUnavailable.State>, Observable<AppEvent>> = noScreenModel(CompanyUnavailable.State())
/**
 * Competition joining shares JoinGame.Event and JoinGame.State with challenge joining;
 * competitionJoinModel is the only difference.
 */
val provideCompetitionJoinModelInit: (AppModelOutput, Observable<JoinGame.Event>) -> Pair<Observable<JoinGame.State>, Observable<AppEvent>> = ::competitionJoinModel
/**
 * Competition is the clubgames.competition screen type, not the DbCompetition or
 * CompetitionDetails data classes.
 */
val provideCompetitionModelInit: (AppModelOutput, Observable<Competition.Event>) -> Pair<Observable<Competition.State>, Observable<AppEvent>> = ::competitionModel
/**
 * contractDetailsModel drives ContractDetails, the detail screen under profile.contracts.
 */
val provideContractDetailsModelInit: (AppModelOutput, Observable<ContractDetails.Event>) -> Pair<Observable<ContractDetails.State>, Observable<AppEvent>> = ::contractDetailsModel
/**
 * The contracts list under profile is bound to contractsModel.
 */
val provideContractsModelInit: (AppModelOutput, Observable<Contracts.Event>) -> Pair<Observable<Contracts.State>, Observable<AppEvent>> = ::contractsModel
/**
 * editProfileModelImpl backs EditProfile; changing that function's parameters or return type
 * breaks this line at compile time.
 */
val provideEditProfileModelInit: (AppModelOutput, Observable<EditProfile.Event>) -> Pair<Observable<EditProfile.State>, Observable<AppEvent>> = ::editProfileModelImpl
/**
 * The val's name says Email, but the types are Login's, from login.email: emailModelImpl takes
 * Login.Event and emits Login.State.
 */
val provideEmailModelInit: (AppModelOutput, Observable<Login.Event>) -> Pair<Observable<Login.State>, Observable<AppEvent>> = ::emailModelImpl
/**
 * FilterClub comes from profile.products.filter and is a different type from ClubsFilter above.
 */
val provideFilterClubModelInit: (AppModelOutput, Observable<FilterClub.Event>) -> Pair<Observable<FilterClub.State>, Observable<AppEvent>> = ::filterClubModel
/**
 * findMembershipCompaniesModel serves FindMembershipCompanies, one of three find-membership
 * screens bound here.
 */
val provideFindMembershipCompaniesModelInit: (AppModelOutput, Observable<FindMembershipCompanies.Event>) -> Pair<Observable<FindMembershipCompanies.State>, Observable<AppEvent>> = ::findMembershipCompaniesModel
/**
 * findMembershipConfirmEmailModel serves FindMembershipConfirmEmail from membership.find.confirm.
 */
val provideFindMembershipConfirmEmailModelInit: (AppModelOutput, Observable<FindMembershipConfirmEmail.Event>) -> Pair<Observable<FindMembershipConfirmEmail.State>, Observable<AppEvent>> = ::findMembershipConfirmEmailModel
/**
 * findMembershipEmailModel serves FindMembershipEmail from membership.find.email.
 */
val provideFindMembershipEmailModelInit: (AppModelOutput, Observable<FindMembershipEmail.Event>) -> Pair<Observable<FindMembershipEmail.State>, Observable<AppEvent>> = ::findMembershipEmailModel
/**
 * Like the club game detail binding, this one takes bare Unit events; its state is an Optional
 * String rather than a State class, so an empty Optional is a valid emission.
 */
val provideFullscreenPhotoModelInit: (AppModelOutput, Observable<Unit>) -> Pair<Observable<Optional<String>>, Observable<AppEvent>> = ::fullscreenPhotoModel
/**
 * goalModelImpl drives the Goal screen under profile.goal.
 */
val provideGoalModelInit: (AppModelOutput, Observable<Goal.Event>) -> Pair<Observable<Goal.State>, Observable<AppEvent>> = ::goalModelImpl
/**
 * The goal wizard under profile.goal.wizard has its own model, goalWizardModelImpl.
 */
val provideGoalWizardModelInit: (AppModelOutput, Observable<GoalWizard.Event>) -> Pair<Observable<GoalWizard.State>, Observable<AppEvent>> = ::goalWizardModelImpl
/**
 * homeModel supplies Home.State; HomeClubAppOutput is also imported, but it is not part of this
 * binding's type.
 */
val provideHomeModelInit: (AppModelOutput, Observable<Home.Event>) -> Pair<Observable<Home.State>, Observable<AppEvent>> = ::homeModel
/**
 * integrationDetailsModelImpl backs IntegrationDetails under profile.integrations.details.
 */
val provideIntegrationDetailsModelInit: (AppModelOutput, Observable<IntegrationDetails.Event>) -> Pair<Observable<IntegrationDetails.State>, Observable<AppEvent>> = ::integrationDetailsModelImpl
/**
 * integrationsModelImpl backs the Integrations list under profile.integrations.
 */
val provideIntegrationsModelInit: (AppModelOutput, Observable<Integrations.Event>) -> Pair<Observable<Integrations.State>, Observable<AppEvent>> = ::integrationsModelImpl
/**
 * Map is the imported clubs.map screen type; an explicit import takes precedence over Kotlin's
 * default kotlin.collections.Map, so Map anywhere in this file means the screen.
 */
val provideMapModelInit: (AppModelOutput, Observable<Map.Event>) -> Pair<Observable<Map.State>, Observable<AppEvent>> = ::mapModel
/**
 * Like the bottom bar, the membership bar has a screen-shaped model, membershipBarModel.
 */
val provideMembershipBarModelInit: (AppModelOutput, Observable<MembershipBar.Event>) -> Pair<Observable<MembershipBar.State>, Observable<AppEvent>> = ::membershipBarModel
/**
 * membershipModel serves Membership, while the find-membership screens above each have their own
 * models.
 */
val provideMembershipModelInit: (AppModelOutput, Observable<Membership.Event>) -> Pair<Observable<Membership.State>, Observable<AppEvent>> = ::membershipModel
/**
 * noPasswordModelImpl backs NoPassword from login.noPassword.
 */
val provideNoPasswordModelInit: (AppModelOutput, Observable<NoPassword.Event>) -> Pair<Observable<NoPassword.State>, Observable<AppEvent>> = ::noPasswordModelImpl
/**
 * notificationDetailsModel drives NotificationDetails under home.notifications.details.
 */
val provideNotificationDetailsModelInit: (AppModelOutput, Observable<NotificationDetails.Event>) -> Pair<Observable<NotificationDetails.State>, Observable<AppEvent>> = ::notificationDetailsModel
/**
 * The val's name says history, but it is bound to notificationsModel with the Notifications
 * screen's Event and State types.
 */
val provideNotificationsHistoryModelInit: (AppModelOutput, Observable<Notifications.Event>) -> Pair<Observable<Notifications.State>, Observable<AppEvent>> = ::notificationsModel
/**
 * The notification settings screen under profile.settings.notifications uses
 * notificationsSettingsModel, not notificationsModel.
 */
val provideNotificationsSettingsModelInit: (AppModelOutput, Observable<NotificationsSettings.Event>) -> Pair<Observable<NotificationsSettings.State>, Observable<AppEvent>> = ::notificationsSettingsModel
/**
 * openingHoursModel serves OpeningHours, which sits in clubs.details beside the club details
 * screen.
 */
val provideOpeningHoursModelInit: (AppModelOutput, Observable<OpeningHours.Event>) -> Pair<Observable<OpeningHours.State>, Observable<AppEvent>> = ::openingHoursModel
/**
 * passwordModelImpl backs Password from login.password.
 */
val providePasswordModelInit: (AppModelOutput, Observable<Password.Event>) -> Pair<Observable<Password.State>, Observable<AppEvent>> = ::passwordModelImpl
/**
 * perfectScoreModelImpl drives PerfectScore; PerfectScoreLevelType is imported alongside, but it
 * is not in this binding's type.
 */
val providePerfectScoreModelInit: (AppModelOutput, Observable<PerfectScore.Event>) -> Pair<Observable<PerfectScore.State>, Observable<AppEvent>> = ::perfectScoreModelImpl
/**
 * privacySettingsModel serves PrivacySettings under profile.settings.privacy.
 */
val providePrivacySettingsModelInit: (AppModelOutput, Observable<PrivacySettings.Event>) -> Pair<Observable<PrivacySettings.State>, Observable<AppEvent>> = ::privacySettingsModel
/**
 * productsModel backs Products under profile.products, and its club filter is bound separately
 * above.
 */
val provideProductsModelInit: (AppModelOutput, Observable<Products.Event>) -> Pair<Observable<Products.State>, Observable<AppEvent>> = ::productsModel
/**
 * profileModelImpl serves Profile, whose package is the parent of many screens bound here.
 */
val provideProfileModelInit: (AppModelOutput, Observable<Profile.Event>) -> Pair<Observable<Profile.State>, Observable<AppEvent>> = ::profileModelImpl
/**
 * ptTrainersFilterModel backs PtTrainersFilter from pt.filter.
 */
val providePtTrainersFilterModelInit: (AppModelOutput, Observable<PtTrainersFilter.Event>) -> Pair<Observable<PtTrainersFilter.State>, Observable<AppEvent>> = ::ptTrainersFilterModel
/**
 * ptTrainersModel backs the PtTrainers list from pt.trainers.
 */
val providePtTrainersModelInit: (AppModelOutput, Observable<PtTrainers.Event>) -> Pair<Observable<PtTrainers.State>, Observable<AppEvent>> = ::ptTrainersModel
/**
 * referralPrizeDetailsModelImpl serves ReferralPrizeDetails under profile.referrals.prizedetails.
 */
val provideReferralPrizeDetailsModelInit: (AppModelOutput, Observable<ReferralPrizeDetails.Event>) -> Pair<Observable<ReferralPrizeDetails.State>, Observable<AppEvent>> = ::referralPrizeDetailsModelImpl
/**
 * referralsModelImpl serves Referrals under profile.referrals.
 */
val provideReferralsModelInit: (AppModelOutput, Observable<Referrals.Event>) -> Pair<Observable<Referrals.State>, Observable<AppEvent>> = ::referralsModelImpl
/**
 * registrationModelImpl backs Registration.
 */
val provideRegistrationModelInit: (AppModelOutput, Observable<Registration.Event>) -> Pair<Observable<Registration.State>, Observable<AppEvent>> = ::registrationModelImpl
/**
 * rateClassModel backs RateClass from classes.rating.
 */
val provideRateClassModelInit: (AppModelOutput, Observable<RateClass.Event>) -> Pair<Observable<RateClass.State>, Observable<AppEvent>> = ::rateClassModel
/**
 * resetPasswordModel backs ResetPassword from login.resetPassword.
 */
val provideResetPasswordModelInit: (AppModelOutput, Observable<ResetPassword.Event>) -> Pair<Observable<ResetPassword.State>, Observable<AppEvent>> = ::resetPasswordModel
/**
 * ResetPasswordSuccess has its own model, resetPasswordSuccessModel, apart from the reset screen
 * above.
 */
val provideResetPasswordSuccessModelInit: (AppModelOutput, Observable<ResetPasswordSuccess.Event>) -> Pair<Observable<ResetPasswordSuccess.State>, Observable<AppEvent>> = ::resetPasswordSuccessModel
/**
 * Settings breaks the nested naming: its types are the top-level SettingsEvent and
 * SettingsScreenState from profile.settings.
 */
val provideSettingsModelInit: (AppModelOutput, Observable<SettingsEvent>) -> Pair<Observable<SettingsScreenState>, Observable<AppEvent>> = ::settingsModel
/**
 * trainerDetailsModel serves TrainerDetails from trainers.details, which is a different screen
 * from the pt.trainer Trainer below.
 */
val provideTrainerDetailsModelInit: (AppModelOutput, Observable<TrainerDetails.Event>) -> Pair<Observable<TrainerDetails.State>, Observable<AppEvent>> = ::trainerDetailsModel
/**
 * Trainer here is the pt.trainer screen type, not the DbTrainer data class.
 */
val provideTrainerModelInit: (AppModelOutput, Observable<Trainer.Event>) -> Pair<Observable<Trainer.State>, Observable<AppEvent>> = ::trainerModel
/**
 * welcomeModel backs Welcome.
 */
val provideWelcomeModelInit: (AppModelOutput, Observable<Welcome.Event>) -> Pair<Observable<Welcome.State>, Observable<AppEvent>> = ::welcomeModel

/**
 * The outer lambda is the init; each call returns a new logger lambda that forwards the message
 * and level to log and holds no state of its own.
 */
val provideLoggerInit: () -> (String, LogLevel) -> Unit = { { message, level -> log(message, level) } }
/**
 * AppCommandExecutorProvider is itself an object of this function type; calling it yields the
 * function that AppCommands are passed to.
 */
val provideAppCommandExecutorInit: () -> (AppCommand) -> Unit = AppCommandExecutorProvider
/**
 * Each call of this init calls provideFirebaseApiPerformanceLogger again, so whether callers share
 * one interceptor depends on that function.
 */
val provideApiPerformanceLoggerInit: () -> FirebasePerformanceInterceptor = ::provideFirebaseApiPerformanceLogger
/**
 * DI.realAppModel is read when the lambda runs, not when this file initializes, so reading this
 * val does not build the app model.
 */
val provideAppModelInit: () -> PGAppModel = { DI.realAppModel }
/**
 * RealAppModelProvider is used as the init itself and yields the concrete PGAppModelImpl, while
 * provideAppModelInit above hands out the PGAppModel type.
 */
val realAppModelInit: () -> PGAppModelImpl = RealAppModelProvider
