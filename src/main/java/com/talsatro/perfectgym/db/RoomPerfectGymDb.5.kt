package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.data.DbChallengeTrackingService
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
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.trace
import com.talsatro.perfectgym.util.zip
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class RoomPerfectGymDb(
        private val db: DB,
        private val DEFAULT_CLUB_LIMIT: DbClubLimit
) : PerfectGymDb {

    // Orders trainers by display name using the locale-aware collator
    private val trainerComparator = Comparator<DbTrainer?> { trainer, otherTrainer ->
        DI.provideCollator().compare(trainer?.displayName, otherTrainer?.displayName)
    }

    override fun loadDbChallengesJoins(): Single<List<DbChallengeJoin>> = db
            .challengeJoinDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbChallengesJoins")

    override fun loadDbChallengesProgresses(): Single<List<DbChallengeProgress>> = db
            .challengeProgressDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbChallengesProgresses")

    override fun loadDbChallengesParticipants(): Single<List<DbChallengeParticipant>> = db
            .challengeParticipantDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbChallengesParticipants")

    override fun loadDbChallengesTrackingServices(): Single<List<DbChallengeTrackingService>> = db
            .challengeTrackingServiceDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbChallengesTrackingServices")

    override fun loadChallengeTrackingServices(challengeId: Long): Single<List<TrackingService>> = db
            .trackingServiceDao()
            .singleList { loadChallengeTrackingServices(challengeId) }
            .trace("PerfectGymDb", "loadChallengeTrackingServices")

    override fun loadDbClasses(): Single<List<DbClasses>> = db
            .classesDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClasses")

    // companyId is not applied here; all classes are loaded
    override fun loadDbClassesForCompany(companyId: Long): Single<List<DbClasses>> = db
            .classesDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClasses")

    override fun loadClassesDetails(filter: ClassesFilter): Single<List<ClassesDetails>> = db
            .classesDao()
            .singleList { loadClassesDetails(filter) }
            .trace("PerfectGymDb", "loadClassesDetails")

    /**
     * The window is 14 days from filter.from, e.g. a Monday start ends on the Monday two weeks
     * later; the bound passed to the DAO is tillDate itself.
     */
    override fun loadDaysWithClasses(filter: DaysFilter): Single<Set<LocalDate>> {
        val tillDate = filter.from.plus(14, ChronoUnit.DAYS)
        return db.classesDao()
                .let { dao ->
                    val selectedClubs = filter.selectedClubsIds
                    // Branch order matters: a null club list means no club restriction, while an
                    // empty list means nothing is selected and yields an empty set without
                    // querying.
                    when {
                        selectedClubs == null -> dao.loadDaysWithClasses(filter.from, tillDate)
                        selectedClubs.isEmpty() -> Single.just(emptyList())
                        // With a tag, the DAO query takes a single club id, so a filter that
                        // carries a tag must select exactly one club; any other count fails the
                        // Single's subscription with IllegalArgumentException.
                        filter.tag != null -> {
                            // The tag null check sits in the branch condition above, so tag cannot
                            // be null here.
                            if (selectedClubs.size == 1) dao.loadDaysWithClasses(filter.from, tillDate, filter.tag!!.id, selectedClubs[0])
                            else throw IllegalArgumentException("Incorrect classes filter selectedClubsIds must have 1 element")
                        }
                        else -> dao.loadDaysWithClassesFromClubs(filter.from, tillDate, selectedClubs)
                    }
                }
                .map { days -> days.map { it.toLocalDate() }.toSet() }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadDaysWithClasses")
    }

    /**
     * Same window and club and tag rules as loadDaysWithClasses, applied to booked classes only.
     */
    override fun loadDaysWithBookedClasses(filter: DaysFilter): Single<Set<LocalDate>> {
        val tillDate = filter.from.plus(14, ChronoUnit.DAYS)
        return db.classesDao()
                .let { dao ->
                    val selectedClubs = filter.selectedClubsIds
                    // A null club list queries all clubs; an empty list returns an empty set
                    // without touching the DAO.
                    when {
                        selectedClubs == null -> dao.loadDaysWithBookedClasses(filter.from, tillDate)
                        selectedClubs.isEmpty() -> Single.just(emptyList())
                        // A tagged filter must select exactly one club, otherwise an
                        // IllegalArgumentException is thrown.
                        filter.tag != null -> {
                            if (selectedClubs.size == 1) dao.loadDaysWithBookedClasses(filter.from, tillDate, filter.tag!!.id, selectedClubs[0])
                            else throw IllegalArgumentException("Incorrect classes filter selectedClubsIds must have 1 element")
                        }
                        else -> dao.loadDaysWithBookedClassesFromClubs(filter.from, tillDate, selectedClubs)
                    }
                }
                .map { days -> days.map { it.toLocalDate() }.toSet() }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadDaysWithBookedClasses")
    }

    /**
     * The result is scheduled on the io scheduler here because the DAO call returns a Single
     * directly rather than going through singleList.
     */
    override fun loadClassDetails(classId: Long): Single<FullClassesDetails> = db.classesDao()
            .load(classId)
            .subscribeOn(Schedulers.io())
            .trace("PerfectGymDb", "loadClassDetailsResultS")

    /**
     * A null companyId loads upcoming classes for every company; otherwise only that company's
     * classes are loaded.
     */
    override fun loadUpcomingClassesDetails(currentTime: Instant, companyId: Long?): Single<List<FullClassesDetails>> = db.classesDao()
            .singleList { if (companyId == null) loadUpcomingClassesDetails(currentTime) else loadUpcomingCompanyClassesDetails(currentTime, companyId) }
            .trace("PerfectGymDb", "loadUpcomingClassesDetails")

    override fun loadDbClassesParticipants(): Single<List<DbClassesParticipant>> = db
            .classesParticipantsDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassesParticipants")

    override fun loadDbClassesParticipantsOfClasses(classesId: Long): Single<List<DbClassesParticipant>> = db
            .classesParticipantsDao()
            .singleList { loadAllOfClasses(classesId) }
            .trace("PerfectGymDb", "loadDbClassesParticipantsOfClasses")

    override fun loadDbClassReminders(): Single<List<DbClassReminder>> = db
            .classReminderDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassReminders")

    override fun loadDbClassesTags(): Single<List<DbClassesTag>> = db
            .classesTagDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassesTags")

    override fun loadDbClassesTagsInClub(clubId: Long): Single<List<DbClassesTag>> = db.classesTagDao()
            .singleList { loadAllInClub(clubId) }
            .trace("PerfectGymDb", "loadDbClassesTagsInClub")

    override fun loadDbClassesTypes(): Single<List<DbClassesType>> = db
            .classesTypeDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassesTypes")

    override fun loadDbClassesTypesInClub(clubId: Long): Single<List<DbClassesType>> = db
            .classesTypeDao()
            .singleList { loadAllInClub(clubId) }
            .trace("PerfectGymDb", "loadDbClassesTypesInClub")

    override fun loadDbClassesTypesRatingSummaries(): Single<List<DbClassesTypesRatingSummary>> = db
            .classesTypesRatingSummariesDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassesTypesRatingSummaries")

    override fun loadDbClassesTypesTags(): Single<List<DbClassesTypeTag>> = db
            .classesTypeTagDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClassesTypesTags")

    override fun loadDbClassesTypesTagsInClub(clubId: Long): Single<List<DbClassesTypeTag>> = db
            .classesTypeTagDao()
            .singleList { loadAllInClub(clubId) }
            .trace("PerfectGymDb", "loadDbClassesTypesTagsInClub")

    override fun loadDbClassesRatings(): Single<List<DbClassesRating>> = db
            .classesRatingDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadClassesRatings")

    /**
     * When no settings row is stored, the default settings object built with true is emitted
     * instead of an empty result.
     */
    override fun loadDbClassReminderSettings(): Single<DbClassReminderDialogSettings> = db
            .classReminderSettingsDao()
            .single(DbClassReminderDialogSettings(true)) { load() }
            .trace("PerfectGymDb", "loadDbClassReminderSettings")

    override fun loadUnratedClassesVisits(): Single<List<DbClassesVisit>> = db
            .classesVisitsDao()
            .singleList { loadUnrated() }
            .trace("PerfectGymDb", "loadUnratedClassesVisits")

    /**
     * The DAO returns a Maybe; toSingle turns a missing club into an error rather than an empty
     * result.
     */
    override fun loadDbClub(clubId: Long): Single<DbClub> = db.clubDao()
            .load(clubId)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .trace("PerfectGymDb", "loadDbClub")

    /**
     * Completes empty when any inner Maybe is empty, so a missing club, contact list or other row
     * yields no ClubDetails rather than a partial one.
     */
    override fun loadClubDetails(clubId: Long, from: Instant, to: Instant): Maybe<ClubDetails> = db.run {
        // The twelve sources are split into three groups because each zip call takes at most four
        // sources; the results are destructured in the same order below.
        Maybes.zip(
                zip(
                        clubDao().load(clubId),
                        classesTagDao().loadWithTimestamp(clubId, from, to),
                        trainerDao().loadByClub(clubId),
                        clubPhotoDao().loadUrls(clubId)
                ),
                zip(
                        openingHoursDao().load(clubId),
                        openingHoursExceptionsDao().load(clubId),
                        urlDao().load(clubId),
                        equipmentDao().load(clubId)
                ),
                Maybes.zip(
                        contactDao().load(clubId),
                        clubLimitDao().load(clubId).defaultIfEmpty(DEFAULT_CLUB_LIMIT),
                        favouriteClubDao().loadAll().map { list -> list.map { it.clubId } }
                )
        ) { (club, tags, trainers, clubPhotos), (openingHours, openingHoursExceptions, urls, equipments), (contacts, limit, favouriteClubsIds) ->
            ClubDetails(
                    club = club,
                    classesTags = tags,
                    trainers = trainers.sortedWith(trainerComparator),
                    clubPhotos = clubPhotos,
                    openingHours = openingHours,
                    openingHoursExceptions = openingHoursExceptions,
                    urls = urls,
                    equipments = equipments,
                    contacts = contacts,
                    clubLimit = limit,
                    isFavourite = favouriteClubsIds.contains(club.id)
            )
        }
                .subscribeOn(Schedulers.io())
                .trace("PerfectGymDb", "loadClubDetails")
    }

    override fun loadDbClubs(): Single<List<DbClub>> = db
            .clubDao()
            .singleList { loadAll() }
            .trace("PerfectGymDb", "loadDbClubs")
}
