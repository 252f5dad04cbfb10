/*
 * Room DAO for trainers: upsert by replacement, deletion of every row or only the isDeleted ones,
 * and reads by id, by club through the DbTrainerClub link table, by company, or in full.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainer

import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface DbTrainerDao {
    @Insert(onConflict = REPLACE)
    fun insertAll(trainers: List<DbTrainer>)

    @Query("DELETE FROM DbTrainer")
    fun clear()

    @Query("DELETE FROM DbTrainer WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT * FROM DbTrainer")
    fun loadAll(): Maybe<List<DbTrainer>>

    /**
     * Returned as a Room Single, which signals an error when no trainer has this id.
     */
    @Query("SELECT * FROM DbTrainer WHERE id = :trainerId")
    fun loadById(trainerId: Long): Single<DbTrainer>

    /**
     * Each matching DbTrainerClub row gives one result row.
     */
    @Query("SELECT DbTrainer.* FROM DbTrainer \n" +
            "INNER JOIN DbTrainerClub on DbTrainer.id = DbTrainerClub.trainerId \n" +
            "WHERE DbTrainerClub.clubId = :clubId")
    fun loadByClub(clubId: Long): Maybe<List<DbTrainer>>

    @Query("SELECT * FROM DbTrainer \n" +
            "WHERE DbTrainer.companyId = :companyId")
    fun loadByCompany(companyId: Long): Maybe<List<DbTrainer>>

    /**
     * Newest timestamp for one company; SQL MAX gives NULL if that company has no trainers.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrainer WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
