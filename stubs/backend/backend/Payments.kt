/*
 * Backend stand-in, payment cards: the cards a user binds (from the card cryptogram the app sends),
 * the deferred binding result it polls (with a 3-D Secure step for some cards), the default card
 * and card removal.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Payments(private val server: BackendServer) {
    class Card(val id: String, val userId: String, val pan: String) {
        @Volatile var isDefault = false
        val createdAt: String = iso(Date())
    }

    /** A deferred result: card binding or order payment. PROCESSING on the first poll, then final. */
    class Deferred(val id: String, val userId: String, val pending: Map<String, Any?>, val finish: () -> Unit) {
        @Volatile var polls = 0
        @Volatile var status = "PROCESSING"
        @Volatile var errorMessage: String? = null
        @Volatile var needs3ds = false
    }

    private val cards = ConcurrentHashMap<String, Card>()
    val deferred = ConcurrentHashMap<String, Deferred>()

    fun cardsOf(userId: String): List<Card> = cards.values.filter { it.userId == userId }.sortedBy { it.createdAt }

    fun forget(userId: String) {
        cards.values.removeIf { it.userId == userId }
        deferred.values.removeIf { it.userId == userId }
    }

    init {
        server.route("GET", "/payment-cards") { r ->
            val u = server.accounts.user(r)
            Reply(json = cardsOf(u.id).map { json(it) })
        }
        server.route("GET", "/credentials/cloud-payments") { r ->
            server.accounts.user(r)
            Reply(json = mapOf("publicKey" to server.catalogue.root.str("cloudPaymentsPublicKey")))
        }
        server.route("POST", "/payment-cards") { r ->
            val u = server.accounts.user(r)
            val body = r.obj()
            val cryptogram = required(body.str("cryptogram"), "cryptogram")
            val pan = panOf(cryptogram)
            val id = UUID.randomUUID().toString()
            val problem = cardProblem(cryptogram)
            val d = if (pan == null || problem != null) {
                Deferred(id, u.id, emptyMap()) {}.apply {
                    status = "FAIL"
                    errorMessage = problem ?: "The card number is not valid"
                }
            } else {
                val card = Card(UUID.randomUUID().toString(), u.id, pan)
                val addAsDefault = body.bool("addAsDefault") == true || cardsOf(u.id).isEmpty()
                Deferred(id, u.id, emptyMap()) {
                    if (addAsDefault) cardsOf(u.id).forEach { it.isDefault = false }
                    card.isDefault = addAsDefault
                    cards[card.id] = card
                    server.info("bound card ${card.id} (${mask(pan)}) for ${u.phone}")
                }.apply { needs3ds = pan.endsWith("1") }
            }
            deferred[id] = d
            Reply(json = mapOf("deferredId" to d.id))
        }
        server.route("GET", "/deferred-results/{id}/status") { r ->
            val u = server.accounts.user(r)
            val d = deferred[r.param("id")]?.takeIf { it.userId == u.id } ?: notFound("Deferred result")
            synchronized(d) {
                d.polls++
                if (d.status == "PROCESSING" && d.polls > 1) {
                    if (d.needs3ds) d.status = "FINISH_3DS" else complete(d)
                }
            }
            Reply(json = linkedMapOf("id" to d.id, "paymentStatus" to d.status, "errorMessage" to d.errorMessage) + d.pending)
        }
        server.route("GET", "/deferred-results/{id}/binding-payment-card-3ds-result") { r ->
            val u = server.accounts.user(r)
            val d = deferred[r.param("id")]?.takeIf { it.userId == u.id } ?: notFound("Deferred result")
            val url = "https://api.example/callbacks/binding-payment-card-success?deferredId=${d.id}"
            val html = "<html><body onload=\"document.forms[0].submit()\"><form method=\"POST\" action=\"$url\">" +
                "<input type=\"hidden\" name=\"PaRes\" value=\"${d.id}\"/></form></body></html>"
            Reply(json = mapOf("html" to html))
        }
        // the bank's 3-D Secure page posts back here; the web view watches this URL
        server.route("POST", "/callbacks/binding-payment-card-success") { r ->
            val id = r.q("deferredId") ?: ""
            val d = deferred[id] ?: notFound("Deferred result")
            synchronized(d) { if (d.status == "FINISH_3DS") complete(d) }
            Reply(text = "<html><body>OK</body></html>", contentType = "text/html")
        }
        server.route("POST", "/payment-cards/{id}/actions/set-as-default") { r ->
            val u = server.accounts.user(r)
            val card = cards[r.param("id")]?.takeIf { it.userId == u.id } ?: notFound("Payment card")
            cardsOf(u.id).forEach { it.isDefault = false }
            card.isDefault = true
            Reply()
        }
        server.route("POST", "/payment-cards/{id}/actions/unset-as-default") { r ->
            val u = server.accounts.user(r)
            val card = cards[r.param("id")]?.takeIf { it.userId == u.id } ?: notFound("Payment card")
            card.isDefault = false
            Reply()
        }
        server.route("DELETE", "/payment-cards/{id}") { r ->
            val u = server.accounts.user(r)
            cards[r.param("id")]?.takeIf { it.userId == u.id } ?: notFound("Payment card")
            cards.remove(r.param("id"))
            Reply()
        }
    }

    fun complete(d: Deferred) {
        d.status = "SUCCESS"
        d.finish()
    }

    fun card(userId: String, id: String?): Card? = cards[id ?: ""]?.takeIf { it.userId == userId }

    fun json(c: Card) = linkedMapOf(
        "id" to c.id, "bankName" to bankName(c.pan), "cardNumber" to mask(c.pan),
        "paymentSystem" to system(c.pan), "bankLogo" to null, "defaultForPayments" to c.isDefault,
        "bankLogoBgColor" to "#1F3A93", "blocked" to false, "createdAt" to c.createdAt
    )

    companion object {
        private val PACKED = Regex("(\\d{12,19})@(\\d{4})@")

        /**
         * The card data packed in a card cryptogram: the payment SDK's stand-in puts Base64 of
         * "number@MMYY@cvc@key" after a short prefix. Null when none is found.
         */
        private fun packed(cryptogram: String): MatchResult? {
            for (i in 0..minOf(40, cryptogram.length - 1)) {
                val text = runCatching { String(Base64.getDecoder().decode(cryptogram.substring(i))) }.getOrNull() ?: continue
                PACKED.find(text)?.let { return it }
            }
            return null
        }

        fun panOf(cryptogram: String): String? = packed(cryptogram)?.groupValues?.get(1)

        /** Why the card in a cryptogram cannot be used, or null when it can. */
        fun cardProblem(cryptogram: String): String? {
            val m = packed(cryptogram) ?: return "The card data cannot be read"
            if (!luhn(m.groupValues[1])) return "The card number is not valid"
            val mmyy = m.groupValues[2]
            val month = mmyy.take(2).toInt()
            if (month !in 1..12) return "The expiry date is not valid"
            val expires = java.time.YearMonth.of(2000 + mmyy.takeLast(2).toInt(), month)
            if (expires.isBefore(java.time.YearMonth.now())) return "The card has expired"
            return null
        }

        fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)

        fun mask(pan: String) = "**** " + pan.takeLast(4)

        /** The card network by the number's first digits (the app knows VISA, MASTERCARD, MAESTRO, MIR). */
        fun system(pan: String) = when {
            pan.startsWith("4") -> "VISA"
            pan.take(4).toInt() in 2200..2204 -> "MIR"
            pan.take(2).toInt() in 51..55 || pan.take(4).toInt() in 2221..2720 -> "MASTERCARD"
            else -> "MAESTRO"
        }

        private fun bankName(pan: String) = if (pan.startsWith("22")) "National Bank" else "Demo Bank"

        fun luhn(pan: String): Boolean {
            var sum = 0
            pan.reversed().forEachIndexed { i, ch ->
                var d = ch - '0'
                if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9 }
                sum += d
            }
            return sum % 10 == 0
        }
    }
}
