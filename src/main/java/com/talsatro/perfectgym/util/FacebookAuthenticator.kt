/*
 * Declares one call that yields a token string or completes empty.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Maybe

interface FacebookAuthenticator {

    fun requestToken(): Maybe<String>
}
