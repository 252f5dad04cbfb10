/*
 * Caches class types with REPLACE upserts and soft-delete cleanup. The schedule queries in
 * DbClassesDao join these rows and require isDeleted 0 and isAvailableInMobileApp 1.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesType
import io.reactivex.Maybe

@Dao
interface DbClassesTypeDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesTypes: List<DbClassesType>)

    @Query("SELECT * FROM DbClassesType")
    fun loadAll(): Maybe<List<DbClassesType>>

    /**
     * Class types that have classes in the club.
     */
    @Query("SELECT * FROM DbClassesType WHERE id IN (SELECT classesTypeId FROM DbClasses WHERE clubId = :clubId)")
    fun load(clubId: Long): Maybe<List<DbClassesType>>

    /**
     * Limited to one company and includes soft-deleted rows. An unknown company completes the
     * Maybe empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesType WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbClassesType WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesType")
    fun clear()
}
