package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BuyContractAppOutput

import io.reactivex.Observable

/**
 * Pairs the contract purchase state with the commands the model emits.
 */
data class BuyContractAppModelOutput(
        val output: BuyContractAppOutput,
        val commandS: Observable<AppCommand>
)
