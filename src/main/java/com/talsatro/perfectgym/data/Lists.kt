package com.talsatro.perfectgym.data

/**
 * Returns a new read-only list of [list] followed by [items]; neither argument is changed.
 */
internal fun <T> forceAddAll(list: List<T>, items: Collection<T>): List<T> = list.toMutableList().apply { addAll(items) }.toList()
