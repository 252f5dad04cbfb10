/*
 * Stand-in for the app's API server (not rebuilt here): a small HTTP server on this machine, on the
 * JDK's HttpServer, that serves the paths of api/PerfectGymService.kt under /v1/ from ApiState,
 * seeded from seed.json beside it. JSON is Moshi's; the token travels as "Authorization: Bearer
 * <token>"; an error answers {"code": ..., "message": ...}, 401 for an unknown token. Settings, as
 * system properties for main: api.port (0 = any free port), api.host, api.seed (another seed file),
 * api.minAppVersion (an older X-Go-App-Version answers 499), api.requestsPerMinute (past it 429),
 * api.paymentSeconds (how long a payment stays InProgress).
 */
package com.talsatro.perfectgym.apiserver

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder

class ApiServer(
    port: Int = 0,
    host: String = "127.0.0.1",
    seed: URL = defaultSeed(),
    private val minAppVersion: String? = null,
    private val requestsPerMinute: Int = 0,
    paymentSettleMillis: Long = 3000,
    private val verbose: Boolean = false
) : AutoCloseable {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val http = run {
        // Without TCP_NODELAY, each answer's body waits on the client's delayed ACK of its headers.
        System.getProperties().putIfAbsent("sun.net.httpserver.nodelay", "true")
        HttpServer.create(InetSocketAddress(host, port), 0)
    }

    /** The base URL the app takes as apiUrl. */
    val url = "http://$host:${http.address.port}/v1/"

    @Suppress("UNCHECKED_CAST")
    private val state = ApiState(json.fromJson(seed.readText()) as Map<String, Any?>, "http://$host:${http.address.port}/web/", paymentSettleMillis)
    private val recent = mutableMapOf<String, ArrayDeque<Long>>()

    private class Route(val method: String, path: String, val handler: (Call) -> Any?) {
        val names = Regex("""\{(\w+)}""").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.replace(Regex("""\{\w+}"""), "([^/]+)"))
    }

    private inner class Call(val exchange: HttpExchange, val params: Map<String, String>, val query: Map<String, String>, val raw: ByteArray) {
        val account by lazy { state.accountOf(exchange.requestHeaders.getFirst("Authorization")) }

        @Suppress("UNCHECKED_CAST")
        val body: Map<String, Any?> by lazy { normalize(json.fromJson(String(raw, Charsets.UTF_8))) as? Map<String, Any?> ?: throw ApiError(400, "BadRequest") }
        val since get() = query["since"]?.toLongOrNull() ?: 0L

        fun id(name: String = "id") = params.getValue(name).toLongOrNull() ?: throw ApiError(404, "NotFound")
        fun string(name: String) = body[name] as? String ?: throw ApiError(400, "BadRequest", "$name is missing")
        fun long(name: String) = body[name] as? Long ?: throw ApiError(400, "BadRequest", "$name is missing")
        fun bool(name: String) = body[name] as? Boolean ?: throw ApiError(400, "BadRequest", "$name is missing")

        /** The one file of a multipart/form-data body. */
        fun file(): ByteArray {
            val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
            val text = String(raw, Charsets.ISO_8859_1)
            val start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4
            val end = text.indexOf("\r\n$boundary", start)
            if (boundary == "--" || start < 4 || end < 0) throw ApiError(400, "InvalidImageFormat")
            return raw.copyOfRange(start, end)
        }
    }

    private val routes = listOf(
        Route("POST", "auth/reset-password") { state.resetPassword(it.string("email")) },
        Route("POST", "auth/resend-confirmation-link") { state.resendConfirmationLink(it.account) },
        Route("POST", "auth/register") { state.register(it.string("firstName"), it.string("lastName"), it.string("email"), it.string("password")) },
        Route("POST", "auth/login") { state.login(it.string("email"), it.string("password")) },
        Route("POST", "auth/facebook") { state.loginWithFacebook(it.string("facebookToken")) },
        Route("GET", "online-join/url") { state.onlineJoinUrl() },
        Route("POST", "auth/verify-email") { mapOf("action" to state.verifyEmail(it.string("email"))) },
        Route("POST", "account/new-user-started") { state.newUserStarted(it.account) },
        Route("POST", "account/refresh") { state.refreshUserData(it.account) },
        Route("PUT", "account") { state.updateAccount(it.account, it.body) },
        Route("PUT", "account/photo") { state.updateAccountPhoto(it.account, it.file()) },
        Route("PUT", "account/notifications-settings") { state.updateNotificationsSettings(it.account, it.body) },
        Route("GET", "account/privacy-settings") { state.privacySettings(it.account) },
        Route("PUT", "account/privacy-settings") { state.updatePrivacySettings(it.account, it.bool("showUserClassBookings")) },
        Route("POST", "remote-accounts/{id}/select") { state.selectRemoteAccount(it.account, it.id()) },
        Route("POST", "remote-accounts/discover") { state.discoverRemoteAccount(it.account, it.string("email"), it.long("companyId")) },
        Route("POST", "devices") { state.registerDevice(it.account, it.string("deviceToken")) },
        Route("PUT", "devices") { state.updateDevice(it.account, it.string("registrationId"), it.string("deviceToken")) },
        Route("DELETE", "devices/{id}") { state.unregisterDevice(it.account, it.params.getValue("id")) },
        Route("POST", "{kind}/{id}/join") { state.joinGame(it.account, it.game(), it.id(), it.query["trackingServiceId"]?.toLong()) },
        Route("DELETE", "{kind}/{id}/join") { state.leaveGame(it.account, it.game(), it.id()) },
        Route("DELETE", "timeline-activities/{id}") { state.deleteTimelineActivity(it.account, it.id()) },
        Route("GET", "tracking-services/{id}/oauth1/request-token") { state.oauth1RequestToken(it.account, it.id()) },
        Route("POST", "tracking-services/{id}/oauth1/connect") { state.connectOAuth1(it.account, it.id(), it.string("oauthToken"), it.string("oauthVerifier")) },
        Route("POST", "tracking-services/{id}/oauth2/connect") { state.connectOAuth2(it.account, it.id(), it.string("code")) },
        Route("DELETE", "tracking-services-connections/{id}") { state.disconnectTrackingService(it.account, it.id()) },
        Route("PUT", "activities-configurations/{id}") { state.updateActivityConfiguration(it.account, it.id(), it.bool("isTurnedOn")) },
        Route("POST", "goals") { state.createGoal(it.account, it.body) },
        Route("POST", "goals/{id}/end") { state.endGoal(it.account, it.id()) },
        Route("POST", "clubs/{id}/qr-code") { state.generateQrCode(it.account, it.id()) },
        Route("POST", "referrals/link") { state.generateReferral(it.account) },
        Route("POST", "classes-ratings") { state.rateClass(it.account, it.long("id"), it.long("rating")) },
        Route("POST", "classes-visits/{id}/dismiss-rating") { state.dismissClassRating(it.account, it.id()) },
        Route("POST", "classes/streaming-link") { state.generateStreamingLink(it.account, it.long("classId")) },
        Route("POST", "classes/{id}/bookings") { state.bookClass(it.account, it.id()) },
        Route("DELETE", "classes/{id}/bookings/{bookingId}") { state.unbookClass(it.account, it.id("bookingId"), it.id()) },
        Route("GET", "clubs/people-in-clubs") { state.peopleInClubs(it.account) },
        Route("PUT", "favourites/{kind}/{id}") { state.setFavourite(it.account, it.params.getValue("kind"), it.id(), true) },
        Route("DELETE", "favourites/{kind}/{id}") { state.setFavourite(it.account, it.params.getValue("kind"), it.id(), false) },
        Route("POST", "payments/link") { call ->
            @Suppress("UNCHECKED_CAST")
            val products = (call.body["products"] as Map<String, Long>?)?.entries?.associate { (id, quantity) -> id.toLong() to quantity.toInt() }
            state.generatePaymentLink(call.account, call.long("clubId"), call.string("callbackUrl"), products)
        },
        Route("GET", "payments/{id}/status") { state.paymentStatus(it.account, it.params.getValue("id")) },
        Route("POST", "products/discounted-prices") { call ->
            @Suppress("UNCHECKED_CAST")
            state.discountedPrices(call.account, call.long("clubId"), call.body["productIds"] as List<Long>? ?: emptyList())
        },
        Route("POST", "facility-booking/link") { state.facilityBookingLink(it.account, it.string("callbackUrl")) },
        Route("POST", "family-booking/link") { state.familyBookingLink(it.account, it.string("callbackUrl")) },
        Route("POST", "contracts/link") { state.createContractLink(it.account, it.string("callbackUrl")) },
        Route("POST", "remote-accounts/{id}/contracts/{contractId}/freeze-link") {
            state.contractFreezeLink(it.account, it.id(), it.params.getValue("contractId"))
        },
        Route("GET", "personal-trainings") { call ->
            state.personalTrainings(call.account, call.query["trainerId"]?.toLongOrNull() ?: 0, call.query["clubId"]?.toLongOrNull() ?: 0)
        },
        Route("POST", "personal-trainings/bookings") {
            state.bookPersonalTraining(it.account, it.long("clubId"), it.long("instructorId"), it.long("personalTrainingTypeId"), it.string("startDate"))
        },
        Route("POST", "personal-trainings/bookings/cancel") { state.cancelPersonalTraining(it.account, it.long("bookingId")) },
        Route("GET", "sync/perfect-scores") { state.perfectScores(it.account) },
        Route("GET", "sync/{table}") { it.list(USER_TABLES) { call, table -> state.list(call.account, table, call.since) } },
        Route("GET", "remote-accounts/{id}/sync/{table}") {
            it.list(REMOTE_ACCOUNT_TABLES) { call, table -> state.list(call.account, table, call.since, remoteAccount = state.remoteAccount(call.account, call.id())) }
        },
        Route("GET", "companies/{id}/sync/{table}") {
            it.list(COMPANY_TABLES) { call, table -> state.list(call.account, table, call.since, company = state.company(call.id())) }
        }
    )

    private fun Call.game() = params.getValue("kind").takeIf { it == "challenges" || it == "competitions" } ?: throw ApiError(404, "NotFound")

    private fun Call.list(tables: Set<String>, rows: (Call, String) -> Any?) =
        params.getValue("table").takeIf { it in tables }?.let { rows(this, it) } ?: throw ApiError(404, "NotFound")

    fun start() = apply {
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
    }

    override fun close() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            200 to respond(exchange)
        } catch (e: ApiError) {
            e.status to json.toJson(mapOf("code" to e.code, "message" to e.message))
        } catch (e: Exception) {
            val bad = e is JsonDataException || e is IOException || e is IllegalArgumentException || e is ClassCastException
            if (!bad) e.printStackTrace()
            (if (bad) 400 else 500) to json.toJson(mapOf("code" to if (bad) "BadRequest" else "WorkflowError", "message" to e.toString()))
        }
        if (verbose) println("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        try {
            val bytes = body?.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
            bytes?.let { exchange.responseBody.write(it) }
        } finally {
            exchange.close()
        }
    }

    /** The JSON of the route's answer, or null (no body) for one that has none. */
    private fun respond(exchange: HttpExchange): String? {
        val headers = exchange.requestHeaders
        if (overBudget(headers.getFirst("Authorization") ?: exchange.remoteAddress.address.hostAddress)) throw ApiError(429, "429", "Too many requests")
        val version = headers.getFirst("X-Go-App-Version")
        if (minAppVersion != null && version != null && older(version, minAppVersion)) throw ApiError(499, "AppVersionNotSupported", "Update the app")
        val uri = exchange.requestURI
        // Every other path answers 404 NotFound, including the /web/ links that ApiState builds
        // for payments, referrals, streams and contracts. Those links open a page in the browser
        // on the real server but lead to no page here.
        if (!uri.rawPath.startsWith("/v1/")) throw ApiError(404, "NotFound")
        val path = uri.rawPath.removePrefix("/v1/")
        val matching = routes.mapNotNull { route -> route.pattern.matchEntire(path)?.let { route to it } }
        val (route, match) = matching.firstOrNull { it.first.method == exchange.requestMethod } ?: throw ApiError(if (matching.isEmpty()) 404 else 405, "NotFound")
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val params = route.names.zip(match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap()
        val result = route.handler(Call(exchange, params, query, exchange.requestBody.readBytes()))
        return if (result == Unit) null else json.toJson(result)
    }

    private fun overBudget(client: String): Boolean {
        if (requestsPerMinute <= 0) return false
        val now = System.currentTimeMillis()
        val times = recent.getOrPut(client) { ArrayDeque() }
        while (times.isNotEmpty() && times.first() <= now - 60_000) times.removeFirst()
        return (times.size >= requestsPerMinute).also { if (!it) times.addLast(now) }
    }

    private fun older(version: String, than: String): Boolean {
        val (a, b) = listOf(version, than).map { v -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    companion object {
        val USER_TABLES = setOf(
            "accounts", "account-notifications-settings", "account-products", "remote-accounts", "payment-plans", "companies", "clubs",
            "classes-tags", "classes-types-tags", "classes-types-rating-summaries", "timeline-activities", "timeline-activities-stats",
            "activities-configurations", "tracking-services", "tracking-services-activities", "tracking-services-connections", "goals",
            "goals-progresses"
        ) + listOf("challenges", "competitions").flatMap { kind ->
            listOf("", "-attendances", "-joins", "-participants", "-progresses", "-tracking-services").map { kind + it }
        }
        val REMOTE_ACCOUNT_TABLES = setOf(
            "contracts", "contract-charges", "feature-settings", "classes-bookings", "classes-participants", "classes-ratings", "classes-visits",
            "favourite-classes-types", "favourite-clubs", "favourite-trainers", "perfect-score-levels", "personal-training-bookings", "referrals",
            "referrals-rules", "referrals-prizes"
        )
        val COMPANY_TABLES = setOf(
            "classes", "classes-types", "clubs-limits", "clubs-photos", "urls", "contacts", "equipment", "opening-hours", "opening-hours-exceptions",
            "trainers", "trainers-clubs", "trainers-skills", "personal-training-types", "products", "products-categories", "product-product-categories",
            "products-clubs", "push-notifications"
        )

        /** seed.json on the class path (the build copies it there), else beside this file in the sources. */
        fun defaultSeed(): URL = System.getProperty("api.seed")?.let { File(it).toURI().toURL() }
            ?: ApiServer::class.java.getResource("seed.json")
            ?: File("stubs/com/talsatro/perfectgym/apiserver/seed.json").toURI().toURL()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(
                port = Integer.getInteger("api.port", 0),
                host = System.getProperty("api.host", "127.0.0.1"),
                minAppVersion = System.getProperty("api.minAppVersion"),
                requestsPerMinute = Integer.getInteger("api.requestsPerMinute", 0),
                paymentSettleMillis = Integer.getInteger("api.paymentSeconds", 3) * 1000L,
                verbose = true
            ).start()
            println("API stand-in serving ${server.url}")
        }
    }
}
