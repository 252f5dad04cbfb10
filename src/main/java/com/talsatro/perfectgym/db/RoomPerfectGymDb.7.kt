package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbAccount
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
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.util.emptyDbReferralsRule
import com.talsatro.perfectgym.util.trace
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.schedulers.Schedulers

/**
 * Room-backed PerfectGymDb. Each query is wrapped in trace under TAG and a method label, and the
 * combined reads are moved onto the io scheduler.
 */
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {
  override fun loadDbReferrals(): Single<List<DbReferral>> {
    return trace(db.referralDao().singleList { loadAll() }, TAG, "loadDbReferrals")
  }


  /**
   * Maybes.zip emits nothing if any source completes empty. The rule source is therefore given
   * emptyDbReferralsRule as a default. If referrals or prizes come back empty, toSingle() without
   * a default signals NoSuchElementException instead of a value.
   */
  override fun loadReferralsDetails(): Single<ReferralsDetails> {
    return trace(
      Maybes.zip(
        db.referralDao().loadReferrals(),
        db.referralsPrizeDao().loadPrizes(),
        db.referralsRuleDao().load().defaultIfEmpty(emptyDbReferralsRule)
      ) { referrals, prizes, rule -> ReferralsDetails(referrals, prizes, rule) }
        .toSingle().subscribeOn(Schedulers.io()),
      TAG,
      "loadReferralsDetails"
    )
  }

  override fun loadDbReferralsPrizes(): Single<List<DbReferralsPrize>> {
    return trace(db.referralsPrizeDao().singleList { loadAll() }, TAG, "loadDbReferralsPrizes")
  }

  override fun loadDbReferralsRules(): Single<List<DbReferralsRule>> {
    return trace(db.referralsRuleDao().singleList { loadAll() }, TAG, "loadDbReferralsRules")
  }

  override fun loadDbRemoteAccounts(): Single<List<DbRemoteAccount>> {
    return trace(db.remoteAccountDao().singleList { loadAll() }, TAG, "loadDbRemoteAccounts")
  }

  override fun loadRemoteAccountsDetails(): Single<List<RemoteAccountDetails>> {
    return trace(db.remoteAccountDao().singleList { loadDetails() }, TAG, "loadRemoteAccountsDetails")
  }

  override fun loadDbRemoteAccountContracts(): Single<List<DbRemoteAccountContract>> {
    return trace(db.remoteAccountContractDao().singleList { loadAll() }, TAG, "loadDbRemoteAccountContracts")
  }

  /**
   * The statuses list does two jobs: it is the filter passed to the query, and its order sets the
   * order of the result. For example, with ["ACTIVE", "ENDED"], every ACTIVE contract comes before
   * any ENDED one.
   */
  override fun loadRemoteAccountContractsByStatuses(statuses: List<String>): Single<List<RemoteAccountContract>> {
    return trace(
      db.remoteAccountContractDao().loadByStatuses(statuses)
        .map { it.sortedWith(contractsComparator(statuses)) }
        .toSingle()
        .subscribeOn(Schedulers.io()),
      TAG,
      "loadRemoteAccountContractsByStatuses"
    )
  }

  // Orders contracts by the position of their status in the given statuses list.
  private fun contractsComparator(statuses: List<String>): Comparator<RemoteAccountContract> {
    // A status missing from statuses gets index -1, so such contracts sort before every listed
    // status. If a status appears twice in statuses, its first position is used. The subtraction
    // cannot overflow because both values are list indices or -1.
    return Comparator { contract1, contract2 ->
      statuses.indexOf(contract1.status) - statuses.indexOf(contract2.status)
    }
  }

  override fun loadDbTimelineActivities(): Single<List<DbTimelineActivity>> {
    return trace(db.timelineActivitiesDao().singleList { loadAll() }, TAG, "loadDbTimelineActivities")
  }

  override fun loadDbTimelineActivitiesStats(): Single<List<DbTimelineActivityStat>> {
    return trace(db.timelineActivitiesStatsDao().singleList { loadAll() }, TAG, "loadDbTimelineActivitiesStats")
  }

  /**
   * Each activity gets the stats whose activityId equals its id, and an activity with no matches
   * gets an empty list. Stats that belong to no loaded activity are dropped. The cost grows with
   * activities times stats, because the whole stats list is scanned once per activity.
   */
  override fun loadTimelineActivitiesWithStats(types: List<String>): Single<List<TimelineActivityWithStats>> {
    return trace(
      Maybes.zip(
        db.timelineActivitiesDao().loadDetails(types),
        db.timelineActivitiesStatsDao().loadAll()
      ) { activities, stats ->
        activities.map { activity -> TimelineActivityWithStats(activity, stats.filter { it.activityId == activity.id }) }
      }.toSingle().subscribeOn(Schedulers.io()),
      TAG,
      "loadTimelineActivitiesWithStats"
    )
  }

  /**
   * The result is empty unless both the activity and its stats emit, since zip needs a value from
   * every source.
   */
  override fun loadTimelineActivityWithStats(activityId: Long): Maybe<TimelineActivityWithStats> {
    return trace(
      Maybes.zip(
        db.timelineActivitiesDao().loadDetails(activityId),
        db.timelineActivitiesStatsDao().load(activityId)
      ) { activity, stats -> TimelineActivityWithStats(activity, stats) }
        .subscribeOn(Schedulers.io()),
      TAG,
      "loadTimelineActivityWithStats"
    )
  }

  override fun loadDbTrackingServices(): Single<List<DbTrackingService>> {
    return trace(db.trackingServiceDao().singleList { loadAll() }, TAG, "loadDbTrackingServices")
  }

  override fun loadDbTrackingServicesActivities(): Single<List<DbTrackingServiceActivity>> {
    return trace(db.trackingServiceActivityDao().singleList { loadAll() }, TAG, "loadDbTrackingServicesActivities")
  }

  override fun loadDbTrackingServicesConnections(): Single<List<DbTrackingServiceConnection>> {
    return trace(db.trackingServiceConnectionDao().singleList { loadAll() }, TAG, "loadDbTrackingServicesConnections")
  }

  override fun loadTrackingServices(): Single<List<TrackingService>> {
    return trace(db.trackingServiceDao().singleList { loadTrackingServices() }, TAG, "loadTrackingServices")
  }

  /**
   * The result is empty unless both the service and its configurations emit for this
   * trackingServiceId.
   */
  override fun loadTrackingServiceWithConfigurations(trackingServiceId: Long): Maybe<TrackingServiceWithConfigurations> {
    return trace(
      Maybes.zip(
        db.trackingServiceDao().loadTrackingService(trackingServiceId),
        db.activityConfigurationDao().loadActivitiesConfigurations(trackingServiceId)
      ) { service, configurations -> TrackingServiceWithConfigurations(service, configurations) }
        .subscribeOn(Schedulers.io()),
      TAG,
      "loadTrackingServiceWithConfigurations"
    )
  }

  /**
   * Configurations are matched to services by trackingServiceId. A service with none still
   * appears, with an empty list. As with the other zips, an empty source makes toSingle() fail
   * rather than return a value.
   */
  override fun loadTrackingServicesWithConfigurations(): Single<List<TrackingServiceWithConfigurations>> {
    return trace(
      Maybes.zip(
        db.trackingServiceDao().loadTrackingServices(),
        db.activityConfigurationDao().loadActivitiesConfigurations()
      ) { services, configurations ->
        services.map { service ->
          TrackingServiceWithConfigurations(service, configurations.filter { it.trackingServiceId == service.id })
        }
      }.toSingle().subscribeOn(Schedulers.io()),
      TAG,
      "loadTrackingServicesWithConfigurations"
    )
  }

  override fun loadDbTrainers(): Single<List<DbTrainer>> {
    return trace(db.trainerDao().singleList { loadAll() }, TAG, "loadDbTrainers")
  }

  override fun loadDbTrainerById(trainerId: Long): Single<DbTrainer> {
    // This method's trace label, "loadTrainerById", differs from the method name.
    return trace(db.trainerDao().loadById(trainerId).subscribeOn(Schedulers.io()), TAG, "loadTrainerById")
  }

  override fun loadDbTrainersInClub(clubId: Long): Single<List<DbTrainer>> {
    return trace(db.trainerDao().singleList { loadInClub(clubId) }, TAG, "loadDbTrainersInClub")
  }

  override fun loadDbTrainersInCompany(companyId: Long): Single<List<DbTrainer>> {
    return trace(db.trainerDao().singleList { loadInCompany(companyId) }, TAG, "loadDbTrainersInCompany")
  }

  override fun loadDbTrainersClubsInClub(clubId: Long): Single<List<DbTrainerClub>> {
    return trace(db.trainerClubDao().singleList { loadInClub(clubId) }, TAG, "loadDbTrainersClubsInClub")
  }

  override fun loadDbTrainersClubs(): Single<List<DbTrainerClub>> {
    return trace(db.trainerClubDao().singleList { loadAll() }, TAG, "loadDbTrainersClubs")
  }

  override fun loadDbUrls(): Single<List<DbUrl>> {
    return trace(db.urlDao().singleList { loadAll() }, TAG, "loadDbUrls")
  }

  override fun loadDbUserAccount(): Maybe<DbAccount> {
    return trace(db.accountDao().loadUserAccount().subscribeOn(Schedulers.io()), TAG, "loadDbUserAccount")
  }

  override fun loadDbTrainersSkillsInCompany(companyId: Long): Single<List<DbTrainerSkill>> {
    // The trace label is "loadDbTrainersSkills", while the unscoped variant uses
    // "loadDbTrainersSkillsAll", so traces can tell the two apart.
    return trace(db.trainerSkillDao().singleList { loadInCompany(companyId) }, TAG, "loadDbTrainersSkills")
  }

  override fun loadDbTrainersSkills(): Single<List<DbTrainerSkill>> {
    return trace(db.trainerSkillDao().singleList { loadAll() }, TAG, "loadDbTrainersSkillsAll")
  }

  /**
   * 0L is handed to single as the fallback value, so callers get 0 rather than no value. The same
   * applies to every max-timestamp query below. Unlike the loaders above, these reads are not
   * wrapped in trace.
   */
  override fun loadDbAccountsMaxTimestamp(): Single<Long> = db.accountDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbAccountNotificationsSettingsMaxTimestamp(): Single<Long> = db.accountNotificationsSettingsDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbAccountProductsMaxTimestamp(): Single<Long> = db.accountProductDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbActivitiesConfigurationsMaxTimestamp(): Single<Long> = db.activityConfigurationDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClassBookingsMaxTimestamp(): Single<Long> = db.classBookingDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesMaxTimestamp(): Single<Long> = db.challengeDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesAttendancesMaxTimestamp(): Single<Long> = db.challengeAttendanceDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesJoinsMaxTimestamp(): Single<Long> = db.challengeJoinDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesParticipantsMaxTimestamp(): Single<Long> = db.challengeParticipantDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesProgressesMaxTimestamp(): Single<Long> = db.challengeProgressDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbChallengesTrackingServicesMaxTimestamp(): Single<Long> = db.challengeTrackingServiceDao().single(0L) { loadMaxTimestamp() }

  /**
   * The max timestamp is scoped to companyId here, unlike most of the other timestamp queries.
   */
  override fun loadDbClassesMaxTimestamp(companyId: Long): Single<Long> = db.classesDao().single(0L) { loadMaxTimestamp(companyId) }

  override fun loadDbClassesParticipantsMaxTimestamp(): Single<Long> = db.classesParticipantsDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClassesTagMaxTimestamp(): Single<Long> = db.classesTagDao().single(0L) { loadMaxTimestamp() }

  /**
   * The max timestamp is scoped to companyId here as well.
   */
  override fun loadDbClassesTypesMaxTimestamp(companyId: Long): Single<Long> = db.classesTypeDao().single(0L) { loadMaxTimestamp(companyId) }

  override fun loadDbClassesTypesRatingSummariesMaxTimestamp(): Single<Long> = db.classesTypesRatingSummariesDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClassesTypeTagMaxTimestamp(): Single<Long> = db.classesTypeTagDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClassesRatingMaxTimestamp(): Single<Long> = db.classesRatingDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClassesVisitsMaxTimestamp(): Single<Long> = db.classesVisitsDao().single(0L) { loadMaxTimestamp() }

  override fun loadDbClubsMaxTimestamp(): Single<Long> = db.clubDao().single(0L) { loadMaxTimestamp() }

  companion object {
    private const val TAG = "PerfectGymDb"
  }
}
