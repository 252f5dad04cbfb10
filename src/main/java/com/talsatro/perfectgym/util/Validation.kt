/*
 * Input checks on strings: non-blank text, email and web URL matched against Android's Patterns,
 * and a minimum length for passwords.
 */
package com.talsatro.perfectgym.util

import android.util.Patterns

/**
 * Eight characters or more pass, so "abcdefgh" is valid and "abcdefg" is not.
 */
const val MIN_PASSWORD_LENGTH = 8

val String.isValidText: Boolean
    get() = isNotBlank()

val String.isValidEmail: Boolean
    get() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

val String.isValidPassword: Boolean
    get() = length >= MIN_PASSWORD_LENGTH

fun String.isValidUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()
