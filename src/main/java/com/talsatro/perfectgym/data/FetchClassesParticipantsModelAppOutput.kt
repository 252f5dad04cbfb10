/*
 * Carries the unit stream that fires after each successful classes-participants fetch.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

import kotlin.Unit

data class FetchClassesParticipantsModelAppOutput(
    val dbChangeS: Observable<Unit>
)
