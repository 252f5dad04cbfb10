/*
 * Declares the profile screen's contract. State defaults to a guest with no account and nothing in
 * progress, and Events cover choosing a screen, reporting a problem, showing terms, logging out
 * and alarm-permission handling.
 */
package com.talsatro.perfectgym.profile

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.DbAccount

interface Profile {
    data class State(
        val isInProgress: Boolean = false,
        val isGuest: Boolean = true,
        val userAccount: DbAccount? = null,
        val isProductsAndServicesAvailable: Boolean = false,
        val isGoalsAvailable: Boolean = false,
        val remoteAccountId: Long? = null
    )

    sealed class Event {
        data class ChooseScreen(val screen: Screen) : Event()
        object ReportProblem : Event()
        object ShowTerms : Event()
        object Logout : Event()
        object CheckAlarmPermission : Event()
        object GoToPermissionScreen : Event()
    }
}
