/*
 * Stand-in for the shared-preferences helpers of the com.talsatro.android.commons library, which no
 * registry serves: a repository of values of one type kept as strings in SharedPreferences, through a
 * converter.
 */
package com.talsatro.android.commons.sharedpreferences

import android.content.SharedPreferences

interface SharedPreferenceRepository<T> {
    fun read(key: String): T?
    fun write(key: String, value: T?)
}

interface SharedPreferenceConverter<T> {
    fun fromPreference(value: String): T?
    fun toPreference(value: T): String
}

val stringConverter = object : SharedPreferenceConverter<String> {
    override fun fromPreference(value: String) = value
    override fun toPreference(value: String) = value
}

/** Writing null removes the key. */
@Suppress("UNCHECKED_CAST")
fun <T> createSharedPrefs(
    prefsProvider: () -> SharedPreferences,
    converter: SharedPreferenceConverter<T> = stringConverter as SharedPreferenceConverter<T>
): SharedPreferenceRepository<T> = object : SharedPreferenceRepository<T> {
    override fun read(key: String): T? = prefsProvider().getString(key, null)?.let(converter::fromPreference)

    override fun write(key: String, value: T?) {
        prefsProvider().edit().apply {
            if (value == null) remove(key) else putString(key, converter.toPreference(value))
        }.apply()
    }
}
