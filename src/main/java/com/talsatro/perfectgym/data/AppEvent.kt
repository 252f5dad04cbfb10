/*
 * Defines the closed set of events the app model consumes, as a tree of sealed classes rooted at
 * AppEvent, with User split further into one sealed group per feature. Every level is sealed, so a
 * when over any branch can be exhaustive. A nested event is also an instance of each enclosing
 * class, so a stream narrowed to an outer group also receives everything below it. Events with
 * data are data classes compared by value, and events without data are objects, each a single
 * shared instance.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.PermissionChange
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.PhotoSource

import org.threeten.bp.LocalDate

import java.io.File

/**
 * Everything the app model reacts to: System events come from Android and the app itself, User
 * events from the screens. The groups are sealed classes so a stream can be narrowed to one of them.
 */
sealed class AppEvent {

    /**
     * System has eleven direct cases, so a when over System is exhaustive with exactly those
     * eleven branches or with an else.
     */
    sealed class System : AppEvent() {
        data class Lifecycle(val screen: Screen, val type: LifecycleCallbackType) : System()
        data class PermissionUpdate(val change: PermissionChange) : System()
        data class LocationUpdate(val location: Location) : System()
        /**
         * Carries only the new availability, not the previous one, so a consumer that needs to
         * detect a change must compare successive values itself.
         */
        data class NetworkStatusUpdate(val isAvailable: Boolean) : System()
        data class PhotoPicked(val photo: Photo) : System()
        /**
         * Carries no reason for the failure; every emission is the same object instance.
         */
        object PhotoPickingError : System()
        /**
         * The token is nullable, so consumers must handle an event that reports no token.
         */
        data class NewDeviceToken(val token: String?) : System()
        /**
         * All text fields may be null; shouldSyncData is the only field that is always present.
         */
        data class FirebasePush(
                val message: String?,
                val shouldSyncData: Boolean,
                val objectType: String?,
                val objectId: String?
        ) : System()
        object LoadOnlineJoinUrl : System()
        data class StartApplication(val fromReceiver: Boolean) : System()
        object OpenEmailClient : System()
    }

    /**
     * User is the largest subtree, with direct cases first and then one sealed group per feature;
     * a stream narrowed to User receives every group's events.
     */
    sealed class User : AppEvent() {
        /**
         * The type argument is the DataType asked for, so filterRefresh can narrow the stream.
         */
        data class Refresh<out T : DataType>(val type: T) : User()
        data class ChooseModule(val module: Module) : User()
        /**
         * By default the screen is stacked and nothing is cleared, so ChooseScreen(s) equals
         * ChooseScreen(s, stack = true, clear = false).
         */
        data class ChooseScreen(val screen: Screen, val stack: Boolean = true, val clear: Boolean = false) : User()
        data class SelectClubIdList(val ids: List<Long>) : User()
        data class ShareText(val text: String) : User()
        data class PickPhoto(val source: PhotoSource) : User()
        object RateClasses : User()
        object ReportProblem : User()
        object ShowTerms : User()
        object ShowAlarmSettings : User()
        /**
         * generateNewCode defaults to false, so CheckIn(7) equals CheckIn(7, false).
         */
        data class CheckIn(val clubId: Long, val generateNewCode: Boolean = false) : User()

        /**
         * Contract is nested inside Account, so every contract event is also an Account, a User
         * and an AppEvent; in a when, a Contract branch must come before an Account branch or the
         * Account branch takes those events.
         */
        sealed class Account : User() {
            object CheckWhyNoMembershipFound : Account()
            data class ChooseMembershipCompany(val companyId: Long) : Account()
            data class DiscoverRemoteAccount(val email: String, val companyId: Long) : Account()
            data class SelectRemoteAccount(val accountId: Long) : Account()
            /**
             * photoFile may be null, so the update can be sent with params alone.
             */
            data class UpdateAccount(val params: UpdateAccountParams, val photoFile: File?) : Account()
            object ValidateUserProfile : Account()

            sealed class Contract : Account() {
                object BuyContract : Contract()
                object CheckContractPurchaseAvailable : Contract()
                data class ChooseContract(val id: Long) : Contract()
                object FreezeContract : Contract()
                object PayCharges : Contract()
                /**
                 * This object and Products.RedirectFromPayment share a simple name but are
                 * different types, so each must be matched by its qualified name.
                 */
                object RedirectFromPayment : Contract()
            }
        }

        sealed class Activities : User() {
            data class ChooseActivityDetails(val id: Long) : Activities()
            data class Delete(val id: Long) : Activities()
            data class SelectActivityTypes(val activityTypes: List<String>) : Activities()
        }

        sealed class Auth : User() {
            data class EmailProvided(val email: String) : Auth()
            data class JoinOnline(val url: String) : Auth()
            data class Login(val email: String, val password: String) : Auth()
            object Logout : Auth()
            data class Register(
                    val firstName: String,
                    val lastName: String,
                    val email: String,
                    val password: String
            ) : Auth()
            object RequestFacebookToken : Auth()
            object ResendConfirmationLink : Auth()
            data class ResetPassword(val email: String) : Auth()
        }

        /**
         * Classes, Clubs and Trainers each define their own AddToFavourites and
         * RemoveFromFavourites; the names resolve only when qualified by the group, and a handler
         * for one group never receives another group's events.
         */
        sealed class Classes : User() {
            data class AddToFavourites(val classesTypeId: Long) : Classes()
            data class RemoveFromFavourites(val classesTypeId: Long) : Classes()
            data class Book(val classId: Long) : Classes()
            /**
             * Unbook needs both the class id and its booking id, while Book needs only the class
             * id.
             */
            data class Unbook(val classId: Long, val bookingId: Long) : Classes()
            object BookFacility : Classes()
            object BookForFamily : Classes()
            data class ChooseClassesDetails(val classId: Long) : Classes()
            data class ChooseClassesDetailsForBooking(val classesId: Long) : Classes()
            data class ChooseClassesOfTypeDetails(val classesId: Long) : Classes()
            /**
             * classesTag may be null, and DbClassesTag.ALL_TAG is a non-null value with id -1, so
             * null and ALL are different inputs here.
             */
            data class ChooseClubClasses(val clubId: Long, val classesTag: DbClassesTag?) : Classes()
            data class DismissRating(val id: Long) : Classes()
            data class GenerateStreamingLink(val classId: Long) : Classes()
            /**
             * A threetenbp LocalDate is a calendar day with no time of day and no zone.
             */
            data class LoadClassesForDate(val date: LocalDate) : Classes()
            /**
             * rating is a plain Int, and the event enforces no range on it.
             */
            data class RateClass(val id: Long, val rating: Int) : Classes()
            data class SetFavouritesFilter(val settings: DbFavouritesSettings) : Classes()
            data class ShowInstagramProfile(val url: String) : Classes()
        }

        sealed class Clubs : User() {
            data class AddToFavourites(val clubId: Long) : Clubs()
            data class RemoveFromFavourites(val clubId: Long) : Clubs()
            data class ChooseClubDetails(val clubId: Long) : Clubs()
            data class ChooseClubsFilter(val filter: ClubsFilterType) : Clubs()
            data class ChoosePhoto(val photoUrl: String) : Clubs()
        }

        sealed class Games : User() {
            data class ChooseChallenge(val challengeId: Long) : Games()
            object ChooseCompetition : Games()
            /**
             * The two fields have the same types as the pair exposed by
             * ClubGamesAppOutput.clubGameType.
             */
            data class ChooseGameDetail(val gameType: ClubGameType, val detailType: ClubGameDetailType) : Games()
            data class DropChallenge(val challengeId: Long) : Games()
            /**
             * Joining needs a tracking service id as well as the game id, matching the
             * trackingServiceId column on DbChallengeJoin and DbCompetitionJoin.
             */
            data class JoinChallenge(val challengeId: Long, val trackingServiceId: Long) : Games()
            data class JoinCompetition(val competitionId: Long, val trackingServiceId: Long) : Games()
            data class LeaveCompetition(val competitionId: Long) : Games()
        }

        sealed class Goal : User() {
            data class Create(val createGoalParam: CreateGoalParam) : Goal()
            data class End(val goalId: Long) : Goal()
        }

        sealed class Integrations : User() {
            data class ChooseIntegration(val id: Long, val isConnected: Boolean) : Integrations()
            data class ConnectIntegration(val params: OAuthParameter) : Integrations()
            data class DisconnectIntegration(val trackingServiceConnectionId: Long) : Integrations()
            data class SwitchConfiguration(val id: Long, val turnOn: Boolean) : Integrations()
        }

        sealed class Notifications : User() {
            data class ChooseNotificationDetails(val id: Long) : Notifications()
            object MarkAllNotificationsAsRead : Notifications()
        }

        /**
         * PerfectScore.Refresh is an object unrelated to the generic User.Refresh, so a filter on
         * User.Refresh does not see it.
         */
        sealed class PerfectScore : User() {
            data class ChangeSettings(val showCalculationChange: Boolean) : PerfectScore()
            object Refresh : PerfectScore()
        }

        sealed class PersonalTrainings : User() {
            /**
             * startDate is passed as text and is neither parsed nor checked here.
             */
            data class Book(
                    val clubId: Long,
                    val instructorId: Long,
                    val personalTrainingTypeId: Long,
                    val startDate: String
            ) : PersonalTrainings()
            data class CancelBooking(val bookingId: Long) : PersonalTrainings()
            object RefreshTrainer : PersonalTrainings()
            object RefreshTrainings : PersonalTrainings()
            data class SelectSlot(val startDateTime: String) : PersonalTrainings()
        }

        sealed class Products : User() {
            /**
             * quantity is an Int with no bound here, so zero or negative values reach the handler
             * unchanged.
             */
            data class BuyProduct(val productId: Long, val quantity: Int) : Products()
            data class ChooseClub(val clubId: Long) : Products()
            /**
             * Payments are addressed by a String id, the same type as the DbPendingOrder key,
             * while products use Long ids.
             */
            data class DismissPayment(val paymentId: String) : Products()
            object RedirectFromPayment : Products()
            data class RetryPayment(val productId: Long, val paymentId: String) : Products()
            data class ShowProduct(val productId: Long, val clubId: Long) : Products()
        }

        /**
         * The three choices are objects, so a when over RateApp is exhaustive with exactly these
         * three branches.
         */
        sealed class RateApp : User() {
            object DoNotRate : RateApp()
            object RateLater : RateApp()
            object RateNow : RateApp()
        }

        sealed class Referrals : User() {
            data class ChooseReferralPrizeDetails(val id: Long) : Referrals()
            object Generate : Referrals()
        }

        sealed class Settings : User() {
            object UpdateClassReminderDialogSettings : Settings()
            data class UpdateNotifications(val settings: DbAccountNotificationsSettings) : Settings()
            data class UpdatePrivacy(val settings: AccountPrivacySettings) : Settings()
            data class UpdateUnits(val units: Units) : Settings()
        }

        /**
         * PtChooseTrainerDetails and ChooseTrainerDetails hold the same single field but are
         * separate types, so handlers tell them apart by type alone.
         */
        sealed class Trainers : User() {
            data class AddToFavourites(val trainerId: Long) : Trainers()
            data class RemoveFromFavourites(val trainerId: Long) : Trainers()
            data class ChooseClub(val clubId: Long) : Trainers()
            data class ChooseTrainerDetails(val trainerId: Long) : Trainers()
            data class PtChooseTrainerDetails(val trainerId: Long) : Trainers()
        }
    }
}
