package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTypeTag
import io.reactivex.Maybe

/**
 * Rows of the classesTagJoin table linking classes to tags.
 */
@Dao
interface DbClassesTypeTagDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classes: List<DbClassesTypeTag>)

    @Query("SELECT * FROM classesTagJoin")
    fun loadAll(): Maybe<List<DbClassesTypeTag>>

    /**
     * Filters on the join table's own clubId column.
     */
    @Query("SELECT * FROM classesTagJoin WHERE clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbClassesTypeTag>>

    @Query("SELECT MAX(lastModified) FROM classesTagJoin")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM classesTagJoin WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM classesTagJoin")
    fun clear()
}
