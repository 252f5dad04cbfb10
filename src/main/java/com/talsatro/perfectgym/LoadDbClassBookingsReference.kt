/*
 * Exposes db::loadDbClassBookings as a no-argument function object that returns that method's
 * Single of bookings.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbClassBookingsReference(private val db: PerfectGymDb) :
    () -> Single<List<DbClassBooking>> by db::loadDbClassBookings
