package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.Module
import io.reactivex.Observable

/**
 * Classes opened from the CLASSES module show the user's membership clubs only; classes reached
 * from elsewhere (a club in DISCOVER) are shown whatever the club.
 */
fun Observable<Module>.shouldFilterByMembership(): Observable<Boolean> = map { it == Module.CLASSES }

/**
 * The favourites filter applies in the CLASSES module only.
 */
fun Observable<Module>.shouldFilterByFavourites(): Observable<Boolean> = map { it == Module.CLASSES }
