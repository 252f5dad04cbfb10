/*
 * Converts the app's enums to and from their constant names for Moshi, and id lists to and from a
 * single preference string.
 */
package com.talsatro.perfectgym.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.talsatro.android.commons.sharedpreferences.SharedPreferenceConverter
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.UnitSystem

object ClubsFilterTypeJsonAdapter {
    @ToJson
    fun toJson(type: ClubsFilterType) = type.name

    /**
     * An unknown name makes valueOf throw IllegalArgumentException.
     */
    @FromJson
    fun fromJson(name: String) = ClubsFilterType.valueOf(name)
}

object UnitSystemJsonAdapter {
    @ToJson
    fun toJson(system: UnitSystem) = system.name

    @FromJson
    fun fromJson(name: String) = UnitSystem.valueOf(name)
}

/** Stores ids as "1,2,3"; an empty list as "". */
object LongListAdapter : SharedPreferenceConverter<List<Long>> {
    /**
     * The empty check is needed because "".split gives [""], which toLong cannot parse; for
     * example, "1,2" gives [1, 2].
     */
    override fun fromPreference(value: String) = if (value.isEmpty()) emptyList() else value.split(",").map { it.toLong() }

    override fun toPreference(value: List<Long>) = value.joinToString(",")
}
