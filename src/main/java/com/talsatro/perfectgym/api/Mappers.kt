package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.StreamingLink
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto

fun GenerateStreamingLinkGoApiDto.asStreamingLink(): StreamingLink = StreamingLink(streamingLink)
