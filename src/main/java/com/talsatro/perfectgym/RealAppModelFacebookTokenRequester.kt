/*
 * Adapts a FacebookAuthenticator into a no-argument function that yields a token Maybe.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.util.FacebookAuthenticator

import io.reactivex.Maybe

class RealAppModelFacebookTokenRequester(private val receiver: FacebookAuthenticator): () -> Maybe<String> {
    /**
     * Each invocation calls requestToken again; nothing is cached here.
     */
    override fun invoke() = receiver.requestToken()
}
