/*
 * Adapts PerfectGymApi's create contract link call to a two-argument Kotlin function type, so code
 * that expects a lambda can use one API instance without knowing its type.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import io.reactivex.Single

/**
 * Function object that forwards the token and request params unchanged to the API, which generates
 * a create contract link.
 */
internal class GenerateCreateContractLinkReference(private val receiver: PerfectGymApi) : (String, GenerateCreateContractLinkParams) -> Single<CreateContractLink> {
    /**
     * Nothing is checked or transformed here, so errors and results all come from the API's
     * Single.
     */
    override fun invoke(token: String, params: GenerateCreateContractLinkParams): Single<CreateContractLink> {
        return receiver.generateCreateContractLink(token, params)
    }
}
