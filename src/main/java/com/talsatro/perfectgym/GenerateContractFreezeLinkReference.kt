/*
 * Adapts PerfectGymApi's contract freeze link call to a plain three-argument Kotlin function type,
 * so callers can store and pass it as a lambda bound to one API instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.ContractFreezeLink
import io.reactivex.Single

/**
 * Function object that forwards the token, id and value unchanged to the API's contract freeze
 * link call.
 */
internal class GenerateContractFreezeLinkReference(private val receiver: PerfectGymApi) : (String, Long, String) -> Single<ContractFreezeLink> {
    /**
     * Holds no state besides the receiver, and the Single is handed back untouched.
     */
    override fun invoke(token: String, id: Long, value: String): Single<ContractFreezeLink> {
        return receiver.generateContractFreezeLink(token, id, value)
    }
}
