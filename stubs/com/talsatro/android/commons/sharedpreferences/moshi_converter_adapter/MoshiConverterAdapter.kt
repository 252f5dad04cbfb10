/*
 * Stand-in for the Moshi converter of the com.talsatro.android.commons library, which no registry
 * serves: stores a value as its JSON, with the given Moshi (Kotlin classes through moshi-kotlin).
 */
package com.talsatro.android.commons.sharedpreferences.moshi_converter_adapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.android.commons.sharedpreferences.SharedPreferenceConverter
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> moshiConverterAdapter(moshi: Moshi): SharedPreferenceConverter<T> {
    val adapter = moshi.newBuilder().addLast(KotlinJsonAdapterFactory()).build().adapter<T>(typeOf<T>().javaType)
    return object : SharedPreferenceConverter<T> {
        override fun fromPreference(value: String): T? = adapter.fromJson(value)
        override fun toPreference(value: T): String = adapter.toJson(value)
    }
}
