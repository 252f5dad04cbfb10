/*
 * Room DAO for trainer skills: upsert by replacement, deletion of every row or only the isDeleted
 * ones, and reads per company or in full.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainerSkill

import io.reactivex.Maybe

@Dao
interface DbTrainerSkillDao {
    /**
     * Named insert rather than insertAll, but it takes a whole list and replaces rows whose
     * primary key already exists.
     */
    @Insert(onConflict = REPLACE)
    fun insert(skills: List<DbTrainerSkill>)

    /**
     * Removes only rows flagged isDeleted, whereas clear removes every skill row.
     */
    @Query("DELETE FROM DbTrainerSkill WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbTrainerSkill")
    fun clear()

    @Query("SELECT * FROM DbTrainerSkill WHERE companyId = :companyId")
    fun load(companyId: Long): Maybe<List<DbTrainerSkill>>

    @Query("SELECT * FROM DbTrainerSkill")
    fun loadAll(): Maybe<List<DbTrainerSkill>>

    @Query("SELECT MAX(timestamp) FROM DbTrainerSkill WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
