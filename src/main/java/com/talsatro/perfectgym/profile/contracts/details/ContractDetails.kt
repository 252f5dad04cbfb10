/*
 * Holds what the contract details screen shows, and the three actions its buttons send: paying the
 * open charges, freezing the contract and buying a contract.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.RemoteAccountContract

interface ContractDetails {

    /**
     * isBusy while the charges are being paid, the freeze link or the purchase link is asked for.
     */
    data class State(
        val contract: RemoteAccountContract?,
        val charges: List<DbContractCharge>,
        val isFrozen: Boolean,
        val isPurchaseAvailable: Boolean,
        val isBusy: Boolean
    )

    sealed class Event {
        object PayCharges : Event()
        object FreezeContract : Event()
        object BuyContract : Event()
    }
}
