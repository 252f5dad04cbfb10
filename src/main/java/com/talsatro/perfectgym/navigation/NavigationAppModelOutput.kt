package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.data.Navigate

import io.reactivex.Observable

/**
 * The screens to open, and whether the app is busy with an action or the refresh after it.
 */
data class NavigationAppModelOutput(
    val navigateS: Observable<Navigate>,
    val isAppBusyS: Observable<Boolean>
)
