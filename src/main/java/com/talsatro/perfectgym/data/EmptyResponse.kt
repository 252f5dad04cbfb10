package com.talsatro.perfectgym.data

/**
 * The result of an API call whose response has no body.
 */
object EmptyResponse
