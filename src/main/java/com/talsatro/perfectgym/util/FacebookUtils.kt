/*
 * Holds one Facebook CallbackManager, created on first access, then shared.
 */
package com.talsatro.perfectgym.util

import com.facebook.CallbackManager

val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
