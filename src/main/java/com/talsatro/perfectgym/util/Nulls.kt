/*
 * Null helpers: orFalse treats a missing Boolean as false, and isNull works on any value.
 */
package com.talsatro.perfectgym.util

fun Boolean?.orFalse() = this ?: false

val Any?.isNull: Boolean
    get() = this == null
