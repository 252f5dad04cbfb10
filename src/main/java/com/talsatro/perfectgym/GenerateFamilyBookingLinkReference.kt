/*
 * Adapts PerfectGymApi's family booking link call to a two-argument Kotlin function type, so code
 * that expects a lambda can use one API instance without knowing its type.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.FamilyBookingLink
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import io.reactivex.Single

/**
 * Function object that forwards the token and request params unchanged to the API, which generates
 * a family booking link.
 */
internal class GenerateFamilyBookingLinkReference(private val receiver: PerfectGymApi) : (String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLink> {
    /**
     * Nothing is checked or transformed here, so errors and results all come from the API's
     * Single.
     */
    override fun invoke(token: String, params: GenerateFamilyBookingLinkParams): Single<FamilyBookingLink> {
        return receiver.generateFamilyBookingLink(token, params)
    }
}
