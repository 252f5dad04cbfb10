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
    @Query("SELECT * FROM personal_training_bookings h WHERE h.instructorId = :instructorId")
    fun load(instructorId: Long): Maybe<List<DbPersonalTrainingBooking>>

    @Query("SELECT * FROM personal_training_bookings")
    fun load(): Maybe<List<DbPersonalTrainingBooking>>

    /**
     * The newest timestamp over all bookings, NULL if empty.
     */
    @Query("SELECT MAX(timestamp) FROM personal_training_bookings")
    fun loadMaxTimestamp(): Maybe<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookings: List<DbPersonalTrainingBooking>)

    /**
     * Removes only soft-deleted bookings.
     */
    @Query("DELETE FROM personal_training_bookings WHERE isDeleted == 1")
    fun clearDeleted()

    /**
     * The comparison is on text, so threshold must use the same string format as endTime for the
     * ordering to be correct. The bound is inclusive.
     */
    @Query("DELETE FROM personal_training_bookings WHERE endTime <= :threshold")
    fun clearOutdated(threshold: String)

    @Query("DELETE FROM personal_training_bookings")
    fun clear()
}
