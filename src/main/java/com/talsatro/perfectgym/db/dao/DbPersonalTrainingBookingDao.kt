package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPersonalTrainingBooking

import io.reactivex.Maybe

@Dao
interface DbPersonalTrainingBookingDao {

    /**
     * Returns the bookings of one instructor. An unknown id yields an empty list.
     */
    @Query("SELECT * FROM DbPersonalTrainingBooking h WHERE h.trainerId = :instructorId")
    fun load(instructorId: Long): Maybe<List<DbPersonalTrainingBooking>>

    @Query("SELECT * FROM DbPersonalTrainingBooking")
    fun load(): Maybe<List<DbPersonalTrainingBooking>>

    /**
     * The newest timestamp over all bookings, NULL if empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbPersonalTrainingBooking")
    fun loadMaxTimestamp(): Maybe<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookings: List<DbPersonalTrainingBooking>)

    /**
     * Removes only soft-deleted bookings.
     */
    @Query("DELETE FROM DbPersonalTrainingBooking WHERE isDeleted == 1")
    fun clearDeleted()

    /**
     * The comparison is on text, so threshold must use the same string format as endDate for the
     * ordering to be correct. The bound is inclusive.
     */
    @Query("DELETE FROM DbPersonalTrainingBooking WHERE endDate <= :threshold")
    fun clearOutdated(threshold: String)

    @Query("DELETE FROM DbPersonalTrainingBooking")
    fun clear()
}
