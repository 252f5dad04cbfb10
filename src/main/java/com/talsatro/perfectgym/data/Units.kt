/*
 * Measurement preferences; length is metric unless another system is given.
 */
package com.talsatro.perfectgym.data

enum class UnitSystem {
    METRIC,
    IMPERIAL
}

data class Units(
    val length: UnitSystem = UnitSystem.METRIC
)
