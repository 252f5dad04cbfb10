package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateStreamingLinkGoApiDto

/**
 * Maps the API DTO to a streaming link through its own conversion, with nothing added here.
 */
val RetrofitPerfectGymApiGenerateStreamingLink = { result: GenerateStreamingLinkGoApiDto ->
    result.asStreamingLink()
}
