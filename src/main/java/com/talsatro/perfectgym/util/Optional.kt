/*
 * Carries nullable values through Rx streams as values that are never null.
 */
package com.talsatro.perfectgym.util

/**
 * A value that may be absent, for Rx streams, which carry no nulls.
 */
data class Optional<T>(val value: T?) {
    fun isNull() = value == null
    fun isNotNull() = value != null
}

fun <T> T?.getOptional() = Optional(this)

/**
 * JvmName gives Java callers optionalOf, because both functions would otherwise compile to the
 * same getOptional signature.
 */
@JvmName("optionalOf")
fun <T> getOptional(value: T?) = Optional(value)
