package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateQrCodeGoApiResult

/**
 * A missing valid time becomes 0 rather than null. The code is passed through unchanged.
 */
val RetrofitPerfectGymApiGenerateQrCode = { result: GenerateQrCodeGoApiResult ->
    GenerateQrCodeResponse(
        accessCode = result.code,
        validTimeInSeconds = result.validTimeInSeconds ?: 0
    )
}
