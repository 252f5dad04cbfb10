package com.talsatro.perfectgym.clubgames.detail

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

/**
 * The game detail shows the type of game and of detail that the app gives; it sends nothing.
 */
fun clubGameDetailModel(appModelOutput: AppModelOutput, @Suppress("UNUSED_PARAMETER") eventS: Observable<Unit>): Pair<Observable<Optional<Pair<ClubGameType, ClubGameDetailType>>>, Observable<AppEvent>> =
    appModelOutput.clubGames.clubGameType to Observable.empty()
