package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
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
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable

/**
 * Implements PerfectGymDb by sending each save to the matching DAO on db. Every save method
 * follows the same chain: a DAO call inside completable, then trace, then wrapConstraintError. New
 * save methods should keep that order so they behave like the others.
 */
class RoomPerfectGymDb(
    private val db: DB
) : PerfectGymDb {

    /**
     * Saves a single settings object, so there is no doIfNotEmpty guard here, unlike the
     * list-based saves. wrapConstraintError is applied last, on top of the traced Completable, and
     * receives the saved object along with the method name.
     */
    override fun saveDbFavouritesSettings(settings: DbFavouritesSettings): Completable =
        db.favouritesSettingsDao().completable { it.saveFavouritesSetting(settings) }
            .trace("PerfectGymDb", "saveDbFavouritesSettings")
            .wrapConstraintError("saveDbFavouritesSettings", settings)

    /**
     * List saves are wrapped in doIfNotEmpty, which is handed the lambda that builds the DAO
     * Completable. The lambda parameter list is the value passed both to the DAO and to
     * wrapConstraintError, so the data written and the data reported always match.
     */
    override fun saveDbFeatureSettings(settings: List<DbFeatureSetting>): Completable =
        settings.doIfNotEmpty { list ->
            db.featureSettingsDao().completable { it.saveFeatureSettings(list) }
                .trace("PerfectGymDb", "saveDbFeatureSettings")
                .wrapConstraintError("saveDbFeatureSettings", list)
        }

    override fun saveDbGoals(goals: List<DbGoal>): Completable =
        goals.doIfNotEmpty { list ->
            db.goalDao().completable { it.saveGoals(list) }
                .trace("PerfectGymDb", "saveDbGoals")
                .wrapConstraintError("saveDbGoals", list)
        }

    override fun saveDbGoalsProgresses(goalsProgresses: List<DbGoalProgress>): Completable =
        goalsProgresses.doIfNotEmpty { list ->
            db.goalProgressDao().completable { it.saveGoalsProgresses(list) }
                .trace("PerfectGymDb", "saveDbGoalsProgresses")
                .wrapConstraintError("saveDbGoalsProgresses", list)
        }

    override fun saveDbOpeningHours(hours: List<DbOpeningHours>): Completable =
        hours.doIfNotEmpty { list ->
            db.openingHoursDao().completable { it.saveOpeningHours(list) }
                .trace("PerfectGymDb", "saveDbOpeningHours")
                .wrapConstraintError("saveDbOpeningHours", list)
        }

    override fun saveDbOpeningHoursExceptions(hoursExceptions: List<DbOpeningHoursExceptions>): Completable =
        hoursExceptions.doIfNotEmpty { list ->
            db.openingHoursExceptionsDao().completable { it.saveOpeningHoursExceptions(list) }
                .trace("PerfectGymDb", "saveDbOpeningHoursExceptions")
                .wrapConstraintError("saveDbOpeningHoursExceptions", list)
        }

    override fun saveDbPendingOrders(pendingOrders: List<DbPendingOrder>): Completable =
        pendingOrders.doIfNotEmpty { list ->
            db.pendingOrderDao().completable { it.savePendingOrders(list) }
                .trace("PerfectGymDb", "saveDbPendingOrders")
                .wrapConstraintError("saveDbPendingOrders", list)
        }

    override fun saveDbPerfectScores(perfectScores: List<DbPerfectScore>): Completable =
        perfectScores.doIfNotEmpty { list ->
            db.perfectScoreDao().completable { it.savePerfectScores(list) }
                .trace("PerfectGymDb", "saveDbPerfectScores")
                .wrapConstraintError("saveDbPerfectScores", list)
        }

    override fun saveDbPerfectScoreLevels(levels: List<DbPerfectScoreLevel>): Completable =
        levels.doIfNotEmpty { list ->
            db.perfectScoreLevelDao().completable { it.savePerfectScoreLevels(list) }
                .trace("PerfectGymDb", "saveDbPerfectScoreLevels")
                .wrapConstraintError("saveDbPerfectScoreLevels", list)
        }

    /**
     * Saves a single object, so it follows the same unguarded pattern as saveDbFavouritesSettings.
     */
    override fun saveDbPerfectScoreSettings(settings: DbPerfectScoreSettings): Completable =
        db.perfectScoreSettingsDao().completable { it.savePerfectScoreSettings(settings) }
            .trace("PerfectGymDb", "saveDbPerfectScoreSettings")
            .wrapConstraintError("saveDbPerfectScoreSettings", settings)

    override fun saveDbPersonalTrainingBookings(bookings: List<DbPersonalTrainingBooking>): Completable =
        bookings.doIfNotEmpty { list ->
            db.personalTrainingBookingsDao().completable { it.savePersonalTrainingBookings(list) }
                .trace("PerfectGymDb", "saveDbPersonalTrainingBookings")
                .wrapConstraintError("saveDbPersonalTrainingBookings", list)
        }

    /**
     * The DAO receives the lambda's list, while wrapConstraintError receives personalTrainingTypes
     * directly. Every other list-based save passes list to both calls.
     */
    override fun saveDbPersonalTrainingTypes(personalTrainingTypes: List<DbPersonalTrainingType>): Completable =
        personalTrainingTypes.doIfNotEmpty { list ->
            db.personalTrainingTypesDao().completable { it.savePersonalTrainingTypes(list) }
                .trace("PerfectGymDb", "saveDbPersonalTrainingTypes")
                .wrapConstraintError("saveDbPersonalTrainingTypes", personalTrainingTypes)
        }

    override fun saveDbProducts(products: List<DbProduct>): Completable =
        products.doIfNotEmpty { list ->
            db.productDao().completable { it.saveProducts(list) }
                .trace("PerfectGymDb", "saveDbProducts")
                .wrapConstraintError("saveDbProducts", list)
        }

    override fun saveDbProductsCategories(productCategories: List<DbProductCategory>): Completable =
        productCategories.doIfNotEmpty { list ->
            db.productCategoryDao().completable { it.saveProductCategories(list) }
                .trace("PerfectGymDb", "saveDbProductsCategories")
                .wrapConstraintError("saveDbProductsCategories", list)
        }

    override fun saveDbProductProductCategories(productProductCategories: List<DbProductProductCategory>): Completable =
        productProductCategories.doIfNotEmpty { list ->
            db.productProductCategoryDao().completable { it.saveProductProductCategories(list) }
                .trace("PerfectGymDb", "saveDbProductProductCategories")
                .wrapConstraintError("saveDbProductProductCategories", list)
        }

    override fun saveDbProductsClubs(productsClubs: List<DbProductClub>): Completable =
        productsClubs.doIfNotEmpty { list ->
            db.productClubDao().completable { it.saveProductClubs(list) }
                .trace("PerfectGymDb", "saveDbProductsClubs")
                .wrapConstraintError("saveDbProductsClubs", list)
        }

    override fun saveDbPushNotifications(notifications: List<DbPushNotification>): Completable =
        notifications.doIfNotEmpty { list ->
            db.pushNotificationDao().completable { it.savePushNotifications(list) }
                .trace("PerfectGymDb", "saveDbPushNotifications")
                .wrapConstraintError("saveDbPushNotifications", list)
        }

    /**
     * Saves a single object without a doIfNotEmpty guard. The name passed to trace and
     * wrapConstraintError has no Db infix, which matches this method's own name.
     */
    override fun saveRateAppDialogSettings(settings: DbRateAppDialogSettings): Completable =
        db.rateAppDialogSettingsDao().completable { it.saveRateAppDialogSettings(settings) }
            .trace("PerfectGymDb", "saveRateAppDialogSettings")
            .wrapConstraintError("saveRateAppDialogSettings", settings)

    override fun saveDbReferrals(referrals: List<DbReferral>): Completable =
        referrals.doIfNotEmpty { list ->
            db.referralDao().completable { it.saveReferrals(list) }
                .trace("PerfectGymDb", "saveDbReferrals")
                .wrapConstraintError("saveDbReferrals", list)
        }

    override fun saveDbReferralsPrizes(referralsPrizes: List<DbReferralsPrize>): Completable =
        referralsPrizes.doIfNotEmpty { list ->
            db.referralsPrizeDao().completable { it.saveReferralsPrizes(list) }
                .trace("PerfectGymDb", "saveDbReferralsPrizes")
                .wrapConstraintError("saveDbReferralsPrizes", list)
        }

}
