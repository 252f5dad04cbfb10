package com.talsatro.perfectgym.units

import com.talsatro.perfectgym.data.UnitSystem
import java.util.Locale

/**
 * A distance in metres as text: under a kilometre in whole metres, e.g. "850 m", otherwise in
 * kilometres with one decimal, e.g. "1.2 km".
 */
fun Double.formatDistance(unitSystem: UnitSystem): String = when (unitSystem) {
    UnitSystem.METRIC ->
        if (this < 1000) "${Math.round(this)} m"
        else String.format(Locale.getDefault(), "%.1f km", this / 1000)
}
