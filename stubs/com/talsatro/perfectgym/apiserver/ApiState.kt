/*
 * Stand-in for the app's API server (not rebuilt here): the server's state, in memory, and what
 * each operation does to it. ApiServer puts it on HTTP.
 *
 * The state is tables of JSON rows, named as the sync paths name them (clubs, classes-bookings,
 * ...) and seeded from seed.json. Every row carries id, timestamp and isDeleted; each change stamps
 * the row with the next tick of one global clock, so a list answers with the rows changed since the
 * client's last timestamp, removals included as rows with isDeleted set. Keys that start with "_"
 * (the owning account, remote account or company, the password) are the server's own and never
 * leave it. A refused operation throws ApiError with a code from the app's API_ERRORS.
 */
package com.talsatro.perfectgym.apiserver

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.logging.Logger

typealias Row = MutableMap<String, Any?>

class ApiError(val status: Int, val code: String, message: String = code) : RuntimeException(message)

/**
 * Turns JSON numbers without a fraction into Long; with dates set, also expands the seed's relative
 * dates: "day+N@HH:mm" (N days from today at that local time; "day+N" at midnight) and "now+Nm" (N
 * minutes from now), each into an ISO-8601 date-time with offset.
 */
fun normalize(value: Any?, dates: Boolean = false): Any? = when (value) {
    is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
    is String -> if (dates) relativeDate(value) ?: value else value
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to normalize(v, dates) }
    is List<*> -> value.map { normalize(it, dates) }
    else -> value
}

private val zone: ZoneId = ZoneId.systemDefault()
private val DAY = Regex("""day([+-]\d+)(?:@(\d\d):(\d\d))?""")
private val NOW = Regex("""now([+-]\d+)m""")

private fun relativeDate(text: String): String? {
    DAY.matchEntire(text)?.let { m ->
        val time = LocalTime.of(m.groupValues[2].ifEmpty { "0" }.toInt(), m.groupValues[3].ifEmpty { "0" }.toInt())
        return iso(LocalDate.now(zone).plusDays(m.groupValues[1].toLong()).atTime(time).atZone(zone).toInstant())
    }
    return NOW.matchEntire(text)?.let { iso(Instant.now().truncatedTo(ChronoUnit.MINUTES).plus(it.groupValues[1].toLong(), ChronoUnit.MINUTES)) }
}

private fun iso(instant: Instant): String = instant.atZone(zone).toOffsetDateTime().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

private fun instant(text: Any?): Instant = OffsetDateTime.parse(text as String).toInstant()

class ApiState(seed: Map<String, Any?>, private val webUrl: String, private val paymentSettleMillis: Long) {
    private class Payment(val account: Long, val clubId: Long, val products: Map<Long, Int>?, val charges: List<Row>, val created: Long) {
        var status = "InProgress"
    }

    private val log = Logger.getLogger("apiserver")
    private val random = SecureRandom()
    private val tables = mutableMapOf<String, MutableList<Row>>()
    private var clock = 0L
    private val settings: Map<String, Any?>
    private val tokens = mutableMapOf<String, Long>()
    private val oauth1Tokens = mutableMapOf<String, Pair<Long, Long>>()
    private val payments = mutableMapOf<String, Payment>()
    private val referralCodes = mutableMapOf<Long, String>()
    private val qrCodes = mutableMapOf<String, Pair<Long, Instant>>()

    init {
        @Suppress("UNCHECKED_CAST")
        val data = normalize(seed, dates = true) as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        settings = data["settings"] as Map<String, Any?>? ?: emptyMap()
        data.forEach { (name, rows) -> if (rows is List<*>) rows.forEach { @Suppress("UNCHECKED_CAST") insert(name, it as Row) } }
    }

    // Tables

    private fun table(name: String) = tables.getOrPut(name) { mutableListOf() }
    private fun Row.long(key: String) = (this[key] as Number).toLong()
    private val Row.id get() = long("id")
    private val Row.live get() = this["isDeleted"] != true
    private fun Row.public(): Map<String, Any?> = filterKeys { !it.startsWith("_") }
    private fun touch(row: Row) = row.apply { this["timestamp"] = ++clock }
    private fun change(row: Row, vararg fields: Pair<String, Any?>) = touch(row.apply { putAll(fields) })
    private fun rows(name: String, where: (Row) -> Boolean) = table(name).filter { it.live && where(it) }
    private fun find(name: String, id: Long) = rows(name) { it["id"] == id }.firstOrNull()
    private fun get(name: String, id: Long, code: String = "WorkflowError") = find(name, id) ?: throw ApiError(404, code)
    private fun code(length: Int) = (1..length).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
    private fun now() = iso(Instant.now())

    private fun insert(name: String, row: Row): Row {
        val rows = table(name)
        if ("id" !in row && !name.startsWith("favourite-")) row["id"] = (rows.maxOfOrNull { it.long("id") } ?: 0L) + 1
        row.putIfAbsent("isDeleted", false)
        rows += touch(row)
        return row
    }

    private fun insert(name: String, vararg fields: Pair<String, Any?>) = insert(name, linkedMapOf(*fields))

    /**
     * The rows of a table changed after since that the account may see: rows owned by an account,
     * remote account or company show only to it.
     */
    fun list(account: Long, name: String, since: Long, remoteAccount: Row? = null, company: Long? = null): List<Map<String, Any?>> {
        val companyId = company ?: remoteAccount?.get("companyId")
        return table(name).filter { row ->
            row.long("timestamp") > since &&
                (row["_accountId"] ?: account) == account &&
                (remoteAccount == null || (row["remoteAccountId"] ?: row["_remoteAccountId"] ?: remoteAccount["id"]) == remoteAccount["id"]) &&
                (companyId == null || (row["companyId"] ?: row["_companyId"] ?: companyId) == companyId)
        }.map { it.public() }
    }

    fun perfectScores(account: Long) = rows("perfect-scores") { it["_accountId"] == account }.map { it.public() }

    fun company(id: Long) = get("companies", id, "InvalidCompany").id

    // Accounts and sign-in

    fun accountOf(authorization: String?): Long = tokens[authorization?.removePrefix("Bearer ")] ?: throw ApiError(401, "InvalidToken")

    private fun account(id: Long) = get("accounts", id, "NoAccount")
    private fun accountByEmail(email: String) = rows("accounts") { (it["email"] as String).equals(email.trim(), ignoreCase = true) }.firstOrNull()
    private fun remoteAccounts(account: Long) = rows("remote-accounts") { it["_accountId"] == account }
    fun remoteAccount(account: Long, id: Long) = remoteAccounts(account).firstOrNull { it.id == id } ?: throw ApiError(404, "RemoteAccountNotFound")
    private fun selectedRemoteAccount(account: Long, company: Any? = null) =
        remoteAccounts(account).filter { company == null || it["companyId"] == company }.maxByOrNull { it["isSelected"] == true }
            ?: throw ApiError(403, "RemoteAccountNotFound")

    private fun mail(to: Any?, text: String) = log.info("mail to $to: $text")

    /**
     * A sign-up of an unconfirmed e-mail answers WaitingForEmailConfirmation, whose token the app
     * does not keep; a login is Authorized, with isEmailConfirmed false until the e-mail is confirmed.
     */
    private fun authorize(account: Row, signUp: Boolean = false): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        tokens[token] = account.id
        val confirmed = account["isEmailConfirmed"] == true
        return mapOf("token" to token, "action" to if (signUp && !confirmed) "WaitingForEmailConfirmation" else "Authorized", "isEmailConfirmed" to confirmed)
    }

    fun login(email: String, password: String): Map<String, Any?> {
        val account = accountByEmail(email) ?: throw ApiError(404, "AccountNotFound")
        if (account["_password"] == null) throw ApiError(400, "FacebookAccountWithNoPassword")
        if (account["_password"] != password) throw ApiError(400, "InvalidLoginOrPassword")
        return authorize(account)
    }

    // The token is only looked up among the seed's _facebookToken values. A real server checks it
    // with Facebook, which this never contacts, so any string not in the seed is
    // InvalidFacebookAccount.
    fun loginWithFacebook(facebookToken: String) =
        authorize(rows("accounts") { it["_facebookToken"] == facebookToken }.firstOrNull() ?: throw ApiError(400, "InvalidFacebookAccount"))

    /**
     * Names may be blank (the single-company app asks for none). A known e-mail without a password
     * gets this one, and an unconfirmed one gets it and its confirmation link again; a confirmed one
     * with a password is EmailAlreadyExists.
     */
    fun register(firstName: String, lastName: String, email: String, password: String): Map<String, Any?> {
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(email.trim())) throw ApiError(400, "EmailValidationFailed")
        if (password.length < 8) throw ApiError(400, "PasswordValidationFailed")
        accountByEmail(email)?.let { known ->
            if (known["_password"] != null && known["isEmailConfirmed"] == true) throw ApiError(409, "EmailAlreadyExists")
            known["_password"] = password
            if (known["isEmailConfirmed"] != true) mail(known["email"], "confirm your e-mail address")
            return authorize(known, signUp = true)
        }
        val account = insert(
            "accounts", "email" to email.trim(), "firstName" to firstName.trim(), "lastName" to lastName.trim(), "birthdate" to null,
            "phoneNumber" to null, "gender" to null, "photoUrl" to null, "isEmailConfirmed" to false, "instagramUrl" to null,
            "nickName" to null, "_password" to password, "_showUserClassBookings" to true
        )
        account["_accountId"] = account.id
        insert("account-notifications-settings", linkedMapOf<String, Any?>("id" to account.id, "_accountId" to account.id).apply {
            listOf("Club", "Bookings", "ClubGamesAndGoals", "DealsAndOffers", "Sms", "Email").forEach { put("is${it}NotificationsActive", true) }
            put("isPushNotificationsChannelActive", true)
            put("isClassReminderActive", true)
            put("minutesBeforeClassReminderConfiguration", 60L)
        })
        mail(email, "confirm your e-mail address")
        return authorize(account, signUp = true)
    }

    /**
     * LogIn for an account with a password, PasswordFb for one that signs in with Facebook only,
     * SignUp for an e-mail without an account.
     */
    fun verifyEmail(email: String): String {
        val account = accountByEmail(email) ?: return "SignUp"
        return if (account["_password"] == null) "PasswordFb" else "LogIn"
    }

    /**
     * An account that signs in with Facebook only gets the link too, which sets its first password.
     */
    fun resetPassword(email: String) {
        accountByEmail(email) ?: throw ApiError(404, "AccountNotFound")
        // The link is only logged, so it sets nothing here. A password changes only through
        // register, which gives one to a known account that has none or whose e-mail is
        // unconfirmed.
        mail(email, "a link to set a new password")
    }

    fun resendConfirmationLink(account: Long) {
        val row = account(account)
        if (row["isEmailConfirmed"] == true) throw ApiError(409, "EmailAlreadyConfirmed")
        mail(row["email"], "confirm your e-mail address")
    }

    fun onlineJoinUrl() = webUrl + "online-join?company=" + rows("companies") { it["isActive"] == true }.first().id

    fun newUserStarted(account: Long) {
        account(account)["_newUserStarted"] = now()
    }

    /**
     * Refreshes the account from the clubs' systems: the memberships under its e-mail become its
     * remote accounts.
     */
    fun refreshUserData(account: Long) {
        // The seed's members table stands in for the clubs' systems. A member becomes a remote
        // account when its e-mail matches the account's, ignoring case, and no account holds its
        // remoteId and companyId yet. With two such members and none selected before, the first is
        // linked with isSelected true and the second with false.
        val row = touch(account(account))
        rows("members") { (it["email"] as String).equals(row["email"] as String, ignoreCase = true) }
            .filter { member -> rows("remote-accounts") { it["remoteId"] == member["remoteId"] && it["companyId"] == member["companyId"] }.isEmpty() }
            .forEach { linkMembership(account, it) }
    }

    private fun linkMembership(account: Long, member: Row) = insert(
        "remote-accounts", "companyId" to member["companyId"], "homeClubId" to member["homeClubId"],
        "isSelected" to remoteAccounts(account).none { it["isSelected"] == true }, "remoteId" to member["remoteId"], "_accountId" to account
    )

    fun discoverRemoteAccount(account: Long, email: String, companyId: Long) {
        company(companyId)
        val members = rows("members") { it["companyId"] == companyId && (it["email"] as String).equals(email.trim(), ignoreCase = true) }
        val member = members.singleOrNull() ?: throw ApiError(if (members.isEmpty()) 404 else 409, if (members.isEmpty()) "RemoteAccountNotFound" else "MultipleRemoteAccounts")
        if (rows("remote-accounts") { it["remoteId"] == member["remoteId"] && it["companyId"] == companyId }.isNotEmpty()) throw ApiError(409, "RemoteAccountAlreadyExists")
        linkMembership(account, member)
    }

    fun selectRemoteAccount(account: Long, id: Long) {
        remoteAccount(account, id)
        remoteAccounts(account).filter { (it.id == id) != it["isSelected"] }.forEach { change(it, "isSelected" to (it.id == id)) }
    }

    fun updateAccount(account: Long, params: Map<String, Any?>): Map<String, Any?> {
        if ((params["firstName"] as? String).isNullOrBlank()) throw ApiError(400, "FirstNameValidationFailed")
        if ((params["lastName"] as? String).isNullOrBlank()) throw ApiError(400, "LastNameValidationFailed")
        change(
            account(account), "firstName" to params["firstName"], "lastName" to params["lastName"], "phoneNumber" to params["phoneNumber"],
            "birthdate" to params["dateOfBirth"], "gender" to params["gender"], "nickName" to params["nickName"], "instagramUrl" to params["instagramUrl"]
        )
        return mapOf("accountId" to account)
    }

    fun updateAccountPhoto(account: Long, photo: ByteArray): Map<String, Any?> {
        val type = when {
            photo.size > 3 && photo[0] == 0xFF.toByte() && photo[1] == 0xD8.toByte() -> "image/jpeg"
            photo.size > 8 && String(photo, 1, 3, Charsets.ISO_8859_1) == "PNG" -> "image/png"
            else -> throw ApiError(400, "InvalidImageFormat")
        }
        change(account(account), "photoUrl" to "data:$type;base64," + Base64.getEncoder().encodeToString(photo))
        return mapOf("accountId" to account)
    }

    fun updateNotificationsSettings(account: Long, params: Map<String, Any?>) {
        val row = rows("account-notifications-settings") { it["_accountId"] == account }.single()
        change(row, *params.filterKeys { it in row && !it.startsWith("_") && it !in setOf("id", "timestamp", "isDeleted") }.toList().toTypedArray())
    }

    fun privacySettings(account: Long) = listOf(mapOf("showUserClassBookings" to account(account)["_showUserClassBookings"]))

    fun updatePrivacySettings(account: Long, showUserClassBookings: Boolean) {
        account(account)["_showUserClassBookings"] = showUserClassBookings
    }

    // Devices

    fun registerDevice(account: Long, deviceToken: String): Map<String, Any?> {
        if (deviceToken.isBlank()) throw ApiError(400, "InvalidRegistrationId")
        val registrationId = UUID.randomUUID().toString()
        insert("devices", "registrationId" to registrationId, "deviceToken" to deviceToken, "_accountId" to account)
        return mapOf("registrationId" to registrationId)
    }

    private fun device(account: Long, registrationId: String) =
        rows("devices") { it["_accountId"] == account && it["registrationId"] == registrationId }.firstOrNull() ?: throw ApiError(404, "InvalidRegistrationId")

    fun updateDevice(account: Long, registrationId: String, deviceToken: String) {
        change(device(account, registrationId), "deviceToken" to deviceToken)
    }

    fun unregisterDevice(account: Long, registrationId: String) {
        table("devices").remove(device(account, registrationId))
    }

    // Club games: kind is "challenges" or "competitions", whose tables share their shapes

    private fun gameKey(kind: String) = if (kind == "challenges") "challengeId" else "competitionId"

    private fun activeJoin(account: Long, kind: String, game: Long) =
        rows("$kind-joins") { it["_accountId"] == account && it[gameKey(kind)] == game && it["isCanceled"] != true }.firstOrNull()

    fun joinGame(account: Long, kind: String, gameId: Long, trackingServiceId: Long?): Map<String, Any?> {
        val key = gameKey(kind)
        val game = get(kind, gameId, "EventCanNotBeJoined")
        selectedRemoteAccount(account, game["companyId"])
        if (instant(game["signUpDueDateUtc"] ?: game["signUpDueDate"]) < Instant.now()) throw ApiError(400, "ClubGameJoinClosed")
        if (activeJoin(account, kind, gameId) != null) throw ApiError(409, "WorkflowError")
        val attendance = rows("$kind-attendances") { it[key] == gameId }.firstOrNull() ?: insert("$kind-attendances", key to gameId, "participantsCount" to 0L)
        if ((game["participantsLimit"] as Long?)?.let { attendance.long("participantsCount") >= it } == true) throw ApiError(400, "EventCanNotBeJoined")
        val services = rows("$kind-tracking-services") { it[key] == gameId }.map { it["trackingServiceId"] }
        val connected = rows("tracking-services-connections") { it["_accountId"] == account && it["isConnected"] == true }.map { it["trackingServiceId"] }
        val service = trackingServiceId ?: services.firstOrNull { it in connected }
        if (service !in services || service !in connected) throw ApiError(400, "EventCanNotBeJoined")
        val person = account(account)
        insert("$kind-joins", "isCanceled" to false, key to gameId, "joinDate" to now(), "endDate" to game["endDate"], "trackingServiceId" to service, "_accountId" to account)
        val position = rows("$kind-participants") { it[key] == gameId }.size + 1L
        val scores = if (kind == "challenges") arrayOf<Pair<String, Any?>>("completedInDays" to null, "completionPercentage" to 0L) else arrayOf<Pair<String, Any?>>("activityValue" to 0L)
        insert("$kind-participants", linkedMapOf<String, Any?>(key to gameId, "accountId" to account, "firstName" to person["firstName"], "lastName" to person["lastName"],
            "photoUrl" to person["photoUrl"], "position" to position, *scores))
        insert("$kind-progresses", linkedMapOf<String, Any?>(key to gameId, "activityValue" to 0L, "_accountId" to account).apply {
            if (kind == "challenges") putAll(listOf("completionPercentage" to 0L, "completedInDays" to null))
        })
        change(attendance, "participantsCount" to attendance.long("participantsCount") + 1)
        return emptyMap()
    }

    fun leaveGame(account: Long, kind: String, gameId: Long) {
        val key = gameKey(kind)
        change(activeJoin(account, kind, gameId) ?: throw ApiError(404, "WorkflowError"), "isCanceled" to true, "isDeleted" to true)
        rows("$kind-participants") { it[key] == gameId && it["accountId"] == account }.forEach { change(it, "isDeleted" to true) }
        rows("$kind-progresses") { it[key] == gameId && it["_accountId"] == account }.forEach { change(it, "isDeleted" to true) }
        rows("$kind-attendances") { it[key] == gameId }.forEach { change(it, "participantsCount" to it.long("participantsCount") - 1) }
    }

    // Activities, integrations and goals

    private fun owned(name: String, account: Long, id: Long) = rows(name) { it["_accountId"] == account && it["id"] == id }.firstOrNull() ?: throw ApiError(404, "WorkflowError")

    fun deleteTimelineActivity(account: Long, id: Long) {
        change(owned("timeline-activities", account, id), "isDeleted" to true)
        rows("timeline-activities-stats") { it["activityId"] == id }.forEach { change(it, "isDeleted" to true) }
    }

    private fun trackingService(id: Long, authMethod: String) =
        get("tracking-services", id).also { if (it["authMethod"] != authMethod) throw ApiError(400, "AuthMethodNotSupported") }

    // The request token is a random 16-character code made here, where OAuth 1.0 has the tracking
    // service's provider issue it. The provider is never contacted, and the token is kept against
    // this account and service for connectOAuth1.
    fun oauth1RequestToken(account: Long, serviceId: Long): Map<String, Any?> {
        trackingService(serviceId, "OAuth1")
        val token = code(16)
        oauth1Tokens[token] = account to serviceId
        return mapOf("requestToken" to token)
    }

    fun connectOAuth1(account: Long, serviceId: Long, oauthToken: String, oauthVerifier: String): Map<String, Any?> {
        trackingService(serviceId, "OAuth1")
        // Any non-blank verifier is taken, since nothing is checked with the provider. The token
        // must match this account and service and is removed only after both checks pass, so a
        // second connect with it is InvalidOAuth1Parameters.
        if (oauth1Tokens[oauthToken] != account to serviceId || oauthVerifier.isBlank()) throw ApiError(400, "InvalidOAuth1Parameters")
        oauth1Tokens.remove(oauthToken)
        return connect(account, serviceId)
    }

    fun connectOAuth2(account: Long, serviceId: Long, code: String): Map<String, Any?> {
        trackingService(serviceId, "OAuth2")
        // Any non-blank code connects. OAuth 2.0 has the server trade the code at the provider's
        // token endpoint, which never happens here.
        if (code.isBlank()) throw ApiError(400, "InvalidOAuth2Parameters")
        return connect(account, serviceId)
    }

    private fun connect(account: Long, serviceId: Long): Map<String, Any?> {
        rows("tracking-services-connections") { it["_accountId"] == account && it["trackingServiceId"] == serviceId }.firstOrNull()
            ?.let { change(it, "isConnected" to true) }
            ?: insert("tracking-services-connections", "trackingServiceId" to serviceId, "isConnected" to true, "_accountId" to account)
        val configured = rows("activities-configurations") { it["_accountId"] == account }.map { it["trackingServiceActivityId"] }
        rows("tracking-services-activities") { it["trackingServiceId"] == serviceId && it["id"] !in configured }
            .forEach { insert("activities-configurations", "trackingServiceActivityId" to it["id"], "isTurnedOn" to true, "_accountId" to account) }
        return mapOf("isSuccess" to true)
    }

    fun disconnectTrackingService(account: Long, connectionId: Long) {
        change(owned("tracking-services-connections", account, connectionId), "isConnected" to false)
    }

    fun updateActivityConfiguration(account: Long, id: Long, isTurnedOn: Boolean) {
        change(owned("activities-configurations", account, id), "isTurnedOn" to isTurnedOn)
    }

    /**
     * A member has one goal (the app shows one, with every progress row it holds): a new goal
     * replaces the ended one in its row, and its progress starts again in the ended goal's progress
     * rows.
     */
    fun createGoal(account: Long, goal: Map<String, Any?>): Map<String, Any?> {
        val ended = rows("goals") { it["_accountId"] == account }.firstOrNull()
        if (ended?.get("status") == "Active") throw ApiError(409, "ActiveGoalExists")
        (goal["trackingServiceId"] as Long?)?.let { get("tracking-services", it) }
        if ((goal["targetValue"] as? Long ?: 0L) <= 0L) throw ApiError(400, "WorkflowError")
        val fields = arrayOf<Pair<String, Any?>>(
            "name" to goal["name"], "status" to "Active", "targetActivityGoal" to goal["targetActivityGoal"], "goalTimePeriod" to goal["goalTimePeriod"],
            "activityType" to goal["activityType"], "targetValue" to goal["targetValue"], "startDate" to now(), "endDate" to null,
            "trackingServiceId" to goal["trackingServiceId"], "_accountId" to account
        )
        val row = ended?.let { change(it, *fields) } ?: insert("goals", *fields)
        val progresses = rows("goals-progresses") { it["goalId"] == row.id }
        progresses.forEach { change(it, "iteration" to 1L, "activityValue" to 0L) }
        if (progresses.isEmpty()) insert("goals-progresses", "goalId" to row.id, "iteration" to 1L, "activityValue" to 0L, "_accountId" to account)
        return mapOf("goalId" to row.id)
    }

    fun endGoal(account: Long, goalId: Long): Map<String, Any?> {
        val goal = owned("goals", account, goalId)
        if (goal["status"] != "Active") throw ApiError(409, "WorkflowError")
        change(goal, "status" to "Ended", "endDate" to now())
        return mapOf("goalId" to goalId)
    }

    // Check-in and referrals

    fun generateQrCode(account: Long, clubId: Long): Map<String, Any?> {
        val club = get("clubs", clubId)
        selectedRemoteAccount(account, club["companyId"])
        val validity = settings["qrCodeValiditySeconds"] as Long
        val code = code(12)
        qrCodes.entries.removeIf { it.value.second < Instant.now() }
        qrCodes[code] = clubId to Instant.now().plusSeconds(validity)
        return mapOf("code" to code, "validTimeInSeconds" to validity)
    }

    fun generateReferral(account: Long): Map<String, Any?> {
        val remoteAccount = selectedRemoteAccount(account)
        val url = webUrl + "referrals/" + referralCodes.getOrPut(remoteAccount.id) { code(8) }
        val club = get("clubs", remoteAccount.long("homeClubId"))
        return mapOf("url" to url, "defaultMessage" to String.format(settings["referralMessage"] as String, club["name"]))
    }

    // Classes and clubs

    private fun visit(account: Long, id: Long): Row {
        val mine = remoteAccounts(account).map { it["id"] }
        return rows("classes-visits") { it["id"] == id && it["remoteAccountId"] in mine }.firstOrNull() ?: throw ApiError(404, "ClassNotFound")
    }

    private fun rate(visit: Row, rating: Long?) {
        rows("classes-ratings") { it["classVisitId"] == visit["id"] }.firstOrNull()?.let { change(it, "rating" to rating) }
            ?: insert("classes-ratings", "rating" to rating, "classVisitId" to visit["id"], "companyId" to visit["companyId"], "_remoteAccountId" to visit["remoteAccountId"])
    }

    fun rateClass(account: Long, visitId: Long, rating: Long) {
        val visit = visit(account, visitId)
        if (rating !in 1..5) throw ApiError(400, "PointsNotInCorrectRange")
        rate(visit, rating)
    }

    fun dismissClassRating(account: Long, visitId: Long) {
        val visit = visit(account, visitId)
        if (rows("classes-ratings") { it["classVisitId"] == visitId }.isEmpty()) rate(visit, null)
    }

    private fun activeBooking(remoteAccount: Row, classId: Long) =
        rows("classes-bookings") { it["_remoteAccountId"] == remoteAccount["id"] && it["classesId"] == classId }.firstOrNull()

    fun generateStreamingLink(account: Long, classId: Long): Map<String, Any?> {
        val lesson = get("classes", classId, "ClassNotFound")
        val booking = activeBooking(selectedRemoteAccount(account, lesson["companyId"]), classId)
        if (lesson["isStreamingAvailable"] != true || booking == null || booking["isStandby"] == true) throw ApiError(400, "EventCanNotBeJoined")
        return mapOf("streamingLink" to webUrl + "streams/$classId?booking=${booking.id}")
    }

    /**
     * Takes a spot, or a standby place when the class is full; no place left is EventCanNotBeJoined.
     */
    fun bookClass(account: Long, classId: Long): Map<String, Any?> {
        val lesson = get("classes", classId, "ClassNotFound")
        if (instant(lesson["endDate"]) < Instant.now()) throw ApiError(400, "EventCanNotBeJoined")
        val remoteAccount = selectedRemoteAccount(account, lesson["companyId"])
        if (activeBooking(remoteAccount, classId) != null) throw ApiError(409, "WorkflowError")
        val standby = (lesson["attendeesLimit"] as Long?)?.let { lesson.long("attendeesCount") >= it } == true
        val waiting = rows("classes-participants") { it["classesId"] == classId && it["isStandby"] == true }.size
        if (standby && waiting >= lesson.long("attendeesStandbyLimit")) throw ApiError(400, "EventCanNotBeJoined")
        val booking = insert(
            "classes-bookings", "classesId" to classId, "isStandby" to standby, "isCanceled" to false,
            "standbyPosition" to if (standby) waiting + 1L else null, "_remoteAccountId" to remoteAccount["id"]
        )
        val person = account(account)
        insert(
            "classes-participants", "firstName" to person["firstName"], "lastName" to person["lastName"], "photoUrl" to person["photoUrl"],
            "isStandby" to standby, "isCanceled" to false, "classesId" to classId, "instagramUrl" to person["instagramUrl"],
            "_companyId" to lesson["companyId"], "_bookingId" to booking.id
        )
        if (!standby) change(lesson, "attendeesCount" to lesson.long("attendeesCount") + 1)
        return mapOf("bookingId" to booking.id, "signedUp" to !standby)
    }

    fun unbookClass(account: Long, bookingId: Long, classId: Long): Map<String, Any?> {
        val mine = remoteAccounts(account).map { it["id"] }
        val booking = rows("classes-bookings") { it["id"] == bookingId && it["classesId"] == classId && it["_remoteAccountId"] in mine }.firstOrNull()
            ?: throw ApiError(404, "ClassNotFound")
        change(booking, "isCanceled" to true, "isDeleted" to true)
        rows("classes-participants") { it["_bookingId"] == bookingId }.forEach { change(it, "isCanceled" to true, "isDeleted" to true) }
        val lesson = get("classes", classId, "ClassNotFound")
        if (booking["isStandby"] != true) change(lesson, "attendeesCount" to lesson.long("attendeesCount") - 1)
        return mapOf("bookingId" to bookingId, "signedUp" to false)
    }

    /**
     * The people in each club now: the attendees of its classes under way.
     */
    fun peopleInClubs(account: Long): List<Map<String, Any?>> {
        account(account)
        val now = Instant.now()
        return rows("clubs") { it["isHidden"] != true }.map { club ->
            val running = rows("classes") { it["clubId"] == club["id"] && instant(it["startDate"]) <= now && now < instant(it["endDate"]) }
            mapOf("clubId" to club["id"], "peopleInClub" to running.sumOf { it.long("attendeesCount") })
        }
    }

    /**
     * kind is the path's clubs, trainers or classes-types; a removed favourite stays as a deleted row.
     */
    fun setFavourite(account: Long, kind: String, id: Long, on: Boolean) {
        val (name, key) = when (kind) {
            "clubs" -> "favourite-clubs" to "clubId"
            "trainers" -> "favourite-trainers" to "trainerId"
            "classes-types" -> "favourite-classes-types" to "classTypeId"
            else -> throw ApiError(404, "WorkflowError")
        }
        val remoteAccount = selectedRemoteAccount(account, get(kind, id)["companyId"])
        val row = table(name).firstOrNull { it[key] == id && it["_remoteAccountId"] == remoteAccount["id"] }
        when {
            row == null -> if (on) insert(name, key to id, "_remoteAccountId" to remoteAccount["id"])
            row["isDeleted"] == on -> change(row, "isDeleted" to !on)
        }
    }

    // Products, payments and links opened in the browser

    private fun price(productId: Long, clubId: Long): Pair<BigDecimal, Any?> {
        val product = find("products", productId)?.takeIf { it["isAvailable"] == true }
        val atClub = rows("products-clubs") { it["productId"] == productId && it["clubId"] == clubId }.firstOrNull()
        if (product == null || atClub == null) throw ApiError(400, "UserProductValidationError")
        @Suppress("UNCHECKED_CAST")
        val default = product["defaultPriceGross"] as Map<String, Any?>
        return BigDecimal((atClub["value"] ?: default["value"]) as String) to (atClub["currencyIso"] ?: default["currencyIso"])
    }

    private fun hasCurrentContract(account: Long, company: Any?): Boolean {
        val mine = remoteAccounts(account).filter { it["companyId"] == company }.map { it["id"] }
        return rows("contracts") { it["remoteAccountId"] in mine && it["status"] == "Current" }.isNotEmpty()
    }

    /**
     * The club's prices, less the members' discount (seed settings) for an account with a current contract.
     */
    fun discountedPrices(account: Long, clubId: Long, productIds: List<Long>): List<Map<String, Any?>> {
        val club = get("clubs", clubId)
        val percent = if (hasCurrentContract(account, club["companyId"])) settings["memberDiscountPercent"] as Long else 0L
        return productIds.map { id ->
            val (value, currency) = price(id, clubId)
            val discounted = value.multiply(BigDecimal(100 - percent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            mapOf("productId" to id, "value" to discounted.toPlainString(), "currencyIso" to currency)
        }
    }

    /**
     * Products are bought at the club; without products the link pays the remote account's open
     * contract charges.
     */
    fun generatePaymentLink(account: Long, clubId: Long, callbackUrl: String, products: Map<Long, Int>?): Map<String, Any?> {
        val club = get("clubs", clubId)
        val remoteAccount = selectedRemoteAccount(account, club["companyId"])
        products?.forEach { (id, quantity) -> price(id, clubId).also { if (quantity < 1) throw ApiError(400, "UserProductValidationError") } }
        val charges = if (products != null) emptyList() else rows("contract-charges") {
            it["remoteAccountId"] == remoteAccount["id"] && BigDecimal(it["toPayValue"] as String).signum() > 0
        }
        if (products.isNullOrEmpty() && charges.isEmpty()) throw ApiError(400, "UserProductValidationError")
        val paymentId = UUID.randomUUID().toString()
        payments[paymentId] = Payment(account, clubId, products, charges, System.currentTimeMillis())
        return mapOf("url" to webUrl + "payments/$paymentId?callbackUrl=" + encode(callbackUrl), "paymentId" to paymentId)
    }

    /**
     * InProgress until the settling time has passed; then Succeed, with the products bought and
     * the charges paid.
     */
    fun paymentStatus(account: Long, paymentId: String): String {
        val payment = payments[paymentId]?.takeIf { it.account == account } ?: throw ApiError(404, "WorkflowError")
        // Time alone settles a payment here, where the real payment waits on the payer finishing
        // the payment page. With main's default api.paymentSeconds of 3, the first status query at
        // least 3000 ms after the link books it. Settlement happens only inside this query, and
        // only once because the status leaves InProgress. A payment that is never queried never
        // adds account-products rows or clears its charges.
        if (payment.status == "InProgress" && System.currentTimeMillis() - payment.created >= paymentSettleMillis) {
            payment.products?.forEach { (id, quantity) ->
                insert("account-products", "purchaseDateUtc" to iso(Instant.now()), "expireDateUtc" to null, "productId" to id,
                    "clubId" to payment.clubId, "initialQuantity" to quantity.toLong(), "currentQuantity" to quantity.toLong(), "_accountId" to account)
            }
            payment.charges.forEach { change(it, "toPayValue" to "0.00") }
            payment.status = "Succeed"
        }
        return payment.status
    }

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun link(path: String, callbackUrl: String) = webUrl + path + "callbackUrl=" + encode(callbackUrl)

    fun facilityBookingLink(account: Long, callbackUrl: String) =
        mapOf("url" to link("facility-booking?member=${selectedRemoteAccount(account)["remoteId"]}&", callbackUrl))

    fun familyBookingLink(account: Long, callbackUrl: String) =
        mapOf("url" to link("family-booking?member=${selectedRemoteAccount(account)["remoteId"]}&", callbackUrl))

    fun createContractLink(account: Long, callbackUrl: String) =
        mapOf("url" to link("contracts/new?email=${encode(account(account)["email"] as String)}&", callbackUrl))

    /**
     * The stand-in serves no freeze page: the link stands for the freeze made there, so the contract is frozen.
     */
    fun contractFreezeLink(account: Long, remoteAccountId: Long, contractId: String): Map<String, Any?> {
        val remoteAccount = remoteAccount(account, remoteAccountId)
        val contract = rows("contracts") { it["id"] == contractId.toLongOrNull() && it["remoteAccountId"] == remoteAccountId && it["status"] == "Current" }
            .firstOrNull() ?: throw ApiError(404, "WorkflowError")
        change(contract, "status" to "Frozen")
        return mapOf("url" to webUrl + "contracts/$contractId/freeze?member=${remoteAccount["remoteId"]}")
    }

    // Personal trainings

    /**
     * The trainer's free hours at the club (seed settings) over the next seven days, one entry per
     * training type of the club's company.
     */
    fun personalTrainings(account: Long, trainerId: Long, clubId: Long): List<Map<String, Any?>> {
        account(account)
        val club = get("clubs", clubId)
        if (rows("trainers-clubs") { it["trainerId"] == trainerId && it["clubId"] == clubId }.isEmpty()) return emptyList()
        val booked = rows("personal-training-bookings") { it["trainerId"] == trainerId && it["isCanceled"] != true }.map { instant(it["startDate"]) to instant(it["endDate"]) }
        val today = LocalDate.now(zone)
        @Suppress("UNCHECKED_CAST")
        val hours = settings["personalTrainingHours"] as List<Long>
        return (0L..6L).flatMap { day -> hours.map { today.plusDays(day).atTime(it.toInt(), 0).atZone(zone).toInstant() } }
            .filter { it > Instant.now() }
            .flatMap { start ->
                rows("personal-training-types") { it["companyId"] == club["companyId"] }.filter { type ->
                    val end = start.plus(Duration.ofMinutes(type.long("duration")))
                    booked.none { (from, until) -> start < until && from < end }
                }.map { mapOf("startDate" to iso(start), "durationInMinutes" to it["duration"], "personalTrainingTypeId" to it["id"], "trainerId" to trainerId) }
            }
    }

    fun bookPersonalTraining(account: Long, clubId: Long, trainerId: Long, typeId: Long, startDate: String): Long {
        val club = get("clubs", clubId)
        val remoteAccount = selectedRemoteAccount(account, club["companyId"])
        val type = get("personal-training-types", typeId)
        val start = instant(startDate)
        if (personalTrainings(account, trainerId, clubId).none { it["personalTrainingTypeId"] == typeId && instant(it["startDate"]) == start }) {
            throw ApiError(409, "WorkflowError")
        }
        return insert(
            "personal-training-bookings", "clubId" to clubId, "companyId" to club["companyId"], "startDate" to iso(start), "trainerId" to trainerId,
            "name" to type["name"], "isCanceled" to false, "isCompleted" to false, "personalTrainingTypeId" to typeId,
            "remoteAccountId" to remoteAccount["id"], "endDate" to iso(start.plus(Duration.ofMinutes(type.long("duration"))))
        ).id
    }

    fun cancelPersonalTraining(account: Long, bookingId: Long): Long {
        val mine = remoteAccounts(account).map { it["id"] }
        val booking = rows("personal-training-bookings") { it["id"] == bookingId && it["remoteAccountId"] in mine && it["isCanceled"] != true }
            .firstOrNull() ?: throw ApiError(404, "WorkflowError")
        change(booking, "isCanceled" to true)
        return bookingId
    }
}
