/*
 * Adapts PerfectGymApi's personal trainings call to a (String, Long, Long) function type bound to
 * one API instance, so callers can pass the fetch as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.PersonalTraining
import io.reactivex.Single

/**
 * Function object fetching personal trainings from the API; fromId and toId keep their order as
 * passed.
 */
internal class GetAllPersonalTrainingsReference(private val receiver: PerfectGymApi) : (String, Long, Long) -> Single<List<PersonalTraining>> {
    /**
     * No check that fromId is at most toId, so any range goes to the API.
     */
    override fun invoke(token: String, fromId: Long, toId: Long): Single<List<PersonalTraining>> {
        return receiver.getAllPersonalTrainings(token, fromId, toId)
    }
}
