/*
 * Stores DbRemoteAccount rows in Room and reads them combined with data from DbCompany.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails

import io.reactivex.Maybe

@Dao
interface DbRemoteAccountDao {

    /**
     * Reads the rows of loadAll whose company is stored, each with that company's name and photo.
     */
    @Query(
        "SELECT ra.*, c.name AS companyName, c.photoUrl AS companyPhotoUrl " +
            "FROM DbRemoteAccount ra " +
            "INNER JOIN DbCompany c ON c.id = ra.companyId"
    )
    /**
     * companyName and companyPhotoUrl are aliases of c.name and c.photoUrl. RemoteAccountDetails
     * must keep fields under those names for Room to fill them.
     */
    fun loadAllDetails(): Maybe<List<RemoteAccountDetails>>

    @Query("SELECT * FROM DbRemoteAccount")
    fun loadAll(): Maybe<List<DbRemoteAccount>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(accounts: List<DbRemoteAccount>)

    @Query("SELECT MAX(timestamp) FROM DbRemoteAccount")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbRemoteAccount WHERE isDeleted == 1")
    fun clearDeleted()

    /**
     * Empties only this table. Clearing DbCompany instead would empty loadAllDetails while loadAll
     * still returned every account.
     */
    @Query("DELETE FROM DbRemoteAccount")
    fun clear()
}
