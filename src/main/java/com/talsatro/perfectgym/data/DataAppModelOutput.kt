package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * What dataAppModel gives the app model: the data streams, and the commands that tell the user of
 * failed refreshes.
 */
data class DataAppModelOutput(
    val output: DataAppOutput,
    val commandS: Observable<AppCommand>
)
