/*
 * Request body that names the one class whose streaming link is requested.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

internal data class GenerateStreamingLinkParams(
        val classId: Long
)
