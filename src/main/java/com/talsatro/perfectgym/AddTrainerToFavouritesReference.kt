/*
 * The same adapter shape for trainers: each call makes one addTrainerToFavourites call with the
 * given token and id and returns that Single unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single

/**
 * Function object adding a trainer to favourites; token and id pass straight to the API.
 */
internal class AddTrainerToFavouritesReference(private val receiver: PerfectGymApi) : (String, Long) -> Single<EmptyResponse> {
    override fun invoke(token: String, id: Long): Single<EmptyResponse> {
        return receiver.addTrainerToFavourites(token, id)
    }
}
