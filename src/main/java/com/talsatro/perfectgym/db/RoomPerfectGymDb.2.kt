package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.util.trace
import io.reactivex.Completable

// Save methods write through their DAOs; list saves are skipped when the list is empty.
class RoomPerfectGymDb(private val db: DB) : PerfectGymDb {

    /**
     * The tags go to the DAO only when the list has at least one element; the trace tag and the
     * constraint error both use the same method name.
     */
    override fun saveDbClassesTags(classesTags: List<DbClassesTag>): Completable = classesTags
        .doIfNotEmpty { list ->
            db.classesTagDao().completable { saveClassesTags(list) }
                .trace("PerfectGymDb", "saveDbClassesTags")
                .wrapConstraintError("saveDbClassesTags", list)
        }

    /**
     * Each list save chains the same steps: a DAO call wrapped as a Completable, then trace, then
     * wrapConstraintError carrying the list that was passed in.
     */
    override fun saveDbClassesTypes(classesTypes: List<DbClassesType>): Completable = classesTypes
        .doIfNotEmpty { list ->
            db.classesTypeDao().completable { saveClassesTypes(list) }
                .trace("PerfectGymDb", "saveDbClassesTypes")
                .wrapConstraintError("saveDbClassesTypes", list)
        }

    /**
     * The rating summaries are written only when the list is not empty.
     */
    override fun saveDbClassesTypesRatingSummaries(
        classesTypesRatingSummaries: List<DbClassesTypesRatingSummary>
    ): Completable {
        return classesTypesRatingSummaries
            .doIfNotEmpty { list ->
                db.classesTypesRatingSummariesDao().completable { saveClassesTypesRatingSummaries(list) }
                    .trace("PerfectGymDb", "saveDbClassesTypesRatingSummaries")
                    .wrapConstraintError("saveDbClassesTypesRatingSummaries", list)
            }
    }

    /**
     * The trace and error name here read "saveDbClassesTypeTags", so searches in logs for this
     * save must use that spelling, not the method name.
     */
    override fun saveDbClassesTypesTags(classesTypesTags: List<DbClassesTypeTag>): Completable = classesTypesTags
        .doIfNotEmpty { list ->
            db.classesTypeTagDao().completable { saveClassesTypesTags(list) }
                .trace("PerfectGymDb", "saveDbClassesTypeTags")
                .wrapConstraintError("saveDbClassesTypeTags", list)
        }

    /**
     * A visits list with no entries is not sent to the DAO.
     */
    override fun saveDbClassesVisits(classesVisits: List<DbClassesVisit>): Completable = classesVisits
        .doIfNotEmpty { list ->
            db.classesVisitsDao().completable { saveClassesVisits(list) }
                .trace("PerfectGymDb", "saveDbClassesVisits")
                .wrapConstraintError("saveDbClassesVisits", list)
        }

    /**
     * Unlike the list saves, single-record saves have no empty check, so the DAO call always runs
     * when subscribed.
     */
    override fun saveDbClassReminder(reminder: DbClassReminder): Completable =
        db.classReminderDao().completable { saveClassReminder(reminder) }
            .trace("PerfectGymDb", "saveDbClassReminders")
            .wrapConstraintError("saveDbClassReminders", reminder)

    /**
     * The trace and error name for this save read "saveDbClubLimits", the same text as the club
     * limits save, so log entries from the two cannot be told apart by name.
     */
    override fun saveDbClassReminderSettings(settings: DbClassReminderDialogSettings): Completable =
        db.classReminderSettingsDao().completable { saveClassReminderSettings(settings) }
            .trace("PerfectGymDb", "saveDbClubLimits")
            .wrapConstraintError("saveDbClubLimits", settings)

    /**
     * An empty clubs list does not reach the DAO.
     */
    override fun saveDbClubs(clubs: List<DbClub>): Completable = clubs
        .doIfNotEmpty { list ->
            db.clubDao().completable { saveClubs(list) }
                .trace("PerfectGymDb", "saveDbClubs")
                .wrapConstraintError("saveDbClubs", list)
        }

    /**
     * An empty club limits list does not reach the DAO; its trace name is the same as the reminder
     * settings save.
     */
    override fun saveDbClubsLimits(clubLimits: List<DbClubLimit>): Completable = clubLimits
        .doIfNotEmpty { list ->
            db.clubLimitDao().completable { saveClubLimits(list) }
                .trace("PerfectGymDb", "saveDbClubLimits")
                .wrapConstraintError("saveDbClubLimits", list)
        }

    /**
     * A club photos list with no entries is not written.
     */
    override fun saveDbClubsPhotos(clubsPhotos: List<DbClubPhoto>): Completable = clubsPhotos
        .doIfNotEmpty { list ->
            db.clubPhotoDao().completable { saveClubsPhotos(list) }
                .trace("PerfectGymDb", "saveDbClubsPhotos")
                .wrapConstraintError("saveDbClubsPhotos", list)
        }

    /**
     * An empty competitions list is not written.
     */
    override fun saveDbCompetitions(competitions: List<DbCompetition>): Completable = competitions
        .doIfNotEmpty { list ->
            db.competitionDao().completable { saveCompetitions(list) }
                .trace("PerfectGymDb", "saveDbCompetitions")
                .wrapConstraintError("saveDbCompetitions", list)
        }

    /**
     * An empty attendances list does not reach the DAO.
     */
    override fun saveDbCompetitionsAttendances(competitionsAttendances: List<DbCompetitionAttendance>): Completable {
        return competitionsAttendances
            .doIfNotEmpty { list ->
                db.competitionAttendanceDao().completable { saveCompetitionsAttendances(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsAttendances")
                    .wrapConstraintError("saveDbCompetitionsAttendances", list)
            }
    }

    /**
     * A joins list with no entries is not written.
     */
    override fun saveDbCompetitionsJoins(competitionsJoins: List<DbCompetitionJoin>): Completable = competitionsJoins
        .doIfNotEmpty { list ->
            db.competitionJoinDao().completable { saveCompetitionsJoins(list) }
                .trace("PerfectGymDb", "saveDbCompetitionsJoins")
                .wrapConstraintError("saveDbCompetitionsJoins", list)
        }

    /**
     * An empty participants list does not reach the DAO.
     */
    override fun saveDbCompetitionsParticipants(competitionsParticipants: List<DbCompetitionParticipant>): Completable {
        return competitionsParticipants
            .doIfNotEmpty { list ->
                db.competitionParticipantDao().completable { saveCompetitionsParticipants(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsParticipants")
                    .wrapConstraintError("saveDbCompetitionsParticipants", list)
            }
    }

    /**
     * An empty progresses list is not written.
     */
    override fun saveDbCompetitionsProgresses(competitionsProgresses: List<DbCompetitionProgress>): Completable {
        return competitionsProgresses
            .doIfNotEmpty { list ->
                db.competitionProgressDao().completable { saveCompetitionsProgresses(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsProgresses")
                    .wrapConstraintError("saveDbCompetitionsProgresses", list)
            }
    }

    /**
     * An empty tracking services list does not reach the DAO.
     */
    override fun saveDbCompetitionsTrackingServices(trackingServices: List<DbCompetitionTrackingService>): Completable {
        return trackingServices
            .doIfNotEmpty { list ->
                db.competitionTrackingServiceDao().completable { saveCompetitionsTrackingServices(list) }
                    .trace("PerfectGymDb", "saveDbCompetitionsTrackingServices")
                    .wrapConstraintError("saveDbCompetitionsTrackingServices", list)
            }
    }

    /**
     * A contract charges list with no entries is not written.
     */
    override fun saveDbContractCharges(contractCharges: List<DbContractCharge>): Completable = contractCharges
        .doIfNotEmpty { list ->
            db.contractChargeDao().completable { saveContractCharges(list) }
                .trace("PerfectGymDb", "saveDbContractCharges")
                .wrapConstraintError("saveDbContractCharges", list)
        }

    /**
     * An empty equipment list does not reach the DAO.
     */
    override fun saveDbEquipment(equipment: List<DbEquipment>): Completable = equipment
        .doIfNotEmpty { list ->
            db.equipmentDao().completable { saveEquipment(list) }
                .trace("PerfectGymDb", "saveDbEquipment")
                .wrapConstraintError("saveDbEquipment", list)
        }

    /**
     * The favourite saves skip doIfNotEmpty, so an empty list still reaches the DAO and is written
     * like any other list.
     */
    override fun saveDbFavouriteClasses(classes: List<DbFavouriteClassType>): Completable =
        db.favouriteClassesDao().completable { saveFavouriteClasses(classes) }
            .trace("PerfectGymDb", "saveDbFavouriteClasses")
            .wrapConstraintError("saveDbFavouriteClasses", classes)

    /**
     * An empty favourite clubs list is passed to the DAO as is, not short-circuited like the other
     * list saves.
     */
    override fun saveDbFavouriteClubs(favouriteClubs: List<DbFavouriteClub>): Completable =
        db.favouriteClubDao().completable { saveFavouriteClubs(favouriteClubs) }
            .trace("PerfectGymDb", "saveDbFavouriteClubs")
            .wrapConstraintError("saveDbFavouriteClubs", favouriteClubs)

    /**
     * An empty favourite trainers list also reaches the DAO, matching the other favourite saves
     * rather than the list saves above.
     */
    override fun saveDbFavouriteTrainers(favouriteTrainers: List<DbFavouriteTrainer>): Completable =
        db.favouriteTrainerDao().completable { saveFavouriteTrainers(favouriteTrainers) }
            .trace("PerfectGymDb", "saveDbFavouriteTrainers")
            .wrapConstraintError("saveDbFavouriteTrainers", favouriteTrainers)

}
