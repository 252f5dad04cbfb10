package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiResult

/**
 * The arguments are positional, so swapping token, action or the email flag would silently
 * mislabel them.
 */
val RetrofitPerfectGymApiLoginWithFacebook = { result: AccountAuthorizationGoApiResult ->
    AuthorizeResponse(
            result.token,
            result.action,
            result.isEmailConfirmed
    )
}
