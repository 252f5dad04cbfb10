package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class FavouriteClassesAppModelOutput(
        val output: FavouriteClassesAppOutput,
        val command: Observable<AppCommand>
)
