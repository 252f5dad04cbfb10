/*
 * Adapts PerfectGymApi's remove-club-from-favourites call to a (String, Long) function type bound
 * to one API instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single

/**
 * Function object removing a club from favourites; token and id pass straight to the API.
 */
internal class RemoveClubFromFavouritesReference(private val receiver: PerfectGymApi) : (String, Long) -> Single<EmptyResponse> {
    /**
     * The EmptyResponse carries no data, so callers only act on success or on an error.
     */
    override fun invoke(token: String, id: Long): Single<EmptyResponse> {
        return receiver.removeClubFromFavourites(token, id)
    }
}
