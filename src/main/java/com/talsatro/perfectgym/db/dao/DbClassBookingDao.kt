package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassBooking
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Class bookings. Only rows with isCanceled 0 and isDeleted 0 count as active elsewhere.
 */
@Dao
interface DbClassBookingDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(bookings: List<DbClassBooking>)

    @Query("SELECT * FROM DbClassBooking")
    fun loadAll(): Maybe<List<DbClassBooking>>

    @Query("SELECT MAX(timestamp) FROM DbClassBooking")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * True only for an active booking. Deleted or cancelled rows give false.
     */
    @Query(
            " SELECT EXISTS ( " +
                    " SELECT * FROM DbClassBooking WHERE id = :bookingId " +
                    " AND isCanceled = 0 AND isDeleted = 0" +
                    " )"
    )
    fun bookingExists(bookingId: Long): Single<Boolean>

    @Query("DELETE FROM DbClassBooking WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassBooking")
    fun clear()
}
