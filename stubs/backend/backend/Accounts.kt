/*
 * Backend stand-in, accounts: the version gate, sign-up by phone with a verification code it makes
 * and keeps per phone, registration and device sign-in, PIN login, the tokens it issues and checks
 * (signed JWTs; 401 for an unknown or expired one, PUT auth with the refresh token for a new pair),
 * the profile, PIN and STP PIN, account deletion and the push token.
 */
package backend

import com.google.gson.JsonObject
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class User(val id: String, val phone: String) {
    var password: String? = null
    val devices: MutableSet<String> = LinkedHashSet()
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var email: String? = null
    var city: String? = null
    var country: String? = null
    var birthday: Long = 0
    var profileImageId: String? = null
    var stpPin: String? = null
    var stpStatus = "OFF"
    var pushToken: JsonObject? = null
    val createdAt: Long = System.currentTimeMillis()
}

class Accounts(private val server: BackendServer) {
    private class Session(val userId: String?, val kind: String, @Volatile var expiresAt: Long)

    private class Signup(val phone: String, val deviceId: String, @Volatile var channel: String, val reset: Boolean) {
        @Volatile var token: String = ""
        @Volatile var code: String = ""
        @Volatile var issuedAt = 0L
        @Volatile var attemptsLeft = MAX_ATTEMPTS
        @Volatile var verified = false
    }

    private val random = SecureRandom()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val hmac = ByteArray(32).also { random.nextBytes(it) }
    private val users = ConcurrentHashMap<String, User>()          // by phone (digits)
    private val sessions = ConcurrentHashMap<String, Session>()    // by token id
    private val signups = ConcurrentHashMap<String, Signup>()      // by sign-up token id
    private val codes = ConcurrentHashMap<String, String>()        // last code by phone
    private val codeRequests = ConcurrentHashMap<String, MutableList<Long>>()

    /** Access tokens live this long (ms); a test may shorten it. */
    @Volatile var accessTokenTtl = 15 * 60 * 1000L

    fun lastCode(phone: String): String? = codes[digits(phone)]

    fun user(phone: String): User? = users[digits(phone)]

    fun userById(id: String): User? = users.values.firstOrNull { it.id == id }

    /** Makes every access token issued so far expired, as if their time had passed. */
    fun expireAccessTokens() {
        val now = System.currentTimeMillis()
        sessions.values.filter { it.kind == "access" }.forEach { it.expiresAt = now - 1 }
    }

    init {
        server.route("GET", "/version") { r ->
            val type = required(r.q("clientType"), "clientType")
            val version = server.catalogue.minimumVersions[type]
                ?: throw ApiFailure(400, 2, "Validation error", "Unknown client type $type")
            Reply(json = mapOf("version" to version))
        }
        server.route("GET", "/encryption-public-key") {
            // the app reads Base64 of the whole PEM text
            val der = Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(keys.public.encoded)
            val pem = "-----BEGIN PUBLIC KEY-----\n$der\n-----END PUBLIC KEY-----\n"
            Reply(text = Base64.getEncoder().encodeToString(pem.toByteArray()), contentType = "text/plain")
        }
        server.route("POST", "/v2/signups") { r -> Reply(json = signUp(r.obj())) }
        server.route("POST", "/public-verifications") { r -> Reply(json = resetVerification(r.obj())) }
        server.route("POST", "/v2/signup-verifications") { r -> Reply(json = verify(r)) }
        server.route("PUT", "/v2/signups") { r -> Reply(json = register(r)) }
        server.route("POST", "/v2/signup-devices") { r -> Reply(json = signInDevice(r)) }
        server.route("POST", "/auth") { r -> Reply(json = logIn(r.obj())) }
        server.route("PUT", "/auth") { r -> Reply(json = refresh(r)) }
        server.route("POST", "/sms-messages") { r -> Reply(json = resend(r)) }
        server.route("GET", "/profile") { r -> Reply(json = profile(user(r))) }
        server.route("PUT", "/profile") { r -> Reply(json = updateProfile(user(r), r.obj())) }
        server.route("DELETE", "/profile") { r -> deleteAccount(user(r)); Reply() }
        server.route("POST", "/profile/password/actions/reset") { r ->
            val u = user(r)
            u.password = required(r.obj().str("newPassword"), "newPassword")
            Reply()
        }
        server.route("PUT", "/profile/pincode") { r ->
            val u = user(r)
            val code = required(r.obj().str("code"), "code")
            if (!code.matches(Regex("\\d{4}"))) throw ApiFailure(400, 2, "Validation error", "code must be 4 digits")
            u.stpPin = code
            u.stpStatus = "PROCESSING"
            Reply(json = mapOf("status" to u.stpStatus))
        }
        server.route("PUT", "/profile/pincode-confirmations") { r ->
            val u = user(r)
            if (u.stpPin == null) throw ApiFailure(400, 2, "Validation error", "no PIN code to confirm")
            u.stpStatus = "ON"
            Reply()
        }
        server.route("PUT", "/push-n-tokens") { r ->
            val u = user(r)
            required(r.obj().str("token"), "token")
            u.pushToken = r.obj()
            Reply()
        }
    }

    // ---- sign-up ----

    private fun readPhoneToken(encrypted: String): Pair<String, String> {
        val plain = try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, keys.private)
            String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)))
        } catch (e: Exception) {
            throw ApiFailure(400, 2, "Validation error", "phone token cannot be read")
        }
        // "phone.deviceId.identity"
        val parts = plain.split('.')
        val phone = digits(parts[0])
        if (phone.isEmpty()) throw ApiFailure(400, 2, "Validation error", "phone must not be empty")
        if (phone.length < 10) throw ApiFailure(400, 2, "Validation error", "phone is not valid")
        return phone to parts.getOrElse(1) { "" }
    }

    private fun signUp(body: JsonObject): Map<String, Any?> {
        val token = required(body.str("phone"), "phone")
        val channel = required(body.str("channel"), "channel")
        if (channel != "SMS" && channel != "TELEGRAM") throw ApiFailure(400, 2, "Validation error", "unknown channel $channel")
        val (phone, deviceId) = readPhoneToken(token)
        // the code screen's "send again" signs up again and keeps the first reply's token
        pending(phone)?.let { signup ->
            limitCodeRequests(phone)
            signup.channel = channel
            sendCode(signup)
            return authBody(signup.token, null, null)
        }
        return startVerification(phone, deviceId, channel, false)
    }

    /** The phone's sign-up whose token is still valid and not yet used, if any. */
    private fun pending(phone: String): Signup? {
        val now = System.currentTimeMillis()
        return signups.entries.firstOrNull { (id, s) -> s.phone == phone && (sessions[id]?.expiresAt ?: 0) > now }?.value
    }

    private fun resetVerification(body: JsonObject): Map<String, Any?> {
        val phone = digits(required(body.str("phone"), "phone"))
        if (users[phone] == null) notFound("User")
        signups.entries.removeIf { it.value.phone == phone }
        return startVerification(phone, "", "SMS", true)
    }

    private fun startVerification(phone: String, deviceId: String, channel: String, reset: Boolean): Map<String, Any?> {
        limitCodeRequests(phone)
        val signup = Signup(phone, deviceId, channel, reset)
        sendCode(signup)
        val (token, id) = issue(null, "signup", CODE_TTL * 3)
        signup.token = token
        signups[id] = signup
        return authBody(token, null, null)
    }

    private fun resend(r: Req): Map<String, Any?> {
        val signup = signupOf(r)
        limitCodeRequests(signup.phone)
        sendCode(signup)
        return mapOf("channel" to signup.channel)
    }

    private fun limitCodeRequests(phone: String) {
        val now = System.currentTimeMillis()
        val times = codeRequests.getOrPut(phone) { ArrayList() }
        synchronized(times) {
            times.removeAll { now - it > LIMIT_WINDOW }
            if (times.size >= LIMIT_COUNT) {
                val wait = (LIMIT_WINDOW - (now - times.first())) / 1000 + 1
                throw ApiFailure(429, 22, "Too many requests", "Sms request limit exceeded. Next try in $wait seconds")
            }
            times.add(now)
        }
    }

    private fun sendCode(signup: Signup) {
        signup.code = String.format("%04d", random.nextInt(10000))
        signup.issuedAt = System.currentTimeMillis()
        signup.attemptsLeft = MAX_ATTEMPTS
        codes[signup.phone] = signup.code
        server.info("verification code for ${signup.phone} by ${signup.channel}: ${signup.code}")
    }

    private fun signupOf(r: Req): Signup {
        val id = check(r.token, "signup")
        return signups[id] ?: throw ApiFailure(401, 3, "Unauthorized", "Unknown sign-up")
    }

    private fun verify(r: Req): Map<String, Any?> {
        val signup = signupOf(r)
        val code = required(r.obj().str("code"), "code")
        synchronized(signup) {
            if (signup.attemptsLeft <= 0 || System.currentTimeMillis() - signup.issuedAt > CODE_TTL) {
                throw ApiFailure(400, 12, "Code expired", "The code has expired, request a new one")
            }
            if (code != signup.code) {
                signup.attemptsLeft--
                if (signup.attemptsLeft <= 0) throw ApiFailure(400, 12, "Code expired", "No attempts left, request a new code")
                throw ApiFailure(400, 9, "Invalid code", "Invalid code. Attempts left: ${signup.attemptsLeft}")
            }
            signup.verified = true
            signup.attemptsLeft = 0
        }
        // a verified PIN reset drops the account's PIN
        if (signup.reset) users[signup.phone]?.password = null
        return mapOf("isNewUser" to (users[signup.phone] == null))
    }

    private fun verifiedSignup(r: Req): Signup {
        val signup = signupOf(r)
        if (!signup.verified) throw ApiFailure(403, 10, "Forbidden", "The phone is not verified")
        return signup
    }

    private fun register(r: Req): Map<String, Any?> {
        val signup = verifiedSignup(r)
        val body = r.obj()
        val password = required(body.str("password"), "password")
        val deviceId = required(body.str("deviceId"), "deviceId")
        val user = User(UUID.randomUUID().toString(), signup.phone)
        if (users.putIfAbsent(signup.phone, user) != null) throw ApiFailure(409, 7, "Conflict", "The phone is already registered")
        user.password = password
        user.devices.add(deviceId)
        user.firstName = body.str("firstName")?.takeIf { it.isNotEmpty() }
        user.lastName = body.str("lastName")?.takeIf { it.isNotEmpty() }
        signups.remove(check(r.token, "signup"))
        server.info("registered ${signup.phone}")
        return pair(user)
    }

    private fun signInDevice(r: Req): Map<String, Any?> {
        val signup = verifiedSignup(r)
        val body = r.obj()
        val password = required(body.str("password"), "password")
        val deviceId = required(body.str("deviceId"), "deviceId")
        val user = users[signup.phone] ?: notFound("User")
        // without a PIN (dropped by a reset) the account takes the one given; the code screen
        // signs in with the phone, which asks for the PIN (4), a PIN typed wrong is 14
        if (user.password == null) user.password = password
        if (user.password != password) {
            if (digits(password) == signup.phone) throw ApiFailure(400, 4, "Bad credentials", "Enter the PIN code")
            throw ApiFailure(400, 14, "Bad credentials", "Wrong PIN code")
        }
        user.devices.add(deviceId)
        signups.remove(check(r.token, "signup"))
        return pair(user)
    }

    private fun logIn(body: JsonObject): Map<String, Any?> {
        val phone = digits(required(body.str("username"), "username"))
        val password = required(body.str("password"), "password")
        val user = users[phone]
        if (user == null || user.password != password) throw ApiFailure(400, 4, "Bad credentials", "Wrong phone or PIN code")
        body.str("deviceId")?.let { user.devices.add(it) }
        return pair(user)
    }

    private fun refresh(r: Req): Map<String, Any?> {
        val id = check(r.token, "refresh")
        val session = sessions.remove(id) ?: throw ApiFailure(401, 3, "Unauthorized", "Unknown token")
        val user = users.values.firstOrNull { it.id == session.userId }
            ?: throw ApiFailure(401, 3, "Unauthorized", "Unknown user")
        return pair(user)
    }

    // ---- tokens ----

    private fun pair(user: User): Map<String, Any?> {
        val access = issue(user.id, "access", accessTokenTtl).first
        val refresh = issue(user.id, "refresh", REFRESH_TTL).first
        return authBody(access, refresh, user.stpStatus)
    }

    /**
     * AuthResponse. The app keeps the access token as "userId" (also read as "accessKey") and the
     * refresh token as "email", so the pair is given under those names and under its own.
     */
    private fun authBody(access: String, refresh: String?, status: String?) = linkedMapOf(
        "accessToken" to access, "userId" to access, "accessKey" to access,
        "refreshToken" to refresh, "email" to refresh, "status" to status, "stpStatus" to status)

    /** A signed JWT carrying its id, kind, subject and expiry; the server keeps its session. */
    private fun issue(userId: String?, kind: String, ttl: Long): Pair<String, String> {
        val id = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        sessions[id] = Session(userId, kind, now + ttl)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = server.gson.toJson(linkedMapOf("jti" to id, "typ" to kind, "sub" to userId,
            "iat" to now / 1000, "exp" to (now + ttl) / 1000))
        val payload = enc.encodeToString(claims.toByteArray())
        return "$header.$payload.${sign("$header.$payload")}" to id
    }

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(hmac, "HmacSHA256"))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))
    }

    /** Checks a token of the given kind and returns its id; 401 when unknown, forged or expired. */
    private fun check(token: String?, kind: String): String {
        if (token.isNullOrBlank()) throw ApiFailure(401, 3, "Unauthorized", "No token")
        val parts = token.split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) {
            throw ApiFailure(401, 3, "Unauthorized", "Unknown token")
        }
        val claims = runCatching {
            server.gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), JsonObject::class.java)
        }.getOrNull() ?: throw ApiFailure(401, 3, "Unauthorized", "Unknown token")
        val id = claims.str("jti") ?: ""
        val session = sessions[id]
        if (session == null || session.kind != kind) throw ApiFailure(401, 3, "Unauthorized", "Unknown token")
        if (session.expiresAt < System.currentTimeMillis()) throw ApiFailure(401, 3, "Unauthorized", "Token expired")
        return id
    }

    /** The user of a request, or null for one made before sign-in (no token, or a sign-up's). */
    fun userOrNone(r: Req): User? =
        if (r.token == null || runCatching { check(r.token, "signup") }.isSuccess) null else user(r)

    /** The user whose access token the request carries. */
    fun user(r: Req): User {
        val session = sessions[check(r.token, "access")]
        return users.values.firstOrNull { it.id == session?.userId }
            ?: throw ApiFailure(401, 3, "Unauthorized", "Unknown user")
    }

    // ---- profile ----

    private fun profile(u: User) = linkedMapOf(
        "id" to u.id, "phone" to u.phone, "firstName" to u.firstName, "lastName" to u.lastName,
        "middleName" to u.middleName, "email" to u.email, "city" to u.city, "country" to u.country,
        "birthday" to u.birthday, "profileImageId" to u.profileImageId, "stpStatus" to u.stpStatus,
        "stpErrors" to emptyList<String>()
    )

    private fun updateProfile(u: User, body: JsonObject): Map<String, Any?> {
        body.str("email")?.let {
            if (it.isNotEmpty() && !it.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                throw ApiFailure(400, 2, "Validation error", "email is not valid")
            }
        }
        if (body.has("firstName")) u.firstName = body.str("firstName")
        if (body.has("lastName")) u.lastName = body.str("lastName")
        if (body.has("middleName")) u.middleName = body.str("middleName")
        if (body.has("email")) u.email = body.str("email")
        if (body.has("city")) u.city = body.str("city")
        if (body.has("country")) u.country = body.str("country")
        if (body.has("profileImageId")) u.profileImageId = body.str("profileImageId")
        body.str("birthday")?.let { b -> u.birthday = b.toLongOrNull() ?: u.birthday }
        return profile(u)
    }

    private fun deleteAccount(u: User) {
        users.remove(u.phone)
        sessions.entries.removeIf { it.value.userId == u.id }
        server.payments.forget(u.id)
        server.loyalty.forget(u.id)
        server.preOrders.forget(u.id)
        server.info("deleted the account of ${u.phone}")
    }

    companion object {
        const val MAX_ATTEMPTS = 5
        const val CODE_TTL = 5 * 60 * 1000L
        const val REFRESH_TTL = 30L * 24 * 3600 * 1000
        const val LIMIT_COUNT = 5
        const val LIMIT_WINDOW = 10 * 60 * 1000L

        fun digits(s: String): String = s.replace(Regex("\\D"), "")
    }
}
