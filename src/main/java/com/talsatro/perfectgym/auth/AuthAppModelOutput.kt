/*
 * Groups the authentication model's outputs: streams for the user token, logout, email
 * verification success, a missing auth account and email confirmation state, plus a plain output
 * object and a command stream.
 */
package com.talsatro.perfectgym.auth

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

data class AuthAppModelOutput(
    val userTokenS: Observable<Optional<String>>,
    val logoutS: Observable<Unit>,
    val verifyEmailActionS: Observable<ApiResult.Success<String>>,
    val authAccNotFoundS: Observable<Unit>,
    val isEmailConfirmed: Observable<Optional<Boolean>>,
    val output: AuthAppOutput,
    val commandS: Observable<AppCommand>
)
