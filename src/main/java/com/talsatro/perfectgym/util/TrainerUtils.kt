/*
 * Checks a trainer's id against favourites; a null trainer gives false.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.DbTrainer

fun DbTrainer?.isFavourite(favourites: Set<Long>) = favourites.contains(this?.id)
