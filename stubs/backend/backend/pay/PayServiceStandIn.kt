/*
 * Stand-in for the outside services the embedded pay sheet talks to: the pay service (user info,
 * cards, order validation, checkout), its card service (card binding with a 3-D Secure step) and
 * the sign-in service that issues the OAuth tokens. Not the real services: routes on the backend
 * stand-in's server (BackendStandIn, which sends HOSTS to it), answering from the accounts in
 * pay-accounts.json beside this file and keeping tokens, bindings and payments in memory.
 */
package backend.pay

import backend.BackendServer
import backend.BackendStandIn
import backend.Reply
import backend.Req
import backend.str
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher

object PayServiceStandIn {
    /** The pay service's hosts (checkout.Environment and the URLs in res/values/pay.xml). */
    val HOSTS = listOf(
        "sandbox.pay.yandex.ru", "pay.yandex.ru",
        "pay-sandbox.example", "pay.example", "cards-sandbox.example", "cards.example",
    )

    class Card(val id: String, val bin: String, val last4: String, val network: String, val issuer: String, val refused: Boolean)

    class Account(val login: String, val uid: Int, val name: String, val cards: MutableList<Card>)

    private class Binding(val account: Account, val card: Card, val purchaseToken: String, var needs3ds: Boolean, var polls: Int = 0)

    private lateinit var accounts: List<Account>
    private lateinit var cardKey: java.security.PrivateKey
    private val tokens = ConcurrentHashMap<String, Account>()
    private val bindings = ConcurrentHashMap<String, Binding>()
    private val payments = ConcurrentHashMap<String, JsonObject>()
    @Volatile
    private var server: BackendServer? = null

    /** Starts the backend stand-in (once per JVM) and adds the pay service's routes to it. */
    @JvmStatic
    @Synchronized
    fun start(): BackendServer {
        server?.let { return it }
        val started = BackendStandIn.start()
        load()
        install(started)
        server = started
        return started
    }

    /**
     * The sign-in service: signs the account in and gives the OAuth token the sign-in SDK hands
     * back to the app.
     */
    @JvmStatic
    fun signIn(login: String): String {
        val account = accounts.first { it.login == login }
        return UUID.randomUUID().toString().also { tokens[it] = account }
    }

    /** The payments made so far: the checkout answers' data, newest last. */
    fun payments(): List<JsonObject> = payments.values.toList()

    private fun load() {
        val stream = PayServiceStandIn::class.java.getResourceAsStream("/backend/pay/pay-accounts.json")
            ?: error("backend/pay/pay-accounts.json is not on the class path")
        val root = stream.reader().use { JsonParser.parseReader(it).asJsonObject }
        cardKey = KeyFactory.getInstance("RSA")
            .generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(root.str("cardServicePrivateKey"))))
        accounts = root.getAsJsonArray("accounts").map { it.asJsonObject }.map { a ->
            Account(a.str("login")!!, a.get("uid").asInt, a.str("name")!!, a.getAsJsonArray("cards").map { it.asJsonObject }.map { c ->
                Card(c.str("id")!!, c.str("bin")!!, c.str("last4")!!, c.str("network")!!, c.str("issuer")!!,
                    c.get("refused")?.asBoolean ?: false)
            }.toMutableList())
        }
    }

    private fun ok(data: Any) = Reply(200, linkedMapOf("status" to "success", "code" to 200, "data" to data))

    private fun fail(code: Int, message: String) =
        Reply(200, linkedMapOf("status" to "fail", "code" to code, "data" to linkedMapOf("message" to message)))

    private fun account(req: Req): Account? =
        req.raw.getHeader("Authorization")?.removePrefix("OAuth ")?.let { tokens[it] }

    private fun cardJson(account: Account, card: Card) = linkedMapOf(
        "id" to card.id, "uid" to account.uid, "last4" to card.last4, "card_network" to card.network,
        "issuer_bank" to card.issuer, "bin" to card.bin, "allowed_auth_methods" to listOf("PAN_ONLY"),
        "card_art" to linkedMapOf("pictures" to linkedMapOf<String, Any>()),
    )

    /** Checks the order the sheet is asked to pay: an amount above zero in a known currency. */
    private fun orderProblem(sheet: JsonObject?): String? {
        val order = sheet?.getAsJsonObject("order") ?: return "INVALID_AMOUNT"
        val amount = order.getAsJsonObject("total")?.str("amount")?.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) return "INVALID_AMOUNT"
        if (sheet.str("currency_code").isNullOrBlank()) return "INVALID_CURRENCY"
        return null
    }

    private fun install(server: BackendServer) {
        server.route("GET", "/web-api/mobile/v1/user_info") { req ->
            val account = account(req) ?: return@route fail(401, "UNAUTHORIZED")
            val avatar = "https://pay-sandbox.example/avatars/${account.uid}.png"
            ok(linkedMapOf("name" to account.name, "uid" to account.uid.toString(),
                "avatar" to linkedMapOf("lodpiUrl" to avatar, "hidpiUrl" to avatar)))
        }
        // the account's picture: a plain square in a colour of its own
        server.route("GET", "/avatars/{file}") { req ->
            val uid = req.param("file").removeSuffix(".png").toIntOrNull() ?: return@route Reply(404)
            val image = java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB)
            val graphics = image.createGraphics()
            graphics.color = java.awt.Color(uid * 2654435761L.toInt() or 0x404040)
            graphics.fillRect(0, 0, 32, 32)
            graphics.dispose()
            val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
            Reply(200, bytes = bytes, contentType = "image/png")
        }
        server.route("GET", "/api/mobile/v1/user_cards") { req ->
            val account = account(req) ?: return@route fail(401, "UNAUTHORIZED")
            ok(linkedMapOf("cards" to account.cards.map { cardJson(account, it) }))
        }
        server.route("POST", "/api/mobile/v1/sync_user_card") { req ->
            val account = account(req) ?: return@route fail(401, "UNAUTHORIZED")
            val card = account.cards.firstOrNull { it.id == req.obj().str("card_id") } ?: return@route fail(404, "CARD_NOT_FOUND")
            ok(cardJson(account, card))
        }
        server.route("POST", "/api/mobile/v1/validate") { req ->
            account(req) ?: return@route fail(401, "UNAUTHORIZED")
            orderProblem(req.obj().getAsJsonObject("sheet"))?.let { fail(400, it) } ?: ok(linkedMapOf<String, Any>())
        }
        server.route("POST", "/api/mobile/v1/checkout") { req ->
            val account = account(req) ?: return@route fail(401, "UNAUTHORIZED")
            val body = req.obj()
            val card = account.cards.firstOrNull { it.id == body.str("card_id") } ?: return@route fail(404, "CARD_NOT_FOUND")
            orderProblem(body.getAsJsonObject("sheet"))?.let { return@route fail(400, it) }
            if (card.refused) return@route fail(402, "PAYMENT_REFUSED")
            val token = "payment-" + UUID.randomUUID()
            val data = linkedMapOf(
                "payment_token" to token,
                "payment_method_info" to linkedMapOf("type" to "CARD", "card_last4" to card.last4, "card_network" to card.network),
            )
            payments[token] = server.gson.toJsonTree(data).asJsonObject
            ok(data)
        }
        // card service: the card arrives encrypted under the stand-in's public key (res/values/pay.xml)
        server.route("POST", "/bindings/v2.0/bindings") { req ->
            val account = account(req) ?: return@route Reply(401, linkedMapOf("status" to "fail", "status_code" to "unauthorized"))
            val card = try {
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, cardKey) }
                JsonParser.parseString(String(cipher.doFinal(Base64.getDecoder().decode(req.obj().str("card_data_encrypted"))))).asJsonObject
            } catch (e: Exception) {
                return@route Reply(200, linkedMapOf("status" to "fail", "status_code" to "invalid_card_data"))
            }
            val number = card.str("card_number").orEmpty()
            if (!luhn(number)) return@route Reply(200, linkedMapOf("status" to "fail", "status_code" to "invalid_card_number"))
            val id = (1000 + bindings.size).toString()
            val bound = Card("card-x$id", number.take(6), number.takeLast(4), network(number), "Test Bank", false)
            // a number ending in 0000 asks for the 3-D Secure page first
            bindings[id] = Binding(account, bound, "purchase-$id", needs3ds = number.endsWith("0000"))
            Reply(200, linkedMapOf("status" to "success", "binding" to linkedMapOf("id" to id)))
        }
        server.route("POST", "/v1/verify_binding") { req ->
            val binding = bindings[req.obj().str("binding_id")] ?: return@route Reply(404, linkedMapOf("status" to "fail"))
            Reply(200, linkedMapOf("purchase_token" to binding.purchaseToken))
        }
        server.route("POST", "/api/check_payment") { req ->
            val token = req.obj().getAsJsonObject("params")?.str("purchase_token")
            val (id, binding) = bindings.entries.firstOrNull { it.value.purchaseToken == token }?.toPair()
                ?: return@route Reply(404, linkedMapOf("status" to "fail"))
            binding.polls++
            val status = when {
                binding.needs3ds -> linkedMapOf("status" to "wait_for_notification",
                    "redirect_3ds_url" to "https://cards-sandbox.example/3ds/$id")
                binding.polls < 2 -> linkedMapOf("status" to "wait_for_processing")
                else -> {
                    if (binding.account.cards.none { it.id == binding.card.id }) binding.account.cards.add(binding.card)
                    linkedMapOf("status" to "success", "status_3ds" to "passed")
                }
            }
            Reply(200, status + ("card_id" to id))
        }
        // the 3-D Secure page: opening it confirms the challenge
        server.route("GET", "/3ds/{id}") { req ->
            bindings[req.param("id")]?.needs3ds = false
            Reply(200, text = "<html><body>3-D Secure confirmed</body></html>", contentType = "text/html; charset=utf-8")
        }
    }

    private fun luhn(number: String): Boolean {
        if (number.length !in 12..19 || number.any { !it.isDigit() }) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    private fun network(number: String): String = when {
        number.startsWith("4") -> "VISA"
        number.startsWith("22") -> "MIR"
        number.startsWith("5") || number.startsWith("2") -> "MASTERCARD"
        else -> "VISA"
    }
}
