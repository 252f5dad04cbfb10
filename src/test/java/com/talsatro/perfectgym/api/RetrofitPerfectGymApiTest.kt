/*
 * Checks, against a MockWebServer that replays queued responses, how the Retrofit API client turns
 * HTTP failures into errors and which headers it sends. 401 and 499 stay HTTP errors that
 * isUserUnauthorized and isAppDeprecated recognise. A body carrying a code, and a status of 429,
 * become a PGApiException. The server records each request, so the test can read back the last
 * one.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.appresult.isAppDeprecated
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.util.FirebasePerformanceInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress

class RetrofitPerfectGymApiTest {
    /**
     * Port 0 lets the system choose a free port, and the client's base URL is taken from the
     * running server.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val api = RetrofitPerfectGymApi(
        server.url("/v1/").toString(),
        "test-agent",
        "en",
        mapOf("X-Go-App-Platform" to "Android"),
        HttpLoggingInterceptor.Level.NONE,
        FirebasePerformanceInterceptor
    )

    @After
    fun stopServer() = server.shutdown()

    /**
     * Queues exactly one response before the call, so the call consumes it. Returns the single
     * error, and fails the test if the call succeeded.
     */
    private fun errorOf(status: Int, body: String = "", call: () -> io.reactivex.Single<*>): Throwable {
        server.enqueue(MockResponse().setResponseCode(status).setBody(body))
        return call().test().await().errors().single()
    }

    @Test
    fun `401 and 499 stay HTTP errors, a coded body and 429 become PGApiException, and the caller's one retry of a 429 succeeds`() {
        assertEquals(true, errorOf(401) { api.getAccounts("token", 0) }.isUserUnauthorized)
        assertEquals(true, errorOf(499) { api.getAccounts("token", 0) }.isAppDeprecated)

        val backendError = errorOf(400, """{"code":"InvalidLoginOrPassword","message":"Wrong password"}""") { api.login("a@b.c", "pw") }
        assertEquals("InvalidLoginOrPassword", (backendError as RetrofitPerfectGymApi.PGApiException).code)

        val tooMany = errorOf(429) { api.generateQrCode("token", 7) }
        assertEquals("429", (tooMany as RetrofitPerfectGymApi.PGApiException).code)
        // The API makes one request per call; the single retry of a 429 is the caller's, keyed on code "429".
        server.enqueue(MockResponse().setBody("""{"code":"QR-1"}"""))
        assertEquals(GenerateQrCodeResponse("QR-1", 0), api.generateQrCode("token", 7).blockingGet())
        // Five requests means the four failing calls plus the one repeated by the test, so the
        // client sent no retries of its own.
        assertEquals(5, server.requestCount)

        // Requests come out in arrival order, so the fifth one taken is the repeated QR call.
        repeat(4) { server.takeRequest() }
        val retried = server.takeRequest()
        assertEquals("POST /v1/clubs/7/qr-code", "${retried.method} ${retried.path}")
        assertEquals("Bearer token", retried.getHeader("Authorization"))
        assertEquals("test-agent", retried.getHeader("User-Agent"))
        assertEquals("en", retried.getHeader("Accept-Language"))
        assertEquals("Android", retried.getHeader("X-Go-App-Platform"))
    }
}
