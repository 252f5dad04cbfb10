package com.talsatro.perfectgym.util

/**
 * Five values of any types, like Kotlin's Pair and Triple.
 */
data class Quintet<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
