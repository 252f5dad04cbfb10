package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput

import io.reactivex.Observable

/**
 * The selected company's availability flags with the commands that show the unavailable dialog.
 */
data class CompanyAvailableAppModelOutput(
    val output: CompanyAvailableAppOutput,
    val commandS: Observable<AppCommand>
)
