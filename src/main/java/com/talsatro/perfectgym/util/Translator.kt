/*
 * Resolves string and plurals resources to text, so the code that needs texts can be given any
 * implementation, as the tests do through DI.
 */
package com.talsatro.perfectgym.util

import androidx.annotation.StringRes

/**
 * Looks up the app's texts in the current language.
 */
interface Translator {
    operator fun invoke(@StringRes id: Int): String

    /**
     * With a quantity, id is a plurals resource; with a null quantity, a string resource. Both
     * are formatted with args.
     */
    operator fun invoke(id: Int, quantity: Int?, vararg args: Any?): String
}
