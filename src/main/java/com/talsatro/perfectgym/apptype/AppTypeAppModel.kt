/*
 * Wraps the multi-company setting, read once by default, in a one-value Observable that emits the
 * flag and completes, so it never changes at runtime.
 */
package com.talsatro.perfectgym.apptype

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.AppTypeAppOutput

import io.reactivex.Observable

data class AppTypeAppModelOutput(
        val output: AppTypeAppOutput
)

/**
 * The universal edition is the multi-company build, so the flag is fixed for the app's lifetime.
 */
fun appTypeAppModel(
        isUniversal: Boolean = DI.config.multiCompany
): AppTypeAppModelOutput = AppTypeAppModelOutput(AppTypeAppOutput(Observable.just(isUniversal)))
