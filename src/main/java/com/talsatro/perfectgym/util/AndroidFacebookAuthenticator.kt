/*
 * Wraps the Facebook login flow in a Maybe. Subscribing registers a callback on the shared
 * LoginManager and starts a read-permission login from currentActivity. Success emits the access
 * token string, cancel completes empty, and other errors fail the Maybe. Each of those paths
 * unregisters the callback first, so a later request does not also reach this emitter.
 */
package com.talsatro.perfectgym.util

import com.facebook.AccessToken
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import io.reactivex.Maybe

object AndroidFacebookAuthenticator : FacebookAuthenticator {

    override fun requestToken() = Maybe.create<String> { emitter ->
        LoginManager.getInstance().apply {
            // The callback is registered before the login starts so no result is missed. If
            // currentActivity is null, no login starts and the Maybe stays pending.
            registerCallback(
                facebookCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        unregisterCallback(facebookCallbackManager)
                        emitter.onSuccess(result.accessToken.token)
                    }

                    override fun onCancel() {
                        unregisterCallback(facebookCallbackManager)
                        emitter.onComplete()
                    }

                    override fun onError(error: FacebookException) {
                        // An authorization error while a token is still held leads to a logout and
                        // a new login, with the callback left registered. The retry's outcome then
                        // reaches the same emitter.
                        when (error) {
                            is FacebookAuthorizationException -> {
                                // Stale session: log out and retry the login
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut()
                                    currentActivity?.let {
                                        logInWithReadPermissions(
                                            it,
                                            listOf("email", "public_profile")
                                        )
                                    }
                                } else {
                                    unregisterCallback(facebookCallbackManager)
                                    emitter.onError(error)
                                }
                            }

                            else -> {
                                unregisterCallback(facebookCallbackManager)
                                emitter.onError(error)
                            }
                        }
                    }
                }
            )
            currentActivity?.let { logInWithReadPermissions(it, listOf("email", "public_profile")) }
        }
    }
}
