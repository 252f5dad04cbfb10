/*
 * Bundles a notifications history output with an Observable stream of app commands into one value.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.NotificationsHistoryAppOutput
import io.reactivex.Observable

/**
 * Generated equality includes the command stream, which Observable compares by reference.
 */
data class NotificationsHistoryAppModelOutput(
        val output: NotificationsHistoryAppOutput,
        val commandS: Observable<AppCommand>
)
