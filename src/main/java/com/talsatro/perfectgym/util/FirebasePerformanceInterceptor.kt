/*
 * Wraps each OkHttp call in a Firebase Performance HTTP metric. The metric is started before the
 * call goes on down the chain and stopped however the call ends.
 */
package com.talsatro.perfectgym.util

import com.google.firebase.perf.FirebasePerformance
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Traces each API call as a Firebase Performance HTTP metric: URL and method, request and response
 * sizes when known, the response code and content type. A call that fails without a response is
 * stopped with what was known.
 */
object FirebasePerformanceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val metric = FirebasePerformance.getInstance().newHttpMetric(request.url().toString(), request.method())
        // A negative length means the size is unknown, so it is left unset; the response body is
        // handled the same way.
        request.body()?.contentLength()?.takeIf { it >= 0 }?.let { metric.setRequestPayloadSize(it) }
        metric.start()
        try {
            // If proceed throws, the response code and sizes stay unset, and the exception reaches
            // the caller after the metric stops.
            val response = chain.proceed(request)
            metric.setHttpResponseCode(response.code())
            response.body()?.let { body ->
                body.contentLength().takeIf { it >= 0 }?.let { metric.setResponsePayloadSize(it) }
                body.contentType()?.let { metric.setResponseContentType(it.toString()) }
            }
            return response
        } finally {
            metric.stop()
        }
    }
}
