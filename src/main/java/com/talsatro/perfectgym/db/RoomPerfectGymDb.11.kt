package com.talsatro.perfectgym.db

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Implements PerfectGymDb on top of the DB handle passed in, reaching each table through its own
 * DAO.
 */
class RoomPerfectGymDb constructor(
    private val db: DB
) : PerfectGymDb {


    // Logs the number of rows loaded from every table, each load running on the IO scheduler.
    override fun dumpRowsNumber() {
        // Every subscription below is added to this one CompositeDisposable, so a single dispose()
        // on it would cancel all pending loads together. The container is built inside apply and
        // not returned, so callers of this method get no handle to it. The loads are started one
        // after another but run independently, so the order of the log lines can differ from the
        // order of the calls.
        CompositeDisposable().apply {
            // subscribeOn moves only the query onto the IO scheduler. With no observeOn, the Log.d
            // callback also runs on an IO thread, not on the caller's thread. Each tag starts with
            // "===" so these lines can be filtered together in logcat.
            db.accountDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Accounts", "${it.size}")}
                    .addTo(this)
            // Like the accounts load above, this callback reads size without a null check. The
            // loads further down use ?. and log the text "null" instead when the emitted value is
            // null.
            db.accountProductDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== AccountProduct", "${it.size}")}
                    .addTo(this)
            // From here on, the safe call means that a null emission prints "null" rather than a
            // number, so a null result and an empty table show up differently in the log. An empty
            // table prints 0.
            db.activityConfigurationDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ActivityConfiguration", "${it?.size}")}
                    .addTo(this)
            db.classBookingDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassBooking", "${it?.size}")}
                    .addTo(this)
            db.classesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Classes", "${it?.size}")}
                    .addTo(this)
            db.classesParticipantsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesParticipants", "${it?.size}")}
                    .addTo(this)
            db.classesTagDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTag", "${it?.size}")}
                    .addTo(this)
            db.classesTypeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesType", "${it?.size}")}
                    .addTo(this)
            db.classesTypeTagDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTypeTag", "${it?.size}")}
                    .addTo(this)
            db.classesVisitsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesVisits", "${it?.size}")}
                    .addTo(this)
            db.classesRatingDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesRating", "${it?.size}")}
                    .addTo(this)
            db.classesTypesRatingSummariesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClassesTypesRatingSummaries", "${it?.size}")}
                    .addTo(this)
            // Same pattern as the other tables. A missing space before the lambda does not change
            // behaviour.
            db.classReminderDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe{Log.d("=== ClassReminder", "${it?.size}")}
                    .addTo(this)
            db.companyDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Company", "${it?.size}")}
                    .addTo(this)
            db.contactDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Contact", "${it?.size}")}
                    .addTo(this)
            db.contractChargeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ContractCharge", "${it?.size}")}
                    .addTo(this)
            db.clubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Club", "${it?.size}")}
                    .addTo(this)
            db.clubLimitDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClubLimit", "${it?.size}")}
                    .addTo(this)
            db.clubPhotoDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ClubPhoto", "${it?.size}")}
                    .addTo(this)
            db.equipmentDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Equipment", "${it?.size}")}
                    .addTo(this)
            db.favouriteClassesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteClasses", "${it?.size}")}
                    .addTo(this)
            db.favouriteClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteClub", "${it?.size}")}
                    .addTo(this)
            db.favouriteTrainerDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FavouriteTrainer", "${it?.size}")}
                    .addTo(this)
            db.featureSettingsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== FeatureSettings", "${it?.size}")}
                    .addTo(this)
            db.goalDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Goal", "${it?.size}")}
                    .addTo(this)
            db.goalProgressDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== GoalProgress", "${it?.size}")}
                    .addTo(this)
            db.openingHoursExceptionsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== OpeningHoursExceptions", "${it?.size}")}
                    .addTo(this)
            db.openingHoursDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== OpeningHours", "${it?.size}")}
                    .addTo(this)
            db.paymentPlanDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PaymentPlan", "${it?.size}")}
                    .addTo(this)
            db.pendingOrderDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PendingOrder", "${it?.size}")}
                    .addTo(this)
            db.perfectScoreDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PerfectScore", "${it?.size}")}
                    .addTo(this)
            db.perfectScoreLevelDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PerfectScoreLevel", "${it?.size}")}
                    .addTo(this)
            // This DAO is called through load() rather than loadAll(). The logged count is
            // therefore whatever that method emits, which is not necessarily every row in the
            // table.
            db.personalTrainingBookingsDao().load()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PersonalTrainingBookings", "${it?.size}")}
                    .addTo(this)
            db.personalTrainingTypesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PersonalTrainingTypes", "${it?.size}")}
                    .addTo(this)
            db.productDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Product", "${it?.size}")}
                    .addTo(this)
            db.productCategoryDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductCategory", "${it?.size}")}
                    .addTo(this)
            db.productProductCategoryDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductProductCategory", "${it?.size}")}
                    .addTo(this)
            db.productClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ProductClub", "${it?.size}")}
                    .addTo(this)
            db.pushNotificationDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== PushNotification", "${it?.size}")}
                    .addTo(this)
            db.referralDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Referral", "${it?.size}")}
                    .addTo(this)
            db.referralsPrizeDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ReferralsPrize", "${it?.size}")}
                    .addTo(this)
            db.referralsRuleDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== ReferralsRule", "${it?.size}")}
                    .addTo(this)
            db.remoteAccountDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== RemoteAccount", "${it?.size}")}
                    .addTo(this)
            db.remoteAccountContractDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== RemoteAccountContract", "${it?.size}")}
                    .addTo(this)
            // The timeline tables are counted here, as are the tracking and trainer tables below,
            // in the same independent, unordered way as the rest.
            db.timelineActivitiesDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TimelineActivities", "${it?.size}")}
                    .addTo(this)
            db.timelineActivitiesStatsDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TimelineActivitiesStats", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceActivityDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingServiceActivity", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceConnectionDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingServiceConnection", "${it?.size}")}
                    .addTo(this)
            db.trackingServiceDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrackingService", "${it?.size}")}
                    .addTo(this)
            db.trainerDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Trainer", "${it?.size}")}
                    .addTo(this)
            db.trainerClubDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrainerClub", "${it?.size}")}
                    .addTo(this)
            db.trainerSkillDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== TrainerSkill", "${it?.size}")}
                    .addTo(this)
            // Last table in the dump. Any table whose DAO is not listed in this method is never
            // counted, so a table added to DB needs its own block here to appear in the log.
            db.urlDao().loadAll()
                    .subscribeOn(Schedulers.io())
                    .subscribe {Log.d("=== Url", "${it?.size}")}
                    .addTo(this)
        }
    }
}
