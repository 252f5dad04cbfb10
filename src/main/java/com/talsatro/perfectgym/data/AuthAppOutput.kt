/*
 * Groups the auth screen's output streams: progress flag, entered email and optional password,
 * Facebook-login flag, and email error messages.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

data class AuthAppOutput(val authInProgressS: Observable<Boolean>,
                         val providedEmailS: Observable<String>,
                         val providedPasswordS: Observable<Optional<String>>,
                         val isFacebookLoginS: Observable<Boolean>,
                         val emailErrorS: Observable<String>)
