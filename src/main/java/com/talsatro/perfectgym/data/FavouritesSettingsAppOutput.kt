/*
 * Pairs the favourites settings stream with a unit database-change signal.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

import kotlin.Unit

data class FavouritesSettingsAppOutput(
    val settingsS: Observable<DbFavouritesSettings>,
    val dbChangeS: Observable<Unit>
)
