package com.talsatro.perfectgym.data

enum class UnitSystem {
    METRIC
}

data class Units(
    val length: UnitSystem = UnitSystem.METRIC
)
