package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesType
import io.reactivex.Maybe

/**
 * Class types, scoped by company.
 */
@Dao
interface DbClassesTypeDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesTypes: List<DbClassesType>)

    @Query("SELECT * FROM DbClassesType")
    fun loadAll(): Maybe<List<DbClassesType>>

    /**
     * The parameter is named clubId but is matched against companyId.
     */
    @Query("SELECT * FROM DbClassesType WHERE companyId = :clubId")
    fun load(clubId: Long): Maybe<List<DbClassesType>>

    @Query("SELECT MAX(lastModified) FROM DbClassesType WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbClassesType WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesType")
    fun clear()
}
