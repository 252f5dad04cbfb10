package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.util.log

/**
 * The dump helpers here only read `size` and never touch the elements. Any list type works, which
 * is why the parameter is the star-projected `List<*>`.
 */
class RoomPerfectGymDb : PerfectGymDb {

    // Each helper logs the row count of one table's query result during a database dump.
    private fun logAccounts(dbObject: List<*>) {
        // The line format is the prefix, then the table label, then "; ", then the count. A result
        // of 12 rows gives "ptsz dump accounts; 12". Tools that grep the log depend on this exact
        // shape, so the prefix and separator should stay the same across every helper.
        log("ptsz dump accounts; ${dbObject.size}")
    }

    private fun logAccountProducts(dbObject: List<*>) {
        log("ptsz dump accountProducts; ${dbObject.size}")
    }

    /**
     * From here on the helpers accept a nullable list. With a null list, `?.size` yields null, and
     * the string template prints the literal text "null". That keeps a missing result apart from
     * an empty one, which prints 0.
     */
    private fun logActivityConfiguration(dbObject: List<*>?) {
        log("ptsz dump activityConfiguration; ${dbObject?.size}")
    }

    private fun logClassBooking(dbObject: List<*>?) {
        log("ptsz dump classBooking; ${dbObject?.size}")
    }

    /**
     * Most labels after this point end in "Dao", unlike accounts and accountProducts. A search for
     * a table must use the exact label written in its helper.
     */
    private fun logClassesDao(dbObject: List<*>?) {
        log("ptsz dump classesDao; ${dbObject?.size}")
    }

    private fun logClassesParticipantsDao(dbObject: List<*>?) {
        log("ptsz dump classesParticipantsDao; ${dbObject?.size}")
    }

    private fun logClassesTagDao(dbObject: List<*>?) {
        log("ptsz dump classesTagDao; ${dbObject?.size}")
    }

    private fun logClassesTypeDao(dbObject: List<*>?) {
        log("ptsz dump classesTypeDao; ${dbObject?.size}")
    }

    private fun logClassesTypeTagDao(dbObject: List<*>?) {
        log("ptsz dump classesTypeTagDao; ${dbObject?.size}")
    }

    private fun logClassesVisitsDao(dbObject: List<*>?) {
        log("ptsz dump classesVisitsDao; ${dbObject?.size}")
    }

    private fun logClassesRatingDao(dbObject: List<*>?) {
        log("ptsz dump classesRatingDao; ${dbObject?.size}")
    }

    private fun logClassesTypesRatingSummariesDao(dbObject: List<*>?) {
        log("ptsz dump classesTypesRatingSummariesDao; ${dbObject?.size}")
    }

    /**
     * The label is singular "classReminder", while neighbouring labels use "classes". Searches
     * must match the spelling as written.
     */
    private fun logClassReminderDao(dbObject: List<*>?) {
        log("ptsz dump classReminderDao; ${dbObject?.size}")
    }

    private fun logCompanyDao(dbObject: List<*>?) {
        log("ptsz dump companyDao; ${dbObject?.size}")
    }

    private fun logContactDao(dbObject: List<*>?) {
        log("ptsz dump contactDao; ${dbObject?.size}")
    }

    private fun logContractChargeDao(dbObject: List<*>?) {
        log("ptsz dump contractChargeDao; ${dbObject?.size}")
    }

    private fun logClubDao(dbObject: List<*>?) {
        log("ptsz dump clubDao; ${dbObject?.size}")
    }

    private fun logClubLimitDao(dbObject: List<*>?) {
        log("ptsz dump clubLimitDao; ${dbObject?.size}")
    }

    private fun logClubPhotoDao(dbObject: List<*>?) {
        log("ptsz dump clubPhotoDao; ${dbObject?.size}")
    }

    private fun logEquipmentDao(dbObject: List<*>?) {
        log("ptsz dump equipmentDao; ${dbObject?.size}")
    }

    /**
     * This writes the same "accountProducts" tag as logAccountProducts, so log lines from the two
     * helpers look identical. Only the nullable parameter differs between them. A caller must know
     * which helper it uses, because the output alone won't tell them apart.
     */
    private fun logAccountProductsAlt(dbObject: List<*>?) {
        log("ptsz dump accountProducts; ${dbObject?.size}")
    }

    private fun logFavouriteClassesDao(dbObject: List<*>?) {
        log("ptsz dump favouriteClassesDao; ${dbObject?.size}")
    }

    private fun logFavouriteTrainerDao(dbObject: List<*>?) {
        log("ptsz dump favouriteTrainerDao; ${dbObject?.size}")
    }

    private fun logFeatureSettingsDao(dbObject: List<*>?) {
        log("ptsz dump featureSettingsDao; ${dbObject?.size}")
    }

    private fun logGoalDao(dbObject: List<*>?) {
        log("ptsz dump goalDao; ${dbObject?.size}")
    }

    private fun logGoalProgressDao(dbObject: List<*>?) {
        log("ptsz dump goalProgressDao; ${dbObject?.size}")
    }

    private fun logOpeningHoursExceptionsDao(dbObject: List<*>?) {
        log("ptsz dump openingHoursExceptionsDao; ${dbObject?.size}")
    }

    private fun logOpeningHoursDao(dbObject: List<*>?) {
        log("ptsz dump openingHoursDao; ${dbObject?.size}")
    }

    private fun logPaymentPlanDao(dbObject: List<*>?) {
        log("ptsz dump paymentPlanDao; ${dbObject?.size}")
    }

    private fun logPendingOrderDao(dbObject: List<*>?) {
        log("ptsz dump pendingOrderDao; ${dbObject?.size}")
    }

    private fun logPerfectScoreDao(dbObject: List<*>?) {
        log("ptsz dump perfectScoreDao; ${dbObject?.size}")
    }

    private fun logPerfectScoreLevelDao(dbObject: List<*>?) {
        log("ptsz dump perfectScoreLevelDao; ${dbObject?.size}")
    }

    private fun logPersonalTrainingBookingsDao(dbObject: List<*>?) {
        log("ptsz dump personalTrainingBookingsDao; ${dbObject?.size}")
    }

    private fun logPersonalTrainingTypesDao(dbObject: List<*>?) {
        log("ptsz dump personalTrainingTypesDao; ${dbObject?.size}")
    }

    private fun logProductDao(dbObject: List<*>?) {
        log("ptsz dump productDao; ${dbObject?.size}")
    }

    private fun logProductCategoryDao(dbObject: List<*>?) {
        log("ptsz dump productCategoryDao; ${dbObject?.size}")
    }

    private fun logProductProductCategoryDao(dbObject: List<*>?) {
        log("ptsz dump productProductCategoryDao; ${dbObject?.size}")
    }

    private fun logProductClubDao(dbObject: List<*>?) {
        log("ptsz dump productClubDao; ${dbObject?.size}")
    }

    private fun logPushNotificationDao(dbObject: List<*>?) {
        log("ptsz dump pushNotificationDao; ${dbObject?.size}")
    }

    private fun logReferralDao(dbObject: List<*>?) {
        log("ptsz dump referralDao; ${dbObject?.size}")
    }

    private fun logReferralsPrizeDao(dbObject: List<*>?) {
        log("ptsz dump referralsPrizeDao; ${dbObject?.size}")
    }

    private fun logReferralsRuleDao(dbObject: List<*>?) {
        log("ptsz dump referralsRuleDao; ${dbObject?.size}")
    }

    private fun logRemoteAccountDao(dbObject: List<*>?) {
        log("ptsz dump remoteAccountDao; ${dbObject?.size}")
    }

    private fun logRemoteAccountContractDao(dbObject: List<*>?) {
        log("ptsz dump remoteAccountContractDao; ${dbObject?.size}")
    }

    private fun logTimelineActivitiesDao(dbObject: List<*>?) {
        log("ptsz dump timelineActivitiesDao; ${dbObject?.size}")
    }

    private fun logTimelineActivitiesStatsDao(dbObject: List<*>?) {
        log("ptsz dump timelineActivitiesStatsDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceActivityDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceActivityDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceConnectionDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceConnectionDao; ${dbObject?.size}")
    }

    private fun logTrackingServiceDao(dbObject: List<*>?) {
        log("ptsz dump trackingServiceDao; ${dbObject?.size}")
    }

    private fun logTrainerDao(dbObject: List<*>?) {
        log("ptsz dump trainerDao; ${dbObject?.size}")
    }

    private fun logTrainerClubDao(dbObject: List<*>?) {
        log("ptsz dump trainerClubDao; ${dbObject?.size}")
    }

    private fun logTrainerSkillDao(dbObject: List<*>?) {
        log("ptsz dump trainerSkillDao; ${dbObject?.size}")
    }

    private fun logUrlDao(dbObject: List<*>?) {
        log("ptsz dump urlDao; ${dbObject?.size}")
    }


}
