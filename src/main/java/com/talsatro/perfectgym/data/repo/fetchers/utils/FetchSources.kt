/*
 * Turns PerfectGymDb and PerfectGymApi members into plain function values, three for each entity,
 * so a shared fetch routine can be handed them without depending on either class. Each builder
 * captures its db or api through a bound reference or a lambda, so nothing reaches the database or
 * the network until the returned function is invoked. The declared function types fix the shapes:
 * a timestamp reader that returns Single<Long>, a list getter that returns Single<List<T>>, and a
 * saver that returns Completable.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbClassBooking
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
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import io.reactivex.Single

/*
 * The three steps handed to fetch for each entity: the newest timestamp the database holds (per
 * company where the database keeps one per company), the API list getter called with it, and the
 * save of the rows it returns.
 */

// Classes.kt
fun classesLocal(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClassesMaxTimestamp
/**
 * The getter takes a String and two Longs, matching api.getClasses. The compiler checks each
 * reference against its declared function type, so a signature change in PerfectGymApi fails the
 * build here rather than at runtime.
 */
fun classesRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClasses>> = api::getClasses
/**
 * The saver returns a Completable, so a caller learns only whether the save succeeded or failed,
 * not how many rows were written.
 */
fun classesStore(db: PerfectGymDb): (List<DbClasses>) -> Completable = db::saveDbClasses
/**
 * Unlike classesLocal, this reader takes no argument. A caller must supply it where a () ->
 * Single<Long> is expected, not a (Long) -> Single<Long>.
 */
fun classesBookingsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassBookingsMaxTimestamp
/**
 * Bookings use the three-argument getter even though their reader takes no argument. Across
 * entities, the reader's shape and the getter's shape vary independently.
 */
fun classesBookingsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassBooking>> = api::getClassesBookings
fun classesBookingsStore(db: PerfectGymDb): (List<DbClassBooking>) -> Completable = db::saveDbClassBookings
/**
 * Participants pair a no-argument reader with the three-argument getter, the same shapes as
 * bookings.
 */
fun classesParticipantsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesParticipantsMaxTimestamp
fun classesParticipantsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassesParticipant>> = api::getClassesParticipants
fun classesParticipantsStore(db: PerfectGymDb): (List<DbClassesParticipant>) -> Completable = db::saveDbClassesParticipants
/**
 * This binds loadDbClassesRatingMaxTimestamp, with Rating in the singular, while the getter and
 * saver use the plural. Search for that exact name when tracing the database side.
 */
fun classesRatingsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesRatingMaxTimestamp
fun classesRatingsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassesRating>> = api::getClassesRatings
fun classesRatingsStore(db: PerfectGymDb): (List<DbClassesRating>) -> Completable = db::saveDbClassesRatings
fun classesTagsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesTagMaxTimestamp
/**
 * Tags use the two-argument getter: one String and one Long. A slot typed for three arguments will
 * not accept this value.
 */
fun classesTagsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbClassesTag>> = api::getClassesTags
fun classesTagsStore(db: PerfectGymDb): (List<DbClassesTag>) -> Completable = db::saveDbClassesTags
/**
 * This reader takes a Long. Following the block comment above, it keys the newest timestamp to one
 * company, so two companies can hold different newest timestamps for class types.
 */
fun classesTypesLocal(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClassesTypesMaxTimestamp
fun classesTypesRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassesType>> = api::getClassesTypes
fun classesTypesStore(db: PerfectGymDb): (List<DbClassesType>) -> Completable = db::saveDbClassesTypes
/**
 * This set binds the same three members as classesTypesLocal, classesTypesRemote and
 * classesTypesStore. The MultipleCompanies names only add a second set of values for the same
 * calls, so both sets behave identically.
 */
fun classesTypesMultipleCompaniesLocal(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClassesTypesMaxTimestamp
fun classesTypesMultipleCompaniesRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassesType>> = api::getClassesTypes
fun classesTypesMultipleCompaniesStore(db: PerfectGymDb): (List<DbClassesType>) -> Completable = db::saveDbClassesTypes
fun classesTypesRatingSummariesLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesTypesRatingSummariesMaxTimestamp
/**
 * Rating summaries pair a no-argument reader with the two-argument getter.
 */
fun classesTypesRatingSummariesRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbClassesTypesRatingSummary>> = api::getClassesTypesRatingSummaries
fun classesTypesRatingSummariesStore(db: PerfectGymDb): (List<DbClassesTypesRatingSummary>) -> Completable = db::saveDbClassesTypesRatingSummaries
fun classesTypeTagsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesTypeTagMaxTimestamp
fun classesTypeTagsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbClassesTypeTag>> = api::getClassesTypeTags
/**
 * This binds saveDbClassesTypesTags, with Types in the plural, while the reader binds
 * loadDbClassesTypeTagMaxTimestamp and the getter binds getClassesTypeTags.
 */
fun classesTypeTagsStore(db: PerfectGymDb): (List<DbClassesTypeTag>) -> Completable = db::saveDbClassesTypesTags
fun classesVisitsLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbClassesVisitsMaxTimestamp
fun classesVisitsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClassesVisit>> = api::getClassesVisits
fun classesVisitsStore(db: PerfectGymDb): (List<DbClassesVisit>) -> Completable = db::saveDbClassesVisits
/**
 * Favourite classes arrive as DbFavouriteClassType rows, not DbClasses. They are saved through
 * saveDbFavouriteClasses, never through saveDbClasses.
 */
fun favouriteClassesLocal(db: PerfectGymDb): () -> Single<Long> = db::loadDbFavouriteClassesMaxTimestamp
fun favouriteClassesRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbFavouriteClassType>> = api::getFavouriteClasses
fun favouriteClassesStore(db: PerfectGymDb): (List<DbFavouriteClassType>) -> Completable = db::saveDbFavouriteClasses
/**
 * This set uses the same members as classesLocal, classesRemote and classesStore.
 */
fun multipleCompaniesClassesLocal(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClassesMaxTimestamp
fun multipleCompaniesClassesRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClasses>> = api::getClasses
fun multipleCompaniesClassesStore(db: PerfectGymDb): (List<DbClasses>) -> Completable = db::saveDbClasses

// Clubs.kt
fun clubsCached(db: PerfectGymDb): () -> Single<Long> = db::loadDbClubsMaxTimestamp
/**
 * The clubs group names its steps Cached, Remote and Stored instead of Local, Remote and Store;
 * the three roles are the same. clubsCached takes no argument, and the getter takes two.
 */
fun clubsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbClub>> = api::getClubs
fun clubsStored(db: PerfectGymDb): (List<DbClub>) -> Completable = db::saveDbClubs
/**
 * Club limits, unlike clubs, use a reader that takes a Long and the three-argument getter.
 */
fun clubsLimitsCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClubLimitsMaxTimestamp
fun clubsLimitsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClubLimit>> = api::getClubsLimits
fun clubsLimitsStored(db: PerfectGymDb): (List<DbClubLimit>) -> Completable = db::saveDbClubsLimits
/**
 * Club photos use the same shapes as club limits: a reader that takes a Long and a three-argument
 * getter.
 */
fun clubsPhotosCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbClubsPhotosMaxTimestamp
fun clubsPhotosRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbClubPhoto>> = api::getClubsPhotos
fun clubsPhotosStored(db: PerfectGymDb): (List<DbClubPhoto>) -> Completable = db::saveDbClubsPhotos
/**
 * clubUrls and urls bind the same three members, loadDbUrlsMaxTimestamp, getUrls and saveDbUrls.
 * Both therefore produce DbUrl rows from one timestamp reader.
 */
fun clubUrlsCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbUrlsMaxTimestamp
fun clubUrlsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbUrl>> = api::getUrls
fun clubUrlsStored(db: PerfectGymDb): (List<DbUrl>) -> Completable = db::saveDbUrls
/**
 * Contacts use a reader that takes a Long and the three-argument getter.
 */
fun contactsCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbContactsMaxTimestamp
fun contactsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbContact>> = api::getContacts
fun contactsStored(db: PerfectGymDb): (List<DbContact>) -> Completable = db::saveDbContacts
/**
 * Equipment follows the same pattern as contacts.
 */
fun equipmentCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbEquipmentMaxTimestamp
fun equipmentRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbEquipment>> = api::getEquipment
fun equipmentStored(db: PerfectGymDb): (List<DbEquipment>) -> Completable = db::saveDbEquipment
/**
 * Favourite clubs use a no-argument reader, the only reader in this group with no Long.
 */
fun favouriteClubsCached(db: PerfectGymDb): () -> Single<Long> = db::loadDbFavouriteClubsMaxTimestamp
fun favouriteClubsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbFavouriteClub>> = api::getFavouriteClubs
fun favouriteClubsStored(db: PerfectGymDb): (List<DbFavouriteClub>) -> Completable = db::saveDbFavouriteClubs
/**
 * Opening hours use a reader that takes a Long and the three-argument getter.
 */
fun openingHoursCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbOpeningHoursMaxTimestamp
fun openingHoursRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbOpeningHours>> = api::getOpeningHours
fun openingHoursStored(db: PerfectGymDb): (List<DbOpeningHours>) -> Completable = db::saveDbOpeningHours
/**
 * The row type is DbOpeningHoursExceptions, in the plural; the reader, getter and saver all use
 * the same plural.
 */
fun openingHoursExceptionsCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbOpeningHoursExceptionsMaxTimestamp
fun openingHoursExceptionsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbOpeningHoursExceptions>> = api::getOpeningHoursExceptions
fun openingHoursExceptionsStored(db: PerfectGymDb): (List<DbOpeningHoursExceptions>) -> Completable = db::saveDbOpeningHoursExceptions
/**
 * This set binds the same members as the clubUrls set.
 */
fun urlsCached(db: PerfectGymDb): (Long) -> Single<Long> = db::loadDbUrlsMaxTimestamp
fun urlsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbUrl>> = api::getUrls
fun urlsStored(db: PerfectGymDb): (List<DbUrl>) -> Completable = db::saveDbUrls

// Companies.kt
fun companiesCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompaniesMaxTimestamp
/**
 * Neither the companies reader nor the companies getter takes a Long beyond the timestamp.
 * Companies are the one entity in this group whose steps are named Cache, Remote and Save.
 */
fun companiesRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompany>> = api::getCompanies
fun companiesSave(db: PerfectGymDb): (List<DbCompany>) -> Completable = db::saveDbCompanies

// Competitions.kt
fun competitionsCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsMaxTimestamp
/**
 * Every competitions reader takes no argument, and every competitions getter takes a String and
 * one Long.
 */
fun competitionsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetition>> = api::getCompetitions
fun competitionsSave(db: PerfectGymDb): (List<DbCompetition>) -> Completable = db::saveDbCompetitions
/**
 * Attendances follow the same two shapes as competitions.
 */
fun competitionsAttendancesCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsAttendancesMaxTimestamp
fun competitionsAttendancesRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetitionAttendance>> = api::getCompetitionsAttendances
fun competitionsAttendancesSave(db: PerfectGymDb): (List<DbCompetitionAttendance>) -> Completable = db::saveDbCompetitionsAttendances
/**
 * Joins follow the same two shapes as competitions.
 */
fun competitionsJoinsCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsJoinsMaxTimestamp
fun competitionsJoinsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetitionJoin>> = api::getCompetitionsJoins
fun competitionsJoinsSave(db: PerfectGymDb): (List<DbCompetitionJoin>) -> Completable = db::saveDbCompetitionsJoins
/**
 * This binds loadDbCompetitionsParticipantsMaxTimestamp and saveDbCompetitionsParticipants, both
 * with Competitions in the plural, while the getter binds getCompetitionParticipants.
 */
fun competitionParticipantsCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsParticipantsMaxTimestamp
fun competitionParticipantsRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetitionParticipant>> = api::getCompetitionParticipants
fun competitionParticipantsSave(db: PerfectGymDb): (List<DbCompetitionParticipant>) -> Completable = db::saveDbCompetitionsParticipants
/**
 * Progresses follow the same plural-Competitions naming on the database side.
 */
fun competitionProgressesCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsProgressesMaxTimestamp
fun competitionProgressesRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetitionProgress>> = api::getCompetitionProgresses
fun competitionProgressesSave(db: PerfectGymDb): (List<DbCompetitionProgress>) -> Completable = db::saveDbCompetitionsProgresses
/**
 * Tracking services follow the same pattern: database members named with Competitions and an API
 * getter named with Competition.
 */
fun competitionTrackingServicesCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbCompetitionsTrackingServicesMaxTimestamp
fun competitionTrackingServicesRemote(api: PerfectGymApi): (String, Long) -> Single<List<DbCompetitionTrackingService>> = api::getCompetitionTrackingServices
fun competitionTrackingServicesSave(db: PerfectGymDb): (List<DbCompetitionTrackingService>) -> Completable = db::saveDbCompetitionsTrackingServices

// FeatureSettings.kt
fun featureSettingsCache(db: PerfectGymDb): () -> Single<Long> = db::loadDbFeatureSettingsMaxTimestamp
/**
 * Feature settings pair a no-argument reader with the three-argument getter.
 */
fun featureSettingsRemote(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbFeatureSetting>> = api::getFeatureSettings
fun featureSettingsSave(db: PerfectGymDb): (List<DbFeatureSetting>) -> Completable = db::saveDbFeatureSettings

// ProductsKt.kt
fun loadProductsFromDb(db: PerfectGymDb): (Long) -> Single<Long> = { _ -> db.loadDbProductsMaxTimestamp() }
/**
 * Products are named load, fetch and save. loadProductsFromDb drops its Long through a lambda
 * instead of using a bound reference, so it fits a (Long) slot while reading one timestamp for the
 * whole table. For example, passing 1 and passing 2 call the same method.
 */
fun fetchProducts(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbProduct>> = api::getProducts
fun saveProducts(db: PerfectGymDb): (List<DbProduct>) -> Completable = db::saveDbProducts
/**
 * The categories reader ignores its Long argument, as loadProductsFromDb does.
 */
fun loadProductsCategoriesFromDb(db: PerfectGymDb): (Long) -> Single<Long> = { _ -> db.loadDbProductsCategoriesMaxTimestamp() }
fun fetchProductsCategories(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbProductCategory>> = api::getProductsCategories
fun saveProductsCategories(db: PerfectGymDb): (List<DbProductCategory>) -> Completable = db::saveDbProductsCategories
/**
 * The product-to-category links reader also ignores its Long argument.
 */
fun loadProductProductCategoriesFromDb(db: PerfectGymDb): (Long) -> Single<Long> = { _ -> db.loadDbProductProductCategoriesMaxTimestamp() }
fun fetchProductProductCategories(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbProductProductCategory>> = api::getProductProductCategories
fun saveProductProductCategories(db: PerfectGymDb): (List<DbProductProductCategory>) -> Completable = db::saveDbProductProductCategories
/**
 * The product clubs reader also ignores its Long argument.
 */
fun loadProductsClubsFromDb(db: PerfectGymDb): (Long) -> Single<Long> = { _ -> db.loadDbProductsClubsMaxTimestamp() }
fun fetchProductsClubs(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbProductClub>> = api::getProductsClubs
fun saveProductsClubs(db: PerfectGymDb): (List<DbProductClub>) -> Completable = db::saveDbProductsClubs
/**
 * Account products use a bound reference with no argument, paired with the two-argument getter.
 * This is the only products reader that does not take an ignored Long.
 */
fun loadAccountProductsFromDb(db: PerfectGymDb): () -> Single<Long> = db::loadDbAccountProductsMaxTimestamp
fun fetchAccountProducts(api: PerfectGymApi): (String, Long) -> Single<List<DbAccountProduct>> = api::getAccountProducts
fun saveAccountProducts(db: PerfectGymDb): (List<DbAccountProduct>) -> Completable = db::saveDbAccountProducts

// PushNotificationsKt.kt
fun loadPushNotificationsFromDb(db: PerfectGymDb): (Long) -> Single<Long> = { _ -> db.loadDbPushNotificationsMaxTimestamp() }
/**
 * loadPushNotificationsFromDb ignores its Long just as the products readers do. The getter takes
 * three arguments.
 */
fun fetchPushNotifications(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbPushNotification>> = api::getPushNotifications
fun savePushNotifications(db: PerfectGymDb): (List<DbPushNotification>) -> Completable = db::saveDbPushNotifications

// ReferralsKt.kt
fun loadReferralsFromDb(db: PerfectGymDb): () -> Single<Long> = db::loadDbReferralsMaxTimestamp
/**
 * All three referrals readers take no argument and use bound references, and every referrals
 * getter takes three arguments.
 */
fun fetchReferrals(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbReferral>> = api::getReferrals
fun saveReferrals(db: PerfectGymDb): (List<DbReferral>) -> Completable = db::saveDbReferrals
/**
 * Rules use the same shapes as referrals.
 */
fun loadReferralsRulesFromDb(db: PerfectGymDb): () -> Single<Long> = db::loadDbReferralsRulesMaxTimestamp
fun fetchReferralsRules(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbReferralsRule>> = api::getReferralsRules
fun saveReferralsRules(db: PerfectGymDb): (List<DbReferralsRule>) -> Completable = db::saveDbReferralsRules
/**
 * Prizes use the same shapes as referrals.
 */
fun loadReferralsPrizesFromDb(db: PerfectGymDb): () -> Single<Long> = db::loadDbReferralsPrizesMaxTimestamp
fun fetchReferralsPrizes(api: PerfectGymApi): (String, Long, Long) -> Single<List<DbReferralsPrize>> = api::getReferralsPrizes
fun saveReferralsPrizes(db: PerfectGymDb): (List<DbReferralsPrize>) -> Completable = db::saveDbReferralsPrizes
