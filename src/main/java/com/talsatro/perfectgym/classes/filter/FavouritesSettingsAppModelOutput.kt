package com.talsatro.perfectgym.classes.filter

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class FavouritesSettingsAppModelOutput(
        val appOutput: FavouritesSettingsAppOutput,
        val appCommandS: Observable<AppCommand>
)
