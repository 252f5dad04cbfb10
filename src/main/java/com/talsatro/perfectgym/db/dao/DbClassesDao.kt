package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.FullClassesDetails
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Class schedule queries. Inner joins to both rating-summary aliases drop any class whose club or
 * company has no summary row.
 */
@Dao
interface DbClassesDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classes: List<DbClasses>)

    /**
     * Classes for one company only.
     */
    @Query("SELECT * FROM DbClasses WHERE companyId = :companyId")
    fun loadAll(companyId: Long): Maybe<List<DbClasses>>

    @Query("SELECT * FROM DbClasses")
    fun loadAll(): Maybe<List<DbClasses>>

    /**
     * Sync point per company. Completes empty when the company has no rows.
     */
    @Query("SELECT MAX(lastModified) FROM DbClasses WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * With displayRating 1, the class's own participant rating is used when it is non-zero and has
     * more ratings than the type summary. Otherwise the type summary is used. With displayRating
     * other than 1, the club summary is used, falling back to the company summary. The tag filter
     * in WHERE turns the tag LEFT JOINs into inner ones.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    "DbClasses.startDate, " +
                    "DbClasses.endDate, " +
                    "DbClasses.attendeesCount, " +
                    "DbClasses.attendeesLimit, " +
                    "DbClasses.attendeesStandbyLimit, " +
                    "DbTrainer.photoUrl AS trainerPhotoUrl, " +
                    "DbTrainer.displayName AS trainerName, " +
                    "DbTrainer.position AS trainerPosition, " +
                    "DbTrainer.description AS trainerDescription, " +
                    "CASE WHEN DbClasses.displayRating IS 1 " +
                    "THEN CASE WHEN (classRating.rating IS NOT NULL AND classRating.rating != 0) AND classRating.ratingsCount > classSummary.ratingsCount " +
                    "THEN classRating.rating ELSE classSummary.rating END " +
                    "ELSE CASE WHEN clubSummary.rating IS NULL " +
                    "THEN companySummary.rating ELSE clubSummary.rating END END AS rating, " +
                    "CASE WHEN DbClasses.displayRating IS 1 " +
                    "THEN CASE WHEN (classRating.rating IS NOT NULL AND classRating.rating != 0) AND classRating.ratingsCount > classSummary.ratingsCount " +
                    "THEN classRating.ratingsCount ELSE classSummary.ratingsCount END " +
                    "ELSE CASE WHEN clubSummary.ratingsCount IS NULL " +
                    "THEN companySummary.ratingsCount ELSE clubSummary.ratingsCount END END AS ratingsCount, " +
                    "DbClub.name AS clubName, " +
                    "DbClasses.displayRating, " +
                    "DbClassesType.name, " +
                    "DbClassesType.description, " +
                    "DbClassesType.photoUrl, " +
                    "DbClassesType.id as classTypeId, " +
                    "(SELECT COUNT(*) FROM classesTagJoin WHERE classesId = DbClasses.id AND clubId = DbClasses.clubId) AS classesTagCount, " +
                    "DbClasses.isReservationRequired, " +
                    "DbClasses.clubZone, " +
                    "DbClasses.isStreamingAvailable, " +
                    "isFavouriteClassesType, " +
                    "DbClub.id AS clubId " +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "LEFT JOIN DbClassesTypesRatingSummary AS classSummary ON DbClasses.classesTypeId = classSummary.classesTypeId AND classSummary.clubId = DbClasses.clubId " +
                    "LEFT JOIN DbClassesParticipantRating AS classRating ON DbClasses.id = classRating.classesId " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClassesTag.id = :classesTagId AND " +
                    "DbClasses.clubId = :clubId AND " +
                    "DbClasses.startDate BETWEEN :from AND :to"
    )
    /**
     * from and to are both inclusive because of BETWEEN.
     */
    fun load(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Maybe<List<ClassesDetails>>

    /**
     * Classes picked by id within the window. An empty id list matches nothing.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClasses.startDate BETWEEN :from AND :to AND " +
                    "DbClasses.id in (:classesIds)"
    )
    /**
     * DISTINCT collapses duplicates from the tag and booking joins only when every selected column
     * matches.
     */
    fun load(from: Instant, to: Instant, classesIds: List<Long>): Maybe<List<ClassesDetails>>

    /**
     * Same shape as the id query, filtered by club instead.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClasses.startDate BETWEEN :from AND :to AND " +
                    "DbClasses.clubId in (:clubsIds)"
    )
    /**
     * An empty clubsIds list returns no rows.
     */
    fun loadFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Maybe<List<ClassesDetails>>


    /**
     * The inner join to DbFavouriteClassType keeps only classes whose type has a favourite row,
     * including soft-deleted ones.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "INNER JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClasses.startDate BETWEEN :from AND :to"
    )
    fun load(from: Instant, to: Instant): Maybe<List<ClassesDetails>>

    /**
     * Limited to clubs whose account link is not deleted. Only isDeleted NULL counts; 0 does not
     * pass.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "INNER JOIN DbAccountClubJoin ON DbClasses.clubId = DbAccountClubJoin.clubId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "INNER JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbAccountClubJoin.isDeleted IS NULL AND " +
                    "DbClasses.startDate BETWEEN :from AND :to"
    )
    /**
     * The query selects many columns, but a List<String> result reads only one column per row.
     */
    fun loadDaysWithClasses(from: Instant, to: Instant): Single<List<String>>

    /**
     * canceledAt is already null by the join condition, so unbooked classes still pass through the
     * LEFT JOIN.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "INNER JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClassBooking.canceledAt IS NULL AND " +
                    "DbClasses.startDate BETWEEN :from AND :to"
    )
    /**
     * Returns one string per row, not grouped by day.
     */
    fun loadDaysWithBookedClasses(from: Instant, to: Instant): Single<List<String>>

    /**
     * Same as the query above, limited to clubsIds.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "INNER JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "WHERE DbClassBooking.canceledAt IS NULL AND DbClasses.startDate BETWEEN :from AND :to AND " +
                    "DbClasses.clubId in (:clubsIds)"
    )
    fun loadDaysWithBookedClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Single<List<String>>


    /**
     * The favourite row must exist and not be soft-deleted. The DbAccountClubJoin join can
     * multiply rows before DISTINCT.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassRating ON DbClasses.id = DbClassRating.classesId " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "INNER JOIN DbFavouriteClassType ON DbClasses.classesTypeId = DbFavouriteClassType.classesTypeId " +
                    "LEFT JOIN DbClassesTag ON DbClasses.clubId = DbClassesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = DbClassesTag.id " +
                    "LEFT JOIN DbAccountClubJoin ON DbClasses.clubId = DbAccountClubJoin.clubId " +
                    "WHERE DbClasses.startDate BETWEEN :from AND :to AND " +
                    "(DbFavouriteClassType.isDeleted IS NULL OR DbFavouriteClassType.isDeleted = 0) AND " +
                    "DbClasses.clubId in (:clubsIds)"
    )
    /**
     * An empty clubsIds list returns no rows.
     */
    fun loadDaysWithClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Single<List<String>>


    /**
     * Rating falls back from the tag to the club, then to the company. The counts fall back the
     * same way.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    "classesTag.text AS classesTagText, " +
                    "DbClasses.startDate, " +
                    "DbClasses.endDate, " +
                    "DbClasses.attendeesCount, " +
                    "DbClasses.attendeesLimit, " +
                    "DbClasses.attendeesStandbyLimit, " +
                    "DbTrainer.displayName AS trainerName, " +
                    "DbTrainer.id AS trainerId, " +
                    "DbTrainer.photoUrl AS trainerPhotoUrl, " +
                    "DbClasses.clubId AS clubId, " +
                    "DbClasses.displayRating, " +
                    "CASE WHEN classesTag.rating IS NULL " +
                    "THEN CASE WHEN clubSummary.rating IS NULL " +
                    "THEN companySummary.rating ELSE clubSummary.rating END ELSE classesTag.rating END AS rating, " +
                    "CASE WHEN classesTag.ratingsCount IS NULL " +
                    "THEN CASE WHEN clubSummary.ratingsCount IS NULL " +
                    "THEN companySummary.ratingsCount ELSE clubSummary.ratingsCount END ELSE classesTag.ratingsCount END AS ratingsCount, " +
                    "DbClub.name AS clubName, " +
                    "DbClassesType.name, " +
                    "DbClassesType.description, " +
                    "DbClassesType.photoUrl, " +
                    "DbClassesType.id as classTypeId, " +
                    "(SELECT COUNT(*) FROM classesTagJoin WHERE classesId = DbClasses.id AND clubId = DbClasses.clubId) AS classesTagCount, " +
                    "DbClasses.isReservationRequired, " +
                    "DbClasses.clubZone, " +
                    "DbClassBooking.isStandby AS bookingIsStandby, " +
                    "DbClassBooking.standbyPosition AS bookingStandbyPosition, " +
                    "DbClassBooking.id as bookingId, " +
                    "DbClasses.isStreamingAvailable as isStreamingAvailable, " +
                    "isFavouriteClassesType " +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "LEFT JOIN DbClassesTypesRatingSummary AS classSummary ON DbClasses.classesTypeId = classSummary.classesTypeId AND classSummary.clubId = DbClasses.clubId " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbClassesTag AS classesTag ON DbClasses.clubId = classesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = classesTag.id " +
                    "WHERE classesTag.id = :classesTagId AND " +
                    "DbClassBooking.canceledAt IS NULL AND " +
                    "classesTagJoin.clubId = :clubId AND "+
                    "DbClasses.startDate BETWEEN :from AND :to"
    )
    /**
     * Restricted to one tag and to joins in clubId. from and to are inclusive.
     */
    fun loadDaysWithBookedClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Single<List<String>>


    /**
     * Same columns as the booked variant, without the booking filter.
     */
    @Query(
            "SELECT DISTINCT DbClasses.id, " +
                    "classesTag.text AS classesTagText, " +
                    "DbClasses.startDate, " +
                    "DbClasses.endDate, " +
                    "DbClasses.attendeesCount, " +
                    "DbClasses.attendeesLimit, " +
                    "DbClasses.attendeesStandbyLimit, " +
                    "DbTrainer.displayName AS trainerName, " +
                    "DbTrainer.id AS trainerId, " +
                    "DbTrainer.photoUrl AS trainerPhotoUrl, " +
                    "DbClasses.clubId AS clubId, " +
                    "DbClasses.displayRating, " +
                    "CASE WHEN classesTag.rating IS NULL " +
                    "THEN CASE WHEN clubSummary.rating IS NULL " +
                    "THEN companySummary.rating ELSE clubSummary.rating END ELSE classesTag.rating END AS rating, " +
                    "CASE WHEN classesTag.ratingsCount IS NULL " +
                    "THEN CASE WHEN clubSummary.ratingsCount IS NULL " +
                    "THEN companySummary.ratingsCount ELSE clubSummary.ratingsCount END ELSE classesTag.ratingsCount END AS ratingsCount, " +
                    "DbClub.name AS clubName, " +
                    "DbClassesType.name, " +
                    "DbClassesType.description, " +
                    "DbClassesType.photoUrl, " +
                    "DbClassesType.id as classTypeId, " +
                    "(SELECT COUNT(*) FROM classesTagJoin WHERE classesId = DbClasses.id AND clubId = DbClasses.clubId) AS classesTagCount, " +
                    "DbClasses.isReservationRequired, " +
                    "DbClasses.clubZone, " +
                    "DbClassBooking.isStandby AS bookingIsStandby, " +
                    "DbClassBooking.standbyPosition AS bookingStandbyPosition, " +
                    "DbClassBooking.id as bookingId, " +
                    "DbClasses.isStreamingAvailable as isStreamingAvailable, " +
                    "isFavouriteClassesType " +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "LEFT JOIN DbClassesTypesRatingSummary AS classSummary ON DbClasses.classesTypeId = classSummary.classesTypeId AND classSummary.clubId = DbClasses.clubId " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbClassesTag AS classesTag ON DbClasses.clubId = classesTag.clubId " +
                    "LEFT JOIN classesTagJoin ON classesTagJoin.classesTagId = classesTag.id " +
                    "WHERE classesTag.id = :classesTagId AND " +
                    "classesTagJoin.clubId = :clubId AND " +
                    "DbClasses.startDate BETWEEN :from AND :to"
    )
    /**
     * One string per row. Callers receive whatever column Room maps into a String.
     */
    fun loadDaysWithClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Single<List<String>>

    /**
     * Details of one class. The favourite flag is 1 only when the row exists with isDeleted other
     * than NULL or 1.
     */
    @Query(
            "SELECT " +
                    FULL_CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "LEFT JOIN DbClassesTypesRatingSummary AS classSummary ON DbClasses.classesTypeId = classSummary.classesTypeId AND classSummary.clubId = DbClasses.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "LEFT JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbFavouriteClassType ON DbFavouriteClassType.classesTypeId = DbClassesType.id " +
                    "WHERE DbClasses.id = :classId"
    )
    /**
     * Single errors if the class or a required inner-joined row is missing.
     */
    fun load(classId: Long): Single<FullClassesDetails>

    /**
     * The inner booking join keeps only classes with an active, synced booking. Starting at now is
     * included. Earliest comes first.
     */
    @Query(
            "SELECT " +
                    FULL_CLASSES_DETAILS_COLUMNS +
                    "FROM DbClasses " +
                    "INNER JOIN DbClassesType ON DbClasses.classesTypeId = DbClassesType.id " +
                    "INNER JOIN DbClub ON DbClasses.clubId = DbClub.id " +
                    "LEFT JOIN DbClassesTypesRatingSummary AS classSummary ON DbClasses.classesTypeId = classSummary.classesTypeId AND classSummary.clubId = DbClasses.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS clubSummary ON DbClasses.clubId = clubSummary.clubId " +
                    "INNER JOIN DbClubsRatingSummary AS companySummary ON companySummary.companyId = DbClasses.companyId " +
                    "LEFT JOIN DbTrainer ON DbClasses.trainerId = DbTrainer.id " +
                    "INNER JOIN DbClassBooking ON DbClasses.id = DbClassBooking.classesId " +
                    "AND DbClassBooking.canceledAt IS NULL " +
                    "AND DbClassBooking._synced IS NOT NULL " +
                    "LEFT JOIN DbFavouriteClassType ON DbFavouriteClassType.classesTypeId = DbClassesType.id " +
                    "WHERE DbClasses.startDate >= :currentTime " +
                    "AND DbClasses.companyId = :companyId " +
                    "ORDER BY DbClasses.startDate ASC"
    )
    fun loadUpcoming(currentTime: Instant, companyId: Long): Maybe<List<FullClassesDetails>>

    @Query("DELETE FROM DbClasses WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Compares calendar dates, so classes that start on the threshold date are kept. threshold
     * must be text that SQLite's date() can parse.
     */
    @Query("DELETE FROM DbClasses WHERE date(startDate) < date(:threshold) ")
    fun clearOutdated(threshold: String)

    @Query("DELETE FROM DbClasses")
    fun clear()
}

/**
 * Shared column list for FullClassesDetails. Aliases must match that class's fields. The rating
 * falls back from club to company.
 */
private const val FULL_CLASSES_DETAILS_COLUMNS = """ 
     DbClasses.id,
     startDate,
     endDate,
     DbClasses.attendeesCount,
     DbClasses.attendeesLimit,
     DbClasses.attendeesStandbyLimit,
     DbTrainer.photoUrl as trainerPhotoUrl,
     DbTrainer.displayName as trainerName,
     DbTrainer.position as trainerPosition,
     DbTrainer.description as trainerDescription,
     DbClub.id as clubId,
     CASE 
        WHEN clubSummary.rating IS NULL THEN companySummary.rating
        ELSE clubSummary.rating
     END as rating,
     CASE
        WHEN clubSummary.ratingsCount IS NULL THEN companySummary.ratingsCount
        ELSE clubSummary.ratingsCount
     END as ratingsCount,
     DbClub.name as clubName,
     DbClassesType.name,
     DbClassesType.description,
     DbClassesType.photoUrl,
     DbClassesType.id as classTypeId,
     DbClassBooking.id as bookingId,
     DbClasses.isReservationRequired as isReservationRequired,
     DbClassBooking.isStandby as bookingIsStandby,
     DbClasses.clubZone,
     DbClasses.isStreamingAvailable,
     DbClassBooking.standbyPosition,
     DbTrainer.id as trainerId,
     CASE
        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 
        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0
        ELSE 1
     END as isFavourite
"""

/**
 * Column list for ClassesDetails. Queries prefix it with "DbClasses.id, ", so id appears twice.
 * The favourite flag is 0 for a missing or soft-deleted row.
 */
private const val CLASSES_DETAILS_COLUMNS = """ 
     DbClasses.id,
     DbClassesType.name,
     DbClasses.startDate,
     DbClasses.endDate,
     DbClasses.attendeesCount,
     DbClasses.attendeesLimit,
     DbClasses.attendeesStandbyLimit,
     DbClasses.isStreamingAvailable,
     CASE
        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 
        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0
        ELSE 1
     END as isFavourite,
     DbClasses.isReservationRequired,
     DbClassBooking.id as bookingId,
     DbClassBooking.isStandby as bookingIsStandby,
     DbClassBooking.standbyPosition,
     DbTrainer.displayName as trainerName,
     DbTrainer.id as trainerId,
     DbTrainer.photoUrl as trainerPhotoUrl,
     DbClub.id as clubId,
     DbClub.name as clubName,
     DbClasses.clubZone
"""
