/*
 * Reads challenges in four views by comparing their start and end dates with an instant the caller
 * passes in. The views are running challenges the user has joined, running ones open to join, one
 * challenge's detail with its participant count, and finished ones. Joined status comes from
 * DbChallengeJoin, whose isDeleted flag marks a left challenge. Progress comes from
 * DbChallengeProgress.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.Challenge
import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.data.PastChallenge
import io.reactivex.Maybe
import org.threeten.bp.Instant

@Dao
interface DbChallengeDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challenges: List<DbChallenge>)

    @Query("SELECT * FROM DbChallenge")
    fun loadAll(): Maybe<List<DbChallenge>>

    /**
     * Running challenges: start < now < end, with both bounds strict. Progress is optional through
     * the LEFT JOIN, but a join row that is not soft-deleted is required, so challenges the user
     * has not joined or has left are left out. Newest timestamp comes first.
     */
    @Query(
        "SELECT " +
                "DbChallenge.id, " +
                "DbChallenge.startDate AS challengeStartDate, " +
                "DbChallenge.endDate AS challengeEndDate, " +
                "DbChallenge.name AS challengeName, " +
                "DbChallenge.targetActivityType AS challengeType, " +
                "DbChallengeProgress.completionPercentage AS challengeProgress, " +
                "DbChallenge.timestamp AS lastModified " +
                "FROM DbChallenge " +
                "LEFT JOIN DbChallengeProgress ON DbChallengeProgress.challengeId = DbChallenge.id " +
                "INNER JOIN DbChallengeJoin ON DbChallengeJoin.challengeId = DbChallenge.id " +
                "WHERE DbChallenge.startDate < :currentTime " +
                "AND DbChallenge.endDate > :currentTime " +
                "AND DbChallengeJoin.isDeleted IS NOT 1 " +
                "ORDER BY lastModified DESC"
    )
    /**
     * If a challenge has more than one progress row or live join row, each combination yields its
     * own result row. Example: start 10:00, end 12:00 and currentTime 11:00, with one live join
     * and no progress, gives one row whose challengeProgress is null.
     */
    fun loadActiveChallenges(currentTime: Instant): Maybe<List<ActiveChallenge>>

    /**
     * Challenges that have started, have not ended, and have no join, or only a soft-deleted one.
     * The CASE column has no alias, so it maps to no named field. Ends soonest come first.
     */
    @Query(
        "SELECT DISTINCT " +
                "DbChallenge.id, " +
                "DbChallenge.startDate AS challengeStartDate, " +
                "DbChallenge.endDate AS challengeEndDate, " +
                "DbChallenge.name AS challengeName, " +
                "DbChallenge.description AS challengeDescription, " +
                "DbChallenge.targetActivityType AS challengeType, " +
                "DbChallenge.regulations, DbChallenge.prizes, " +
                "CASE WHEN DbChallengeJoin.joinDate IS NULL THEN 0 ELSE 1 END " +
                "FROM " +
                "DbChallenge LEFT OUTER JOIN DbChallengeJoin " +
                "ON DbChallenge.id = DbChallengeJoin.challengeId " +
                "WHERE " +
                "DbChallenge.startDate < :currentTime " +
                "AND DbChallenge.endDate > :currentTime " +
                "AND (DbChallengeJoin.isDeleted IS 1 OR DbChallengeJoin.isDeleted IS NULL) " +
                "ORDER BY DbChallenge.endDate ASC"
    )
    /**
     * DISTINCT collapses identical rows that several soft-deleted joins of one challenge would
     * produce. isDeleted IS NULL covers both a missing join row and a join whose flag is NULL.
     */
    fun loadAvailableChallenges(currentTime: Instant): Maybe<List<AvailableChallenge>>

    /**
     * Loads one challenge that has started, with no end check, so finished challenges load too.
     * Both joins are inner, so a progress row and a join row must exist, whatever their isDeleted,
     * or the Maybe completes empty. participantsCount counts every DbChallengeParticipant row of
     * the challenge, including rows flagged deleted.
     */
    @Query(
        "SELECT " +
                "DbChallenge.id, " +
                "DbChallenge.startDate AS challengeStartDate, " +
                "DbChallenge.endDate AS challengeEndDate, " +
                "DbChallenge.name AS challengeName, " +
                "DbChallenge.targetActivityType AS challengeType, " +
                "DbChallenge.description AS challengeDescription, " +
                "DbChallenge.iconUrl AS challengePhotoUrl, " +
                "DbChallengeProgress.completionPercentage AS challengeProgress, " +
                "DbChallenge.participantsLimit, " +
                "DbChallenge.regulations, DbChallenge.prizes, " +
                "(SELECT COUNT(*) FROM DbChallengeParticipant WHERE DbChallengeParticipant.challengeId = DbChallenge.id) AS participantsCount, " +
                "DbChallenge.timestamp AS lastModified " +
                "FROM DbChallenge " +
                "INNER JOIN DbChallengeProgress ON DbChallengeProgress.challengeId = DbChallenge.id " +
                "INNER JOIN DbChallengeJoin ON DbChallengeJoin.challengeId = DbChallenge.id " +
                "WHERE DbChallenge.id = :challengeId " +
                "AND DbChallenge.startDate < :currentTime"
    )
    fun loadChallenge(challengeId: Long, currentTime: Instant): Maybe<Challenge>

    /**
     * Lists finished challenges, the latest end first. The date columns come from the user's join
     * row, its joinDate and endDate, not from the challenge itself. Both inner joins require a
     * progress row and a join row, with no isDeleted check on either.
     */
    @Query(
        "SELECT " +
                "DbChallenge.id, " +
                "DbChallengeJoin.joinDate AS challengeStartDate, " +
                "DbChallengeJoin.endDate AS challengeEndDate, " +
                "DbChallenge.name AS challengeName, " +
                "DbChallengeProgress.completionPercentage AS challengeProgress, " +
                "DbChallenge.timestamp AS lastModified " +
                "FROM DbChallenge " +
                "INNER JOIN DbChallengeProgress ON DbChallengeProgress.challengeId = DbChallenge.id " +
                "INNER JOIN DbChallengeJoin ON DbChallengeJoin.challengeId = DbChallenge.id " +
                "WHERE DbChallenge.endDate < :currentTime " +
                "ORDER BY DbChallenge.endDate DESC"
    )
    fun loadPastChallenges(currentTime: Instant): Maybe<List<PastChallenge>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallenge")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only challenges flagged isDeleted = 1. Rows whose flag is 0 or NULL remain.
     */
    @Query("DELETE FROM DbChallenge WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallenge")
    fun clear()
}
