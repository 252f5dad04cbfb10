/*
 * Stand-in for the Facebook SDK's login manager, a sign-in service that is not rebuilt here: a login
 * can't be made, so every login attempt ends as cancelled.
 */
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private val callbacks = mutableMapOf<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    fun unregisterCallback(callbackManager: CallbackManager) {
        callbacks.remove(callbackManager)
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        // The SDK opens a login screen and reports later; here every callback gets onCancel during
        // this call.
        callbacks.values.toList().forEach { it.onCancel() }
    }

    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
