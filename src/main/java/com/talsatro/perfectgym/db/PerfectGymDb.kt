/*
 * Declares the local storage contract the app reads and writes through: one interface, extending
 * Closeable, whose methods load, save and clear stored rows of many Db-prefixed record kinds, and
 * also return composed types such as FullClassesDetails, ChallengeDetails and ClubDetails. Every
 * declared method except dumpRowsNumber returns an RxJava Single, Maybe or Completable, so a
 * caller sees results and errors by subscribing. For many record kinds there is a load, a list
 * save, a clear and a Single<Long> timestamp query. Some composed loaders take the current time or
 * a filter object. Writes that must happen in a set order have to be chained, and the instance
 * should be closed when finished.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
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
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.io.Closeable

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * Extending Closeable adds close(), which can throw IOException, and lets callers scope an
 * instance with Kotlin's use { } so it is closed even when the block throws. Clubs, companies,
 * trainers and classes are all addressed by plain Long ids, so the compiler will not catch a
 * clubId passed where a companyId is expected.
 */
interface PerfectGymDb : Closeable {

    /**
     * A Single must emit exactly one non-null value or fail, so a case with nothing to return can
     * only reach the caller as an empty list or as an error, never as an absent result.
     */
    fun loadUnratedClassesVisits(): Single<List<DbClassesVisit>>
    /**
     * RxJava 2 forbids null emissions and Kotlin's Long here is non-null, so even with no stored
     * visits this Single must deliver some number or an error. Callers should not assume a
     * particular fallback value; the same holds for every other Single<Long> query below.
     */
    fun loadDbClassesVisitsMaxTimestamp(): Single<Long>
    fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable
    fun clearDbClassesVisits(): Completable
    /**
     * This returns one settings object rather than a list, and its paired save takes one object.
     * With nothing stored, the Single still has to emit an object or fail.
     */
    fun loadRateAppDialogSettings(): Single<DbRateAppDialogSettings>
    fun saveRateAppDialogSettings(settings: DbRateAppDialogSettings): Completable
    fun clearDbRateAppSettings(): Completable

    /**
     * Returns composed activity-with-stats values, while the underlying rows are written
     * separately through saveDbTimelineActivities and saveDbTimelineActivitiesStats. The types
     * argument is a free list of strings; the signature allows an empty list and does not restrict
     * which strings may be passed.
     */
    fun loadTimelineActivitiesWithStats(types: List<String>): Single<List<TimelineActivityWithStats>>
    /**
     * Maybe lets a missing id complete empty without an error. This differs from single-row loads
     * such as loadDbPushNotification or loadDbClub, whose Single result can only report absence as
     * an error.
     */
    fun loadTimelineActivityWithStats(activityId: Long): Maybe<TimelineActivityWithStats>
    /**
     * This is the same pairing as the timeline loaders: a list of every composed value here, and a
     * Maybe lookup by id on the next line that completes empty when nothing matches.
     */
    fun loadTrackingServicesWithConfigurations(): Single<List<TrackingServiceWithConfigurations>>
    fun loadTrackingServiceWithConfigurations(trackingServiceId: Long): Maybe<TrackingServiceWithConfigurations>
    fun loadActivitiesConfigurations(trackingServiceId: Long): Single<List<ActivityConfiguration>>
    /**
     * Each save is its own Completable. When rows from several of these saves must all be present
     * before a read, chain them with andThen or concat and wait for completion. Completables
     * subscribed separately give no ordering among themselves.
     */
    fun saveDbActivitiesConfigurations(activitiesConfigurations: List<DbActivityConfiguration>): Completable
    fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>): Completable
    fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>): Completable
    fun saveDbTrackingServices(trackingServices: List<DbTrackingService>): Completable
    fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>): Completable
    fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>): Completable
    fun loadDbActivitiesConfigurations(): Single<List<DbActivityConfiguration>>
    fun loadDbTimelineActivities(): Single<List<DbTimelineActivity>>
    fun loadDbTimelineActivitiesMaxTimestamp(): Single<Long>
    fun loadDbTimelineActivitiesStats(): Single<List<DbTimelineActivityStat>>
    fun loadDbTrackingServices(): Single<List<DbTrackingService>>
    fun loadDbTrackingServicesConnections(): Single<List<DbTrackingServiceConnection>>
    fun loadDbTrackingServicesActivities(): Single<List<DbTrackingServiceActivity>>
    /**
     * Each clear reports only completion or failure. Clearing several related tables as one step
     * means chaining these calls, and a failure part-way leaves the tables cleared so far already
     * empty.
     */
    fun clearDbActivitiesConfigurations(): Completable
    fun clearDbTimelineActivities(): Completable
    fun clearDbTimelineActivitiesStats(): Completable
    fun clearDbTrackingServicesConnections(): Completable
    fun clearDbTrackingServicesActivities(): Completable

    /**
     * This returns raw stored rows, while loadPendingOrders on the next line returns the composed
     * PendingOrder type. Pick the one whose shape the caller needs.
     */
    fun loadDbPendingOrders(): Single<List<DbPendingOrder>>
    fun loadPendingOrders(): Single<List<PendingOrder>>
    fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable
    /**
     * The row is addressed by a String payment id, unlike the Long ids used elsewhere. A
     * Completable carries no value, so the caller cannot tell from it whether any row matched.
     */
    fun deletePendingOrder(paymentId: String): Completable
    fun clearDbPendingOrders(): Completable

    fun loadDbUrls(): Single<List<DbUrl>>
    fun saveDbUrls(urls: List<DbUrl>): Completable
    /**
     * Unlike the feature-settings timestamp query, this one is scoped by companyId. Other
     * per-company timestamp queries are those on classes, classes types, club photos, contacts,
     * equipment, opening hours, personal training types, trainers and club limits.
     */
    fun loadDbUrlsMaxTimestamp(companyId: Long): Single<Long>
    fun clearDbUrls(): Completable

    fun loadDbFeatureSettings(): Single<List<DbFeatureSetting>>
    fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable
    fun loadDbFeatureSettingsMaxTimestamp(): Single<Long>
    fun clearDbFeatureSettings(): Completable

    /**
     * The reference time is passed in rather than read inside, so tests and callers control which
     * instant counts as now. companyId is nullable here, unlike every other companyId parameter,
     * so callers may pass null.
     */
    fun loadUpcomingClassesDetails(currentTime: Instant, companyId: Long?): Single<List<FullClassesDetails>>
    /**
     * Returns ClassesDetails, whereas the upcoming-classes loader and loadClassDetails return
     * FullClassesDetails. The two result types are distinct and are not interchangeable.
     */
    fun loadClassesDetails(filter: ClassesFilter): Single<List<ClassesDetails>>
    /**
     * A Set holds each date at most once, so a day with five classes appears once. The Set type
     * promises no iteration order, so sort the dates before showing them in sequence.
     */
    fun loadDaysWithClasses(filter: DaysFilter): Single<Set<LocalDate>>
    /**
     * This takes the same DaysFilter type as the previous method, so one filter value can be built
     * once and passed to both when the all-classes and booked-classes days must match.
     */
    fun loadDaysWithBookedClasses(filter: DaysFilter): Single<Set<LocalDate>>

    fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable
    fun loadDbPushNotifications(): Single<List<DbPushNotification>>
    fun loadDbPushNotificationsMaxTimestamp(): Single<Long>
    /**
     * A Single lookup by id, so a missing notification can only surface as an error, not as an
     * empty result.
     */
    fun loadDbPushNotification(id: Long): Single<DbPushNotification>
    /**
     * Neither mark method returns a count, so nothing tells the caller how many notifications
     * changed. The signature also allows repeating a call.
     */
    fun markAllNotificationsAsRead(): Completable
    fun markNotificationAsRead(id: Long): Completable
    fun clearDbPushNotifications(): Completable
    /**
     * Several broad clear operations follow, differing in scope. Which tables each one empties is
     * not visible from these signatures, so check the implementation before choosing one, for
     * example on logout versus a full reset.
     */
    fun clearMembershipData(): Completable
    /**
     * The cut-off instant is supplied by the caller, so deciding what counts as outdated stays
     * deterministic for a given argument.
     */
    fun clearOutdatedEntities(currentTime: Instant): Completable
    fun clearAllDeletedData(): Completable
    fun clearUserData(): Completable
    fun clearAllData(): Completable
    /**
     * This is the only declared method that returns Unit instead of an Rx type. Its work runs
     * synchronously on the calling thread, any exception propagates directly, and composing it
     * into a stream needs wrapping, for example with Completable.fromAction.
     */
    fun dumpRowsNumber()

    fun loadDbAccounts(): Single<List<DbAccount>>
    fun loadDbAccountsMaxTimestamp(): Single<Long>
    fun saveDbAccounts(accounts: List<DbAccount>): Completable
    /**
     * This is the company-scoped counterpart of loadDbPersonalTrainingTypes further down, which
     * takes no argument.
     */
    fun loadDbPersonalTrainingTypesForCompany(companyId: Long): Single<List<DbPersonalTrainingType>>
    fun loadDbOpeningHoursExceptions(): Single<List<DbOpeningHoursExceptions>>
    fun loadDbOpeningHours(): Single<List<DbOpeningHours>>
    fun loadDbEquipment(): Single<List<DbEquipment>>
    fun loadDbClubLimits(): Single<List<DbClubLimit>>
    fun loadDbProducts(): Single<List<DbProduct>>
    fun loadDbProductsCategories(): Single<List<DbProductCategory>>
    fun loadDbProductsCategoriesForCompany(companyId: Long): Single<List<DbProductCategory>>
    fun loadDbClubsPhotos(): Single<List<DbClubPhoto>>
    fun loadDbPersonalTrainingTypes(): Single<List<DbPersonalTrainingType>>
    fun loadDbPersonalTrainingBookings(): Single<List<DbPersonalTrainingBooking>>
    fun loadDbClubs(): Single<List<DbClub>>
    /**
     * A missing club id cannot yield an empty Single; it surfaces as an error, so callers
     * expecting possibly absent clubs must handle onError.
     */
    fun loadDbClub(clubId: Long): Single<DbClub>
    fun loadDbProductsClubs(): Single<List<DbProductClub>>
    /**
     * These two overloads share a name and differ only by the companyId argument. Passing a Long
     * selects the company-scoped version; calling with no argument selects the unscoped one.
     */
    fun loadDbProductProductCategories(): Single<List<DbProductProductCategory>>
    fun loadDbProductProductCategories(companyId: Long): Single<List<DbProductProductCategory>>
    fun loadDbAccountProducts(): Single<List<DbAccountProduct>>
    fun loadDbPaymentPlans(): Single<List<DbPaymentPlan>>
    fun loadDbCompanies(): Single<List<DbCompany>>
    fun loadDbContacts(): Single<List<DbContact>>
    fun loadDbClasses(): Single<List<DbClasses>>
    fun loadDbClassesForCompany(companyId: Long): Single<List<DbClasses>>
    fun loadDbClassesTypes(): Single<List<DbClassesType>>
    fun loadDbClassesTags(): Single<List<DbClassesTag>>
    /**
     * The InClub variants take a clubId and sit beside unscoped loads of the same rows. The same
     * pattern applies to classes types, trainers and trainer clubs.
     */
    fun loadDbClassesTagsInClub(clubId: Long): Single<List<DbClassesTag>>
    fun loadDbClassesTypesTags(): Single<List<DbClassesTypeTag>>
    fun loadDbClassesTypesTagsInClub(clubId: Long): Single<List<DbClassesTypeTag>>
    fun loadDbClassesRatings(): Single<List<DbClassesRating>>
    fun loadDbClassBookings(): Single<List<DbClassBooking>>
    fun loadDbFavouriteClasses(): Single<List<DbFavouriteClassType>>
    fun loadDbContractCharges(): Single<List<DbContractCharge>>
    fun loadDbGoalsProgresses(): Single<List<DbGoalProgress>>
    fun loadDbGoals(): Single<List<DbGoal>>
    fun loadDbChallenges(): Single<List<DbChallenge>>
    fun loadDbChallengesParticipants(): Single<List<DbChallengeParticipant>>
    fun loadDbChallengesProgresses(): Single<List<DbChallengeProgress>>
    fun loadDbChallengesAttendances(): Single<List<DbChallengeAttendance>>
    fun loadDbChallengesJoins(): Single<List<DbChallengeJoin>>
    fun loadDbChallengesTrackingServices(): Single<List<DbChallengeTrackingService>>
    fun loadDbCompetitions(): Single<List<DbCompetition>>
    fun loadDbCompetitionsParticipants(): Single<List<DbCompetitionParticipant>>
    fun loadDbCompetitionsProgresses(): Single<List<DbCompetitionProgress>>
    fun loadDbCompetitionsAttendances(): Single<List<DbCompetitionAttendance>>
    fun loadDbCompetitionsJoins(): Single<List<DbCompetitionJoin>>
    fun loadDbCompetitionsTrackingServices(): Single<List<DbCompetitionTrackingService>>
    fun loadDbClassesParticipants(): Single<List<DbClassesParticipant>>
    fun loadDbClassReminders(): Single<List<DbClassReminder>>
    fun loadDbAccountNotificationsSettings(): Single<List<DbAccountNotificationsSettings>>
    fun loadDbAccountNotificationsSettingsMaxTimestamp(): Single<Long>
    fun loadDbAccountProductsMaxTimestamp(): Single<Long>
    fun loadDbPaymentPlansMaxTimestamp(): Single<Long>
    fun loadDbContractChargesMaxTimestamp(): Single<Long>
    fun loadDbChallengesParticipantsMaxTimestamp(): Single<Long>
    fun loadDbChallengesProgressesMaxTimestamp(): Single<Long>
    fun loadDbChallengesAttendancesMaxTimestamp(): Single<Long>
    fun loadDbChallengesJoinsMaxTimestamp(): Single<Long>
    fun loadDbChallengesTrackingServicesMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsParticipantsMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsProgressesMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsAttendancesMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsJoinsMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsTrackingServicesMaxTimestamp(): Single<Long>
    fun loadDbClassesParticipantsMaxTimestamp(): Single<Long>
    fun loadDbChallengesMaxTimestamp(): Single<Long>
    fun loadDbCompetitionsMaxTimestamp(): Single<Long>
    fun loadDbGoalsMaxTimestamp(): Single<Long>
    fun loadDbGoalsProgressesMaxTimestamp(): Single<Long>
    fun loadDbTimelineActivitiesStatsMaxTimestamp(): Single<Long>
    fun loadDbTrackingServicesConnectionsMaxTimestamp(): Single<Long>
    fun loadDbTrackingServicesActivitiesMaxTimestamp(): Single<Long>
    fun loadDbTrackingServicesMaxTimestamp(): Single<Long>
    fun loadDbActivitiesConfigurationsMaxTimestamp(): Single<Long>
    fun loadDbClassBookingsMaxTimestamp(): Single<Long>
    /**
     * From here the timestamp queries split between argument-less ones and ones taking companyId.
     * Every result is a non-null Long, as noted for loadDbClassesVisitsMaxTimestamp.
     */
    fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbClassesTagMaxTimestamp(): Single<Long>
    fun loadDbClassesTypeTagMaxTimestamp(): Single<Long>
    fun loadDbClassesRatingMaxTimestamp(): Single<Long>
    fun loadDbClubsMaxTimestamp(): Single<Long>
    fun loadDbClubsPhotosMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbCompaniesMaxTimestamp(): Single<Long>
    fun loadDbContactsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbEquipmentMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbOpeningHoursExceptionsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbOpeningHoursMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbPersonalTrainingBookingsMaxTimestamp(): Single<Long>
    fun loadDbPersonalTrainingTypesMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbProductProductCategoriesMaxTimestamp(): Single<Long>
    fun loadDbProductsCategoriesMaxTimestamp(): Single<Long>
    fun loadDbProductsClubsMaxTimestamp(): Single<Long>
    fun loadDbProductsMaxTimestamp(): Single<Long>
    /**
     * Saves take whole lists. An empty list is allowed by the signature, and what it does to
     * existing rows depends on the implementation.
     */
    fun saveDbClassBookings(bookings: List<DbClassBooking>): Completable
    fun saveDbAccountProducts(accountProducts: List<DbAccountProduct>): Completable
    fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>): Completable
    fun saveDbCompanies(companies: List<DbCompany>): Completable
    fun saveDbContacts(contacts: List<DbContact>): Completable
    fun saveDbClasses(classes: List<DbClasses>): Completable
    fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable
    fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable
    fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable
    fun saveDbClassesRatings(classesRatings: List<DbClassesRating>): Completable
    fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable
    fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable
    fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable
    /**
     * Favourites settings are a single object, unlike the favourite clubs, trainers and classes
     * lists saved just above and below.
     */
    fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable
    fun saveDbClassesTypesRatingSummaries(classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>): Completable
    fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable
    fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable
    fun saveDbGoals(goals: List<DbGoal>): Completable
    fun saveDbChallenges(challenges: List<DbChallenge>): Completable
    fun saveDbChallengesParticipants(challengesParticipants: List<DbChallengeParticipant>): Completable
    fun saveDbChallengesProgresses(challengesProgresses: List<DbChallengeProgress>): Completable
    fun saveDbChallengesAttendances(challengesAttendances: List<DbChallengeAttendance>): Completable
    fun saveDbChallengesJoins(challengesJoins: List<DbChallengeJoin>): Completable
    fun saveDbChallengesTrackingServices(challengesTrackingServices: List<DbChallengeTrackingService>): Completable
    fun saveDbCompetitions(competitions: List<DbCompetition>): Completable
    fun saveDbCompetitionsParticipants(competitionsParticipants: List<DbCompetitionParticipant>): Completable
    fun saveDbCompetitionsProgresses(competitionsProgresses: List<DbCompetitionProgress>): Completable
    fun saveDbCompetitionsAttendances(competitionsAttendances: List<DbCompetitionAttendance>): Completable
    fun saveDbCompetitionsJoins(competitionsJoins: List<DbCompetitionJoin>): Completable
    fun saveDbCompetitionsTrackingServices(trackingServices: List<DbCompetitionTrackingService>): Completable
    fun saveDbClassesParticipants(classesParticipants: List<DbClassesParticipant>): Completable
    fun saveDbAccountNotificationsSettings(settings: List<DbAccountNotificationsSettings>): Completable
    /**
     * Single lookup, so an unknown trainer id can only end in an error.
     */
    fun loadDbTrainerById(trainerId: Long): Single<DbTrainer>
    fun loadDbFavouritesSettings(): Single<DbFavouritesSettings>
    fun loadDbFavouriteClubs(): Single<List<DbFavouriteClub>>
    fun loadDbFavouriteTrainers(): Single<List<DbFavouriteTrainer>>
    fun loadDbFavouriteClubsMaxTimestamp(): Single<Long>
    fun loadDbFavouriteTrainersMaxTimestamp(): Single<Long>
    fun loadDbFavouriteClassesMaxTimestamp(): Single<Long>
    fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable
    fun saveDbClubs(clubs: List<DbClub>): Completable
    fun saveDbEquipment(equipment: List<DbEquipment>): Completable
    fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable
    fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable
    fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable
    fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable
    fun saveDbProducts(products: List<DbProduct>): Completable
    fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable
    fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable
    fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable
    fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable
    fun loadDbPerfectScores(): Single<List<DbPerfectScore>>
    fun loadDbPerfectScoreLevels(): Single<List<DbPerfectScoreLevel>>
    /**
     * Perfect-score settings are loaded and saved as one object, like the rate-app and favourites
     * settings, so absence has to be handled through onError.
     */
    fun loadDbPerfectScoreSettings(): Single<DbPerfectScoreSettings>
    fun loadDbReferralsRules(): Single<List<DbReferralsRule>>
    fun loadDbPerfectScoreLevelsMaxTimestamp(): Single<Long>
    fun loadDbReferralsRulesMaxTimestamp(): Single<Long>
    fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable
    fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable
    fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable
    fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>): Completable
    fun loadDbReferrals(): Single<List<DbReferral>>
    fun loadDbReferralsMaxTimestamp(): Single<Long>
    fun saveDbReferrals(referrals: List<DbReferral>): Completable
    fun loadDbReferralsPrizes(): Single<List<DbReferralsPrize>>
    fun loadDbReferralsPrizesMaxTimestamp(): Single<Long>
    fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable
    fun loadDbTrainers(): Single<List<DbTrainer>>
    /**
     * The in-club and in-company loaders take Long ids of different meaning, so swapping a clubId
     * and a companyId compiles and silently queries the wrong scope.
     */
    fun loadDbTrainersInClub(clubId: Long): Single<List<DbTrainer>>
    fun loadDbTrainersInCompany(companyId: Long): Single<List<DbTrainer>>
    fun loadDbTrainersSkillsInCompany(companyId: Long): Single<List<DbTrainerSkill>>
    fun loadDbTrainersClubsInClub(clubId: Long): Single<List<DbTrainerClub>>
    fun loadDbTrainersMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbTrainersSkillsMaxTimestamp(companyId: Long): Single<Long>
    fun loadDbTrainersClubsMaxTimestamp(companyId: Long): Single<Long>
    fun saveDbTrainers(trainers: List<DbTrainer>): Completable
    fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable
    fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>): Completable
    fun loadDbClassesTypesInClub(clubId: Long): Single<List<DbClassesType>>
    fun loadDbTrainersSkills(): Single<List<DbTrainerSkill>>
    fun loadDbTrainersClubs(): Single<List<DbTrainerClub>>
    fun loadDbClubLimitsMaxTimestamp(companyId: Long): Single<Long>
    /**
     * Returns the composed TrackingService type for all services; loadCompetitionTrackingServices
     * and loadChallengeTrackingServices return the same type narrowed to one competition or
     * challenge.
     */
    fun loadTrackingServices(): Single<List<TrackingService>>
    /**
     * The available, active and past challenge loaders each take their own Instant. When the three
     * lists must agree with one another, capture one Instant and pass it to all three, so a
     * challenge near a boundary is judged against the same moment in every call.
     */
    fun loadAvailableDbChallenges(currentTime: Instant): Single<List<AvailableChallenge>>
    fun loadActiveDbChallenges(currentTime: Instant): Single<List<ActiveChallenge>>
    fun loadPastDbChallenges(currentTime: Instant): Single<List<PastChallenge>>
    fun clearDbChallenges(): Completable
    /**
     * Maybe, so having no user account completes empty rather than failing. This differs from
     * loadDbAccounts, which always yields a list.
     */
    fun loadDbUserAccount(): Maybe<DbAccount>
    fun clearDbClassesReminderSettings(): Completable
    /**
     * Visible clubs are a separate query from loadDbClubs; which rows count as visible is decided
     * by the implementation, not by an argument.
     */
    fun loadVisibleDbClubs(): Single<List<DbClub>>

    /**
     * Single lookup by id returning the full composed details, so a missing class arrives as an
     * error.
     */
    fun loadClassDetails(classId: Long): Single<FullClassesDetails>
    fun loadDbClassesParticipantsOfClasses(classesId: Long): Single<List<DbClassesParticipant>>
    fun loadDbAvailableProducts(clubId: Long): Single<List<AvailableProduct>>
    /**
     * On success the answer is always true or false; a failed query arrives as an error, never as
     * false.
     */
    fun doClassBookingExist(bookingId: Long): Single<Boolean>
    fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable
    fun loadDbClassReminderSettings(): Single<DbClassReminderDialogSettings>
    /**
     * Save and delete each take a whole reminder object rather than an id, and Completable reports
     * nothing about whether a delete matched a stored row.
     */
    fun saveDbClassReminder(reminder: DbClassReminder): Completable
    fun deleteDbClassReminder(reminder: DbClassReminder): Completable

    /**
     * Maybe, so having no goal is an empty completion and not an error.
     */
    fun loadGoal(): Maybe<GoalWithProgresses>
    fun clearDbCompanies(): Completable
    /**
     * Single, so the referrals details must be produced or the call fails.
     */
    fun loadReferralsDetails(): Single<ReferralsDetails>

    /**
     * The current time is a parameter, so which products are treated as bought depends on the
     * Instant the caller passes.
     */
    fun loadBoughtProducts(currentTime: Instant): Single<List<BoughtProduct>>

    /**
     * Per-table clears follow. To empty a set of related tables together, chain them with andThen
     * or Completable.concat, because separate subscriptions have no mutual order.
     */
    fun clearDbAccounts(): Completable
    fun clearDbClubs(): Completable
    fun clearDbTrackingServices(): Completable
    fun clearDbAccountNotificationsSettings(): Completable
    fun clearDbAccountProducts(): Completable
    fun clearDbChallengesAttendances(): Completable
    fun clearDbChallengesJoins(): Completable
    fun clearDbChallengesParticipants(): Completable
    fun clearDbChallengesProgresses(): Completable
    fun clearDbChallengesTrackingServices(): Completable
    fun clearDbClassBookings(): Completable
    fun clearDbClassReminders(): Completable
    fun clearDbClasses(): Completable
    fun clearDbClassesParticipants(): Completable
    fun clearDbClassesRatings(): Completable
    fun clearDbClassesTags(): Completable
    fun clearDbClassesTypeTags(): Completable
    fun clearDbClassesTypes(): Completable
    fun clearDbClubLimits(): Completable
    fun clearDbClubsPhotos(): Completable
    fun clearDbCompetitions(): Completable
    fun clearDbCompetitionsAttendances(): Completable
    fun clearDbCompetitionsJoins(): Completable
    fun clearDbCompetitionsParticipants(): Completable
    fun clearDbCompetitionsProgresses(): Completable
    fun clearDbCompetitionsTrackingServices(): Completable
    fun clearDbContacts(): Completable
    fun clearDbContractCharges(): Completable
    fun clearDbEquipment(): Completable
    fun clearDbFavouriteClasses(): Completable
    fun clearDbFavouriteClubs(): Completable
    fun clearDbFavouriteTrainers(): Completable
    fun clearDbFavouritesSettings(): Completable
    fun clearDbGoals(): Completable
    fun clearDbGoalsProgresses(): Completable
    fun clearDbOpeningHours(): Completable
    fun clearDbOpeningHoursExceptions(): Completable
    fun clearDbPaymentPlans(): Completable
    fun clearDbPerfectScoreLevels(): Completable
    fun clearDbPerfectScoreSettings(): Completable
    fun clearDbPerfectScores(): Completable
    fun clearDbPersonalTrainingBookings(): Completable
    fun clearDbPersonalTrainingTypes(): Completable
    fun clearDbProductProductCategories(): Completable
    fun clearDbProducts(): Completable
    fun clearDbProductsCategories(): Completable
    fun clearDbProductsClubs(): Completable
    fun clearDbReferrals(): Completable
    fun clearDbReferralsPrizes(): Completable
    fun clearDbReferralsRules(): Completable
    fun clearDbRemoteAccountContracts(): Completable
    fun clearDbRemoteAccounts(): Completable
    fun clearDbTrainers(): Completable
    fun clearDbTrainersClubs(): Completable
    fun clearDbTrainersSkills(): Completable

    /**
     * Maybe, so an unknown club completes empty. from and to are both Instants, so passing them in
     * the wrong order compiles; keep from before to at the call site.
     */
    fun loadClubDetails(clubId: Long, from: Instant, to: Instant): Maybe<ClubDetails>
    fun loadDbClassesTypesRatingSummaries(): Single<List<DbClassesTypesRatingSummary>>
    fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long>
    /**
     * Unlike the challenge loaders, this returns raw DbCompetition rows rather than a composed
     * type.
     */
    fun loadActiveDbCompetitions(currentTime: Instant): Single<List<DbCompetition>>
    /**
     * Takes no id and returns a Single, so when no competition qualifies the caller receives an
     * error, not an empty result.
     */
    fun loadNewestCompetitionDetails(currentTime: Instant): Single<CompetitionDetails>
    /**
     * The id lookup also takes currentTime, so details that depend on time are computed against
     * the caller's Instant; a missing competition arrives as an error.
     */
    fun loadCompetitionDetails(competitionId: Long, currentTime: Instant): Single<CompetitionDetails>
    fun loadChallengeDetails(challengeId: Long, currentTime: Instant): Single<ChallengeDetails>
    fun loadCompetitionTrackingServices(competitionId: Long): Single<List<TrackingService>>
    fun loadChallengeTrackingServices(challengeId: Long): Single<List<TrackingService>>

    /**
     * The remote-account rows and their contracts are stored through separate saves, so chain both
     * when a later read needs both sets present.
     */
    fun loadDbRemoteAccounts(): Single<List<DbRemoteAccount>>
    fun loadDbRemoteAccountsMaxTimestamp(): Single<Long>
    fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>): Completable
    /**
     * Returns composed details rather than raw rows; the raw rows come from loadDbRemoteAccounts.
     */
    fun loadRemoteAccountsDetails(): Single<List<RemoteAccountDetails>>
    fun loadDbRemoteAccountContracts(): Single<List<DbRemoteAccountContract>>
    /**
     * Statuses are free strings, and an empty list is allowed by the signature. Which values match
     * is decided by the stored data, not by this type.
     */
    fun loadRemoteAccountContractsByStatuses(statuses: List<String>): Single<List<RemoteAccountContract>>
    fun loadDbRemoteAccountContractsMaxTimestamp(): Single<Long>
    /**
     * Saves a list of contract rows as a Completable, so callers learn only completion or failure,
     * as with the other list saves.
     */
    fun saveDbRemoteAccountContracts(remoteAccountContracts: List<DbRemoteAccountContract>): Completable
}
