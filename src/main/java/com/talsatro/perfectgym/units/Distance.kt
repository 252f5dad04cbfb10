/*
 * Formats distances for the chosen unit system; the two constants convert metres to feet and
 * miles.
 */
package com.talsatro.perfectgym.units

import com.talsatro.perfectgym.data.UnitSystem
import java.util.Locale

/**
 * A distance in metres as text. METRIC: under a kilometre in whole metres, e.g. "850 m", otherwise
 * in kilometres with one decimal, e.g. "1.2 km". IMPERIAL: under a mile in whole feet, e.g.
 * "850 ft", otherwise in miles with one decimal, e.g. "1.2 mi".
 */
fun Double.formatDistance(unitSystem: UnitSystem): String = when (unitSystem) {
    // For example, 999.6 rounds to "1000 m" and stays in metres, because the check uses the
    // unrounded value.
    UnitSystem.METRIC ->
        if (this < 1000) "${Math.round(this)} m"
        else String.format(Locale.getDefault(), "%.1f km", this / 1000)
    // For example, 500 m is 500 / 0.3048 ≈ 1640 ft, and 3218.688 m is exactly "2.0 mi".
    UnitSystem.IMPERIAL ->
        if (this < METRES_PER_MILE) "${Math.round(this / METRES_PER_FOOT)} ft"
        else String.format(Locale.getDefault(), "%.1f mi", this / METRES_PER_MILE)
}

private const val METRES_PER_FOOT = 0.3048
private const val METRES_PER_MILE = 1609.344
