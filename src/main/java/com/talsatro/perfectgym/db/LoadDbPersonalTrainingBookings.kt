/*
 * Unlike most loaders here, forwards to the booking DAO's load method, yet still returns a Maybe
 * of a booking list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao
import io.reactivex.Maybe

object LoadDbPersonalTrainingBookings : (DbPersonalTrainingBookingDao) -> Maybe<List<DbPersonalTrainingBooking>> {
    override operator fun invoke(dao: DbPersonalTrainingBookingDao): Maybe<List<DbPersonalTrainingBooking>> = dao.load()
}
