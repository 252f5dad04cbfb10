package com.talsatro.perfectgym.membership.find

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CompaniesAppOutput

import io.reactivex.Observable

/**
 * The company lists and the chosen company, with the commands that report failed loads.
 */
data class CompaniesAppModelOutput(
    val output: CompaniesAppOutput,
    val commandS: Observable<AppCommand>
)
