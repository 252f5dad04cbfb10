/*
 * Reads and writes cached account rows, where isDeleted = 1 marks rows that the reads skip and
 * clearDeleted later removes. MAX(timestamp) gives the newest stored change, counting deleted rows
 * too.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbAccount
import io.reactivex.Maybe

@Dao
interface DbAccountDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(accounts: List<DbAccount>)

    @Query("SELECT * FROM DbAccount WHERE isDeleted = 0")
    fun loadAll(): Maybe<List<DbAccount>>

    /**
     * Uses the same filter as loadAll. When more than one live row matches, Room emits the first.
     */
    @Query("SELECT * FROM DbAccount WHERE isDeleted = 0")
    fun loadUserAccount(): Maybe<DbAccount>

    @Query("SELECT MAX(timestamp) FROM DbAccount")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbAccount WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbAccount")
    fun clear()
}
