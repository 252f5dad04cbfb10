package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ChallengeParticipant
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbPaymentPlan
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
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant

class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * Each save method pairs a DAO with a block object. The block calls insertOrUpdate with the
     * whole list in a single DAO call. The operation name given to trace and wrapConstraintError
     * matches the method, so failures can be traced back to the list being saved.
     */
    override fun saveDbReferralsRules(referralsRules: List<DbReferralsRule>) = referralsRules.doIfNotEmpty {
        completable(db.referralsRuleDao(), SaveDbReferralsRulesBlock(it))
                .trace("PerfectGymDb", "saveDbReferralsRules")
                .wrapConstraintError("saveDbReferralsRules", it)
    }

    /**
     * This block receives remoteAccounts by name, while the sibling methods pass it. Keep that in
     * mind if the receiver of doIfNotEmpty ever differs from the parameter.
     */
    override fun saveDbRemoteAccounts(remoteAccounts: List<DbRemoteAccount>) = remoteAccounts.doIfNotEmpty {
        completable(db.remoteAccountDao(), SaveDbRemoteAccountsBlock(remoteAccounts))
                .trace("PerfectGymDb", "saveDbRemoteAccounts")
                .wrapConstraintError("saveDbRemoteAccounts", it)
    }

    override fun saveDbRemoteAccountContracts(remoteAccountContracts: List<DbRemoteAccountContract>) = remoteAccountContracts.doIfNotEmpty {
        completable(db.remoteAccountContractDao(), SaveDbRemoteAccountContractsBlock(it))
                .trace("PerfectGymDb", "saveDbRemoteAccountContracts")
                .wrapConstraintError("saveDbRemoteAccountContracts", it)
    }

    override fun saveDbRemotePaymentPlans(remotePaymentPlans: List<DbPaymentPlan>) = remotePaymentPlans.doIfNotEmpty {
        // The trace tag is "saveDbPaymentPlans", without "Remote". Log searches must use this
        // spelling.
        completable(db.paymentPlanDao(), SaveDbRemotePaymentPlansBlock(it))
                .trace("PerfectGymDb", "saveDbPaymentPlans")
                .wrapConstraintError("saveDbPaymentPlans", it)
    }

    override fun saveDbTimelineActivities(timelineActivities: List<DbTimelineActivity>) = timelineActivities.doIfNotEmpty {
        completable(db.timelineActivitiesDao(), SaveDbTimelineActivitiesBlock(it))
                .trace("PerfectGymDb", "saveDbTimelineActivities")
                .wrapConstraintError("saveDbTimelineActivities", it)
    }

    override fun saveDbTimelineActivitiesStats(timelineActivitiesStats: List<DbTimelineActivityStat>) = timelineActivitiesStats.doIfNotEmpty {
        completable(db.timelineActivitiesStatsDao(), SaveDbTimelineActivitiesStatsBlock(it))
                .trace("PerfectGymDb", "saveDbTimelineActivitiesStats")
                .wrapConstraintError("saveDbTimelineActivitiesStats", it)
    }

    override fun saveDbTrackingServices(trackingServices: List<DbTrackingService>) = trackingServices.doIfNotEmpty {
        completable(db.trackingServiceDao(), SaveDbTrackingServicesBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServices")
                .wrapConstraintError("saveDbTrackingServices", it)
    }

    override fun saveDbTrackingServicesActivities(trackingServicesActivities: List<DbTrackingServiceActivity>) = trackingServicesActivities.doIfNotEmpty {
        completable(db.trackingServiceActivityDao(), SaveDbTrackingServicesActivitiesBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServicesActivities")
                .wrapConstraintError("saveDbTrackingServicesActivities", it)
    }

    override fun saveDbTrackingServicesConnections(trackingServicesConnections: List<DbTrackingServiceConnection>) = trackingServicesConnections.doIfNotEmpty {
        completable(db.trackingServiceConnectionDao(), SaveDbTrackingServicesConnectionsBlock(it))
                .trace("PerfectGymDb", "saveDbTrackingServicesConnections")
                .wrapConstraintError("saveDbTrackingServicesConnections", it)
    }

    override fun saveDbTrainers(trainers: List<DbTrainer>) = trainers.doIfNotEmpty {
        completable(db.trainerDao(), SaveDbTrainersBlock(it))
                .trace("PerfectGymDb", "saveDbTrainers")
                .wrapConstraintError("saveDbTrainers", it)
    }

    override fun saveDbTrainersClubs(trainersClubs: List<DbTrainerClub>) = trainersClubs.doIfNotEmpty {
        completable(db.trainerClubDao(), SaveDbTrainersClubsBlock(it))
                .trace("PerfectGymDb", "saveDbTrainersClubs")
                .wrapConstraintError("saveDbTrainersClubs", it)
    }

    override fun saveDbUrls(urls: List<DbUrl>) = urls.doIfNotEmpty {
        completable(db.urlDao(), SaveDbUrlsBlock(it))
                .trace("PerfectGymDb", "saveDbUrls")
                .wrapConstraintError("saveDbUrls", it)
    }

    /**
     * Unlike the other save methods, this one is not wrapped in doIfNotEmpty. An empty skills list
     * still reaches insertOrUpdate and still produces the trace and the constraint-error wrapping.
     */
    override fun saveDbTrainersSkills(skills: List<DbTrainerSkill>): Completable {
        // The trace and error tag here is "saveDbPtTrainersSkills", not the method name. Search
        // logs by this tag.
        return completable(db.trainerSkillDao(), SaveDbTrainersSkillsBlock(skills))
                .trace("PerfectGymDb", "saveDbPtTrainersSkills")
                .wrapConstraintError("saveDbPtTrainersSkills", skills)
    }

    override fun loadDbAccounts(): Single<List<DbAccount>> {
        return singleList(db.accountDao(), LoadDbAccountsBlock)
                .trace("PerfectGymDb", "loadDbAccounts")
    }

    override fun loadDbAccountNotificationsSettings(): Single<List<DbAccountNotificationsSettings>> {
        return singleList(db.accountNotificationsSettingsDao(), LoadDbAccountNotificationsSettingsBlock)
                .trace("PerfectGymDb", "loadDbAccountNotificationsSettings")
    }

    override fun loadDbAccountProducts(): Single<List<DbAccountProduct>> {
        return singleList(db.accountProductDao(), LoadDbAccountProductsBlock)
                .trace("PerfectGymDb", "loadDbAccountProducts")
    }

    override fun loadDbActivitiesConfigurations(): Single<List<DbActivityConfiguration>> {
        return singleList(db.activityConfigurationDao(), LoadDbActivitiesConfigurationsBlock)
                .trace("PerfectGymDb", "loadDbActivitiesConfigurations")
    }

    override fun loadActivitiesConfigurations(trackingServiceId: Long): Single<List<ActivityConfiguration>> {
        return singleList(db.activityConfigurationDao(), LoadActivitiesConfigurationsBlock(trackingServiceId))
                .trace("PerfectGymDb", "loadActivitiesConfigurations")
    }

    override fun loadDbClassBookings(): Single<List<DbClassBooking>> {
        return singleList(db.classBookingDao(), LoadDbClassBookingsBlock)
                .trace("PerfectGymDb", "loadDbBookings")
    }

    /**
     * Only this method applies subscribeOn itself, because it calls the DAO directly instead of
     * going through singleList or single. Without it, the query would run on the subscribing
     * thread.
     */
    override fun doClassBookingExist(bookingId: Long): Single<Boolean> {
        return db.classBookingDao().bookingExists(bookingId)
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "bookingExists")
    }

    override fun loadDbChallenges(): Single<List<DbChallenge>> {
        return singleList(db.challengeDao(), LoadDbChallengesBlock)
                .trace("PerfectGymDb", "loadDbChallenges")
    }

    override fun loadChallengeDetails(challengeId: Long, currentTime: Instant): Single<ChallengeDetails> {
        // Zip emits only after all three queries have each produced a value, and an error from any
        // one of them fails the whole result. The three queries share challengeId, so the tracking
        // services and participants always belong to the same challenge as the details.
        return Singles.zip(
                single(db.challengeDao(), null.optional, LoadChallengeDetailsBlock(challengeId, currentTime)),
                singleList(db.trackingServiceDao(), LoadChallengeTrackingServicesBlock(challengeId)),
                singleList(db.challengeParticipantDao(), LoadChallengeParticipantsBlock(challengeId)),
                ChallengeDetailsZip()
        ).trace("PerfectGymDb", "loadChallengeDetails")
    }

    /**
     * The caller supplies currentTime rather than this method reading the clock. Active, available
     * and past results are therefore split at the same instant when one value is passed to all
     * three loads.
     */
    override fun loadActiveDbChallenges(currentTime: Instant): Single<List<ActiveChallenge>> {
        return singleList(db.challengeDao(), LoadActiveDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadActiveDbChallenges")
    }

    override fun loadAvailableDbChallenges(currentTime: Instant): Single<List<AvailableChallenge>> {
        return singleList(db.challengeDao(), LoadAvailableDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadAvailableDbChallenges")
    }

    override fun loadPastDbChallenges(currentTime: Instant): Single<List<PastChallenge>> {
        return singleList(db.challengeDao(), LoadPastDbChallengesBlock(currentTime))
                .trace("PerfectGymDb", "loadPastDbChallenges")
    }

    override fun loadDbChallengesAttendances(): Single<List<DbChallengeAttendance>> {
        return singleList(db.challengeAttendanceDao(), LoadDbChallengesAttendancesBlock)
                .trace("PerfectGymDb", "loadDbChallengesAttendances")
    }
}

/**
 * Blocks are data classes rather than lambdas, so two blocks built from equal lists compare equal
 * and print their contents in toString.
 */
private data class SaveDbReferralsRulesBlock(val referralsRules: List<DbReferralsRule>) : (ReferralsRuleDao) -> Unit {
    override fun invoke(it: ReferralsRuleDao) = it.insertOrUpdate(referralsRules)
}

private data class SaveDbRemoteAccountsBlock(val remoteAccounts: List<DbRemoteAccount>) : (RemoteAccountDao) -> Unit {
    override fun invoke(it: RemoteAccountDao) = it.insertOrUpdate(remoteAccounts)
}

private data class SaveDbRemoteAccountContractsBlock(val remoteAccountContracts: List<DbRemoteAccountContract>) : (RemoteAccountContractDao) -> Unit {
    override fun invoke(it: RemoteAccountContractDao) = it.insertOrUpdate(remoteAccountContracts)
}

private data class SaveDbRemotePaymentPlansBlock(val paymentPlans: List<DbPaymentPlan>) : (PaymentPlanDao) -> Unit {
    override fun invoke(it: PaymentPlanDao) = it.insertOrUpdate(paymentPlans)
}

private data class SaveDbTimelineActivitiesBlock(val timelineActivities: List<DbTimelineActivity>) : (TimelineActivitiesDao) -> Unit {
    override fun invoke(it: TimelineActivitiesDao) = it.insertOrUpdate(timelineActivities)
}

private data class SaveDbTimelineActivitiesStatsBlock(val timelineActivitiesStats: List<DbTimelineActivityStat>) : (TimelineActivitiesStatsDao) -> Unit {
    override fun invoke(it: TimelineActivitiesStatsDao) = it.insertOrUpdate(timelineActivitiesStats)
}

private data class SaveDbTrackingServicesBlock(val trackingServices: List<DbTrackingService>) : (TrackingServiceDao) -> Unit {
    override fun invoke(it: TrackingServiceDao) = it.insertOrUpdate(trackingServices)
}

private data class SaveDbTrackingServicesActivitiesBlock(val trackingServicesActivities: List<DbTrackingServiceActivity>) : (TrackingServiceActivityDao) -> Unit {
    override fun invoke(it: TrackingServiceActivityDao) = it.insertOrUpdate(trackingServicesActivities)
}

private data class SaveDbTrackingServicesConnectionsBlock(val trackingServicesConnections: List<DbTrackingServiceConnection>) : (TrackingServiceConnectionDao) -> Unit {
    override fun invoke(it: TrackingServiceConnectionDao) = it.insertOrUpdate(trackingServicesConnections)
}

private data class SaveDbTrainersBlock(val trainers: List<DbTrainer>) : (TrainerDao) -> Unit {
    override fun invoke(it: TrainerDao) = it.insertOrUpdate(trainers)
}

private data class SaveDbTrainersClubsBlock(val trainersClubs: List<DbTrainerClub>) : (TrainerClubDao) -> Unit {
    override fun invoke(it: TrainerClubDao) = it.insertOrUpdate(trainersClubs)
}

private data class SaveDbUrlsBlock(val urls: List<DbUrl>) : (UrlDao) -> Unit {
    override fun invoke(it: UrlDao) = it.insertOrUpdate(urls)
}

private data class SaveDbTrainersSkillsBlock(val skills: List<DbTrainerSkill>) : (TrainerSkillDao) -> Unit {
    override fun invoke(it: TrainerSkillDao) = it.insertOrUpdate(skills)
}

/**
 * Loaders that take no argument are singletons (object), because they carry no state. Loaders that
 * take parameters are data classes holding those parameters.
 */
private object LoadDbAccountsBlock : (AccountDao) -> Maybe<List<DbAccount>> {
    override fun invoke(it: AccountDao) = it.get()
}

private object LoadDbAccountNotificationsSettingsBlock : (AccountNotificationsSettingsDao) -> Maybe<List<DbAccountNotificationsSettings>> {
    override fun invoke(it: AccountNotificationsSettingsDao) = it.get()
}

private object LoadDbAccountProductsBlock : (AccountProductDao) -> Maybe<List<DbAccountProduct>> {
    override fun invoke(it: AccountProductDao) = it.get()
}

private object LoadDbActivitiesConfigurationsBlock : (ActivityConfigurationDao) -> Maybe<List<DbActivityConfiguration>> {
    override fun invoke(it: ActivityConfigurationDao) = it.get()
}

/**
 * This is filtered by trackingServiceId and returns ActivityConfiguration.
 * LoadDbActivitiesConfigurationsBlock returns every DbActivityConfiguration row instead.
 */
private data class LoadActivitiesConfigurationsBlock(val trackingServiceId: Long) : (ActivityConfigurationDao) -> Maybe<List<ActivityConfiguration>> {
    override fun invoke(it: ActivityConfigurationDao) = it.get(trackingServiceId)
}

private object LoadDbClassBookingsBlock : (ClassBookingDao) -> Maybe<List<DbClassBooking>> {
    override fun invoke(it: ClassBookingDao) = it.get()
}

private object LoadDbChallengesBlock : (ChallengeDao) -> Maybe<List<DbChallenge>> {
    override fun invoke(it: ChallengeDao) = it.get()
}

/**
 * The details are wrapped in Optional because RxJava 2 streams cannot carry null values. This
 * keeps the zip signature uniform even when no row is found.
 */
private data class LoadChallengeDetailsBlock(val challengeId: Long, val currentTime: Instant) : (ChallengeDao) -> Maybe<Optional<ChallengeDetails>> {
    override fun invoke(it: ChallengeDao) = it.get(challengeId, currentTime).map { details -> details.optional }
}

/**
 * Tracking services are selected by challengeId here, not by their own id.
 */
private data class LoadChallengeTrackingServicesBlock(val challengeId: Long) : (TrackingServiceDao) -> Maybe<List<TrackingService>> {
    override fun invoke(it: TrackingServiceDao) = it.get(challengeId)
}

private data class LoadChallengeParticipantsBlock(val challengeId: Long) : (ChallengeParticipantDao) -> Maybe<List<ChallengeParticipant>> {
    override fun invoke(it: ChallengeParticipantDao) = it.get(challengeId)
}

/**
 * Builds the final ChallengeDetails by copying the loaded row and replacing its trackingServices
 * and participants with the lists from the separate queries. Whatever those fields held in the row
 * is overwritten.
 */
private class ChallengeDetailsZip : Function3<Optional<ChallengeDetails>, List<TrackingService>, List<ChallengeParticipant>, ChallengeDetails> {
    override fun invoke(challengeDetailsOptional: Optional<ChallengeDetails>, trackingServices: List<TrackingService>, participants: List<ChallengeParticipant>): ChallengeDetails {
        // An empty Optional makes !! throw a NullPointerException, and the zipped Single then
        // fails instead of emitting, for example when no challenge matches challengeId. The other
        // two lists are thrown away in that case.
        val challengeDetails = challengeDetailsOptional.value!!
        // copy leaves the loaded details object unchanged and returns a new instance. All other
        // fields keep the values read for the given currentTime.
        return challengeDetails.copy(
                trackingServices = trackingServices,
                participants = participants
        )
    }
}

/**
 * Active, available and past challenges come from three separate DAO queries at the same
 * currentTime. How each query draws its time boundaries lives in ChallengeDao, not here.
 */
private data class LoadActiveDbChallengesBlock(val currentTime: Instant) : (ChallengeDao) -> Maybe<List<ActiveChallenge>> {
    override fun invoke(it: ChallengeDao) = it.getActive(currentTime)
}

private data class LoadAvailableDbChallengesBlock(val currentTime: Instant) : (ChallengeDao) -> Maybe<List<AvailableChallenge>> {
    override fun invoke(it: ChallengeDao) = it.getAvailable(currentTime)
}

private data class LoadPastDbChallengesBlock(val currentTime: Instant) : (ChallengeDao) -> Maybe<List<PastChallenge>> {
    override fun invoke(it: ChallengeDao) = it.getPast(currentTime)
}

private object LoadDbChallengesAttendancesBlock : (ChallengeAttendanceDao) -> Maybe<List<DbChallengeAttendance>> {
    override fun invoke(it: ChallengeAttendanceDao) = it.get()
}
