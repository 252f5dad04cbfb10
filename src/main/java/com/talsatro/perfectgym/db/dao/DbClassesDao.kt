/*
 * Reads the class schedule by joining each DbClasses row with its class type, club, trainer, the
 * user's active booking, the favourite flag and the rating summaries. The results come back as
 * ClassesDetails lists, FullClassesDetails rows, or bare startDate strings. Every schedule query
 * repeats the same join block and selects rows by endDate BETWEEN from AND to, so a class counts
 * for a window by when it ends. The two column-list constants at the end are spliced into the
 * queries as text, so their aliases must keep matching the result classes' field names. Writes are
 * REPLACE upserts, and deleted or outdated classes are purged by the delete queries.
 */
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
 * Class schedule queries. The reads skip soft-deleted rows, hidden clubs and class types that are
 * not available in the mobile app.
 */
@Dao
interface DbClassesDao {

    /**
     * REPLACE overwrites any stored class with the same primary key, so syncing a class again
     * updates it in place.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(classes: List<DbClasses>)

    /**
     * Returns only live classes of one company. Unlike the schedule queries, no club, class type
     * or visibility checks apply.
     */
    @Query("SELECT * FROM DbClasses WHERE DbClasses.companyId =:companyId AND isDeleted = 0")
    fun loadAll(companyId: Long): Maybe<List<DbClasses>>

    /**
     * Returns every live class of every company, with no joins.
     */
    @Query("SELECT * FROM DbClasses WHERE isDeleted = 0")
    fun loadAll(): Maybe<List<DbClasses>>

    /**
     * Gives the newest timestamp for one company and counts soft-deleted rows too, since no
     * isDeleted filter applies. An unknown company gives an empty Maybe.
     */
    @Query("SELECT MAX(timestamp) FROM DbClasses WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Classes of one club whose class type carries the tag.
     */
    @Query(
            """SELECT 
        $CLASSES_DETAILS_COLUMNS
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId 
            AND DbClassesTypeTag.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId 
            AND DbClassesTypeTag.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND DbClassesTag.id = :classesTagId
            AND DbClub.id = :clubId
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * The tag link is a LEFT JOIN, but the inner join to DbClassesTag plus the filter on
     * :classesTagId drop classes whose type has no live link to that tag. The club must be neither
     * deleted nor hidden, and the class type must be live and available in the mobile app.
     * Trainer, booking and favourite joins are optional, so a class without a trainer keeps its
     * row with null trainer fields. Example: with from 08:00 and to 20:00, a class running 07:30
     * to 08:30 is included, because only endDate is tested and both bounds are inclusive.
     */
    fun load(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Maybe<List<ClassesDetails>>

    /**
     * Returns schedule rows for the given class ids that end within the window. It uses the same
     * club, class type, trainer, booking and favourite joins as the tag query, but no tag filter.
     * Ids that are missing or soft-deleted, that belong to a hidden club, or whose type is
     * unavailable are left out of the result without any error.
     */
    @Query(
            """SELECT 
        $CLASSES_DETAILS_COLUMNS 
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND endDate BETWEEN :from AND :to
            AND DbClasses.id IN (:classesIds)
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Sorted by start date, then by class type name.
     */
    fun load(from: Instant, to: Instant, classesIds: List<Long>): Maybe<List<ClassesDetails>>

    /**
     * Returns schedule rows for several clubs at once. The club filter sits in WHERE on DbClub.id,
     * and the inner club join still drops deleted or hidden clubs even when their ids are passed.
     * bookingId, bookingIsStandby and standbyPosition are null for classes the user has not
     * booked, because the booking join is a LEFT JOIN limited to rows that are neither deleted nor
     * cancelled.
     */
    @Query(
            """SELECT 
        $CLASSES_DETAILS_COLUMNS       
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (:clubsIds)
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Example: clubsIds [1, 2] where club 2 is hidden returns only club 1's classes. They are
     * sorted by startDate, and classes with equal start times are sorted by class type name.
     */
    fun loadFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Maybe<List<ClassesDetails>>


    /**
     * Classes of all clubs within the window. isFavourite comes from DbFavouriteClassType.
     */
    @Query(
            """SELECT
        $CLASSES_DETAILS_COLUMNS
        FROM dbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Uses the same joins with no club or tag filter, so classes of every visible club in the
     * window come back, earliest start first. The favourite join matches on class type only, so
     * every class of a favourited type gets the same flag.
     */
    fun load(from: Instant, to: Instant): Maybe<List<ClassesDetails>>

    /**
     * Start dates of the classes that load(from, to) returns.
     */
    @Query(
            """SELECT
        startDate
        FROM dbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * One string per class, not grouped by day.
     */
    fun loadDaysWithClasses(from: Instant, to: Instant): Single<List<String>>

    /**
     * The booking join is an inner one, so only classes with an active booking pass.
     */
    @Query(
            """SELECT
        startDate
        FROM dbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Returns the raw stored startDate text, one entry per booked class, in start order, so two
     * booked classes on one day give two strings. The LEFT JOINs to trainer, ratings and
     * favourites never drop a class here. A window with no bookings emits an empty list rather
     * than an error.
     */
    fun loadDaysWithBookedClasses(from: Instant, to: Instant): Single<List<String>>

    /**
     * Returns start dates of booked classes in the given clubs within the window. The inner
     * booking join keeps only classes with a booking that is neither deleted nor cancelled, and
     * the club must be in clubsIds, live and not hidden. Example: two booked classes on one day in
     * clubs 1 and 3 give two strings when clubsIds is [1, 3], and one string when it is [1].
     */
    @Query(
            """SELECT 
        startDate    
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (:clubsIds)
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Single emits the list as it is, so a window with no booked classes gives an empty list, not
     * an error.
     */
    fun loadDaysWithBookedClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Single<List<String>>


    /**
     * Start dates of the classes in clubsIds.
     */
    @Query(
            """SELECT 
        startDate    
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (:clubsIds)
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Unlike the booked variant, the booking join here is LEFT, so booked and unbooked classes
     * both count. Deleted or hidden clubs still drop out even when listed. The strings are the
     * stored startDate text, returned in start order.
     */
    fun loadDaysWithClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Single<List<String>>


    /**
     * Start dates of one club's booked classes whose class type carries the tag.
     */
    @Query(
            """SELECT 
        startDate
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId 
            AND DbClassesTypeTag.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId 
            AND DbClassesTypeTag.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND DbClassesTag.id = :classesTagId
            AND DbClub.id = :clubId
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * Restricted to one tag and one club. from and to are inclusive.
     */
    fun loadDaysWithBookedClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Single<List<String>>


    /**
     * Same as the booked variant, without the booking filter.
     */
    @Query(
            """SELECT 
        startDate
        FROM DbClasses
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId 
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId 
            AND DbClassesTypeTag.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId 
            AND DbClassesTypeTag.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND DbClassesTag.id = :classesTagId
            AND DbClub.id = :clubId
            AND endDate BETWEEN :from AND :to
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * One string per row.
     */
    fun loadDaysWithClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Single<List<String>>

    /**
     * Loads one class by id with its full detail set. There is no date window, so past classes
     * load too. The class must be live, its type live and available in the mobile app, and its
     * club live and visible. The booking join is LEFT, so bookingId and the standby columns are
     * null when the user has not booked it.
     */
    @Query(
            """
        SELECT
        $FULL_CLASSES_DETAILS_COLUMNS
        FROM dbClasses
        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND DbClasses.id = :classId
    """
    )
    /**
     * When no row passes the filters, Room's Single fails with EmptyResultSetException. When
     * several rows match, for example through more than one active booking, Room reads only the
     * first.
     */
    fun load(classId: Long): Single<FullClassesDetails>

    /**
     * The inner booking join keeps only classes with an active booking. Classes that end at or
     * after currentTime are included. Earliest comes first.
     */
    @Query(
            """SELECT 
        $FULL_CLASSES_DETAILS_COLUMNS
        FROM dbClasses
        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id 
            AND DbClassBooking.isDeleted = 0 
            AND DbClassBooking.isCanceled = 0
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
            AND DbTrainer.isDeleted = 0
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId
            AND DbClassesType.isDeleted = 0
            AND DbClassesType.isAvailableInMobileApp = 1
        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id 
            AND clubSummary.clubId = DbClasses.clubId
            AND clubSummary.companyId = DbClassesType.companyId
            AND clubSummary.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id 
            AND companySummary.clubId IS NULL
            AND companySummary.companyId = DbClassesType.companyId
            AND companySummary.isDeleted = 0
        JOIN DbClub ON DbClub.id = DbClasses.clubId 
            AND DbClub.isDeleted = 0
            AND DbClub.isHidden = 0
        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId
        WHERE DbClasses.isDeleted = 0 
            AND DbClub.companyId = :companyId 
            AND endDate >= :currentTime
        ORDER BY startDate ASC, DbClassesType.name ASC 
        """
    )
    /**
     * The company is taken from the club row, DbClub.companyId, not from the class. Example: at
     * currentTime 18:00, a booked class running 17:30 to 18:30 is still upcoming, while one that
     * ended at 17:59 is not. There is no upper bound, so every later booked class is returned.
     */
    fun loadUpcoming(currentTime: Instant, companyId: Long): Maybe<List<FullClassesDetails>>

    /**
     * Physically removes classes flagged isDeleted = 1, which every read here already hides.
     */
    @Query("DELETE FROM DbClasses WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Text comparison: removes the classes whose endDate sorts at or before threshold, so
     * threshold must use the stored date format.
     */
    @Query("DELETE FROM DbClasses WHERE endDate <= :threshold")
    fun clearOutdated(threshold: String)

    /**
     * Empties the class table regardless of flags or company. After that, loadMaxTimestamp
     * completes empty for any company.
     */
    @Query("DELETE FROM DbClasses")
    fun clear()
}

/**
 * Column list for FullClassesDetails. It is a const val because annotation arguments must be
 * compile-time constants. rating and ratingsCount each prefer the club-level summary and fall back
 * to the company-wide one whose clubId is NULL, and the two CASEs are evaluated separately.
 * Example: a NULL club rating with a company rating of 4.2 gives 4.2, while a club rating of 3.8
 * gives 3.8 whatever the company has. The unqualified startDate and endDate must stay unambiguous
 * across the joined tables.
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
 * Column list for ClassesDetails. The favourite flag is 0 for a missing or soft-deleted row.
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
