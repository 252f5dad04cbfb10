/*
 * Response that holds the generated streaming link as a single string.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

class GenerateStreamingLinkGoApiDto(
    val streamingLink: String
)
