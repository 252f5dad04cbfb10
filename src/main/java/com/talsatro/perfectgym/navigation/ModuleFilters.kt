package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.Module

import io.reactivex.Observable

/**
 * Classes are narrowed to the clubs of the membership in the classes module; elsewhere, such as
 * when discovering classes of a club, every class is shown.
 */
fun Observable<Module>.shouldFilterByMembership(): Observable<Boolean> =
    map { it == Module.CLASSES }

/**
 * The favourites filter, set on the classes filter screen, applies in the classes module only.
 */
fun Observable<Module>.shouldFilterByFavourites(): Observable<Boolean> =
    map { it == Module.CLASSES }
