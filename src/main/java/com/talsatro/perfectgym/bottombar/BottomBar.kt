/*
 * Defines the bottom bar's state, which is the highlighted module, and its one event: a tap that
 * chooses a module.
 */
package com.talsatro.perfectgym.bottombar

import com.talsatro.perfectgym.Module

interface BottomBar {
    /**
     * The module of the screen in front, highlighted in the bar.
     */
    data class State(val selectedModule: Module)

    sealed class Event {
        data class ChooseModule(val module: Module) : Event()
    }
}
