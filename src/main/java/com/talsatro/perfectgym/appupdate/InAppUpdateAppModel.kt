/*
 * Turns the lifecycle event stream into a flag that starts false and becomes true once, the first
 * time the home screen is created. It is paired with a command stream that never emits.
 */
package com.talsatro.perfectgym.appupdate

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.InAppUpdateAppOutput
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable

data class InAppUpdateAppModelOutput(
        val output: InAppUpdateAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * Asks for the Play update check once per app run, when the dashboard is first created; Play
 * itself then tells whether an update is there.
 */
fun inAppUpdateAppModel(
        eventS: Observable<AppEvent.System.Lifecycle>
): InAppUpdateAppModelOutput {
    /**
     * take(1) stops after the first HOME CREATE, so recreating the dashboard emits nothing more;
     * startWith gives subscribers false until that event arrives.
     */
    val inAppUpdateAvailableS = eventS
            .filter { it.screen == Screen.HOME && it.type == LifecycleCallbackType.CREATE }
            .take(1)
            .map { true }
            .startWith(false)
            .shareStatesForever()

    /**
     * With an empty command stream, this model never issues app commands.
     */
    return InAppUpdateAppModelOutput(InAppUpdateAppOutput(inAppUpdateAvailableS), Observable.empty())
}
