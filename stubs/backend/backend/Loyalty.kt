/*
 * Backend stand-in, loyalty: the user's loyalty cards (activated from a merchant's offer form or
 * made by a first order), points earned from paid orders by the catalogue's programs, stamp cards,
 * customer segments from the sums spent, events (awards, certificates, segment upgrades), promo
 * codes, viewed programs, promo banners, and referral links and relations.
 */
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class Loyalty(private val server: BackendServer) {
    class Card(val merchantId: String, val number: String) {
        @Volatile var activated = false
        @Volatile var offerId: String? = null
        @Volatile var balance = 0
        @Volatile var received = 0
        @Volatile var spentSum = 0.0
        @Volatile var ordersCount = 0
        @Volatile var stamps = 0
        @Volatile var segment = "MASS"
        val fields = ConcurrentHashMap<String, String>()
        val createdAt: Long = System.currentTimeMillis()
    }

    class EventRec(val id: String, val type: String, val header: String, val main: String, val text: String,
                   val extensions: Map<String, Any?>) {
        val createdAt = System.currentTimeMillis()
        @Volatile var viewed = false
    }

    class Relation(val id: String, val referrerId: String, val refereeId: String, val merchantId: String,
                   val storeId: String?, val programId: String?) {
        @Volatile var rewarded = false
    }

    class State {
        val cards = ConcurrentHashMap<String, Card>()
        val viewedPrograms: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())
        val readStories: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())
        val events = CopyOnWriteArrayList<EventRec>()
        val promoCodes = ConcurrentHashMap<String, JsonObject>()     // by merchant
        @Volatile var sharedLinks = 0
    }

    private val states = ConcurrentHashMap<String, State>()
    private val relations = CopyOnWriteArrayList<Relation>()
    private val cardNumbers = AtomicLong(7000000000L)

    fun state(userId: String): State = states.getOrPut(userId) { State() }

    fun forget(userId: String) {
        states.remove(userId)
        relations.removeIf { it.refereeId == userId || it.referrerId == userId }
    }

    private val cat get() = server.catalogue

    init {
        server.route("GET", "/merchant-loyalty-cards") { r ->
            val u = server.accounts.user(r)
            Reply(json = state(u.id).cards.values.sortedBy { it.createdAt }
                .mapNotNull { c -> cat.merchant(c.merchantId)?.let { merchantProgram(u, it) } })
        }
        server.route("DELETE", "/merchant-loyalty-cards/{merchantId}") { r ->
            val u = server.accounts.user(r)
            state(u.id).cards.remove(r.param("merchantId")) ?: notFound("Loyalty card")
            Reply()
        }
        server.route("GET", "/merchants/{id}/offers/swip") { r ->
            server.accounts.user(r)
            val m = cat.merchant(r.param("id")) ?: notFound("Merchant")
            Reply(json = m.getAsJsonObject("offer") ?: notFound("Offer"))
        }
        server.route("POST", "/merchant-loyalty-cards/{mId}/actions/activate") { r ->
            val u = server.accounts.user(r)
            val m = cat.merchant(r.param("mId")) ?: notFound("Merchant")
            val offer = m.getAsJsonObject("offer") ?: notFound("Offer")
            Reply(json = activate(u, m, offer, r.obj(), save = true))
        }
        server.route("POST", "/merchants/{merchantId}/offers/{offerId}/actions/validate") { r ->
            val u = server.accounts.user(r)
            val (m, offer) = offer(r)
            Reply(json = activate(u, m, offer, r.obj(), save = false))
        }
        server.route("POST", "/merchants/{merchantId}/offers/{offerId}/actions/apply") { r ->
            val u = server.accounts.user(r)
            val (m, offer) = offer(r)
            val body = r.obj()
            val card = activate(u, m, offer, body, save = true)
            body.str("referrer")?.takeIf { it.isNotEmpty() }?.let { relate(u, it, m.str("id")!!, null, null) }
            Reply(json = card)
        }
        server.route("GET", "/merchant-loyalty-cards/{mid}/segment-conditions") { r ->
            val u = server.accounts.user(r)
            val m = cat.merchant(r.param("mid")) ?: notFound("Merchant")
            val card = state(u.id).cards[m.str("id")] ?: notFound("Loyalty card")
            // the next segment and what it takes: the sum spent with the merchant by the month's end
            val monthEnd = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth())
            val next = SEGMENTS.entries.firstOrNull { it.value > card.spentSum } ?: SEGMENTS.entries.last()
            Reply(json = linkedMapOf("segment" to next.key, "measure" to "SUM", "target" to next.value.toDouble(),
                "count" to card.ordersCount.toLong(), "amount" to card.spentSum,
                "endDate" to monthEnd.atTime(23, 59).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()))
        }
        server.route("GET", "/loyalty-programs/{id}/short-info") { r ->
            val u = server.accounts.user(r)
            val (m, p) = program(r.param("id").toLongOrNull()) ?: notFound("Loyalty program")
            Reply(json = linkedMapOf("id" to p.num("id")!!.toLong(), "title" to "${m.str("name")}: ${p.str("description")}",
                "merchantId" to m.str("id"),
                "merchantName" to m.str("name"), "logoId" to m.str("logoId"), "color" to m.str("color"),
                "description" to p.str("description"), "fullDescription" to p.str("fullDescription"),
                "loyalty" to p.num("loyalty")!!.toInt(), "type" to p.str("type"), "ruleType" to p.str("ruleType"),
                "schedule" to p.str("schedule"), "product" to p.str("product"),
                "countBasedOffer" to countBased(p, state(u.id).cards[m.str("id")]),
                "stores" to cat.stores(m).map { linkedMapOf("id" to it.str("id"), "latitude" to it.num("latitude"),
                    "longitude" to it.num("longitude"), "address" to it.str("address")) }))
        }
        server.route("GET", "/product-category/{programId}") { r ->
            server.accounts.user(r)
            val (_, p) = program(r.param("programId").toLongOrNull()) ?: notFound("Loyalty program")
            Reply(json = p.get("productGroups").objects())
        }
        server.route("GET", "/promo-banners") { r ->
            val u = server.accounts.user(r)
            var idx = 0L
            Reply(json = cat.merchants.flatMap { m ->
                m.get("programs").objects().map { p -> promoBanner(u, m, p, idx++) }
            })
        }
        server.route("GET", "/unviewed-programs") { r ->
            val u = server.accounts.user(r)
            // keyed by merchant id, each value the merchant's stores with their programs
            val map = LinkedHashMap<String, List<Map<String, Any?>>>()
            cat.merchants.forEach { m ->
                val ids = unviewed(u.id, m)
                if (ids.isNotEmpty()) map[m.str("id")!!] = cat.stores(m).map { s -> linkedMapOf("programIds" to ids, "storeId" to s.str("id")) }
            }
            Reply(json = map)
        }
        server.route("POST", "/viewed-programs") { r ->
            val u = server.accounts.user(r)
            val ids = r.json().let { if (it.isJsonArray) it.asJsonArray.map { e -> e.asLong } else emptyList() }
            state(u.id).viewedPrograms.addAll(ids)
            Reply()
        }
        server.route("GET", "/events") { r ->
            val u = server.accounts.user(r)
            Reply(json = state(u.id).events.filter { !it.viewed }.map { e ->
                linkedMapOf("id" to e.id, "createdAt" to e.createdAt, "type" to e.type, "headerTitle" to e.header,
                    "mainText" to e.main, "text" to e.text, "icon" to null, "mappedTypeExtensions" to e.extensions)
            })
        }
        server.route("POST", "/events/{eventId}/actions/mark-as-viewed") { r ->
            val u = server.accounts.user(r)
            val e = state(u.id).events.firstOrNull { it.id == r.param("eventId") } ?: notFound("Event")
            e.viewed = true
            Reply(json = emptyMap<String, Any>())
        }
        server.route("POST", "/promo-codes") { r ->
            val u = server.accounts.user(r)
            val body = r.obj()
            val code = required(body.str("promoCode"), "promoCode").trim().uppercase()
            val promo = cat.array("promoCodes").firstOrNull { it.str("code") == code }
                ?: throw ApiFailure(404, 14, "Promo code not found", "The promo code $code does not exist")
            val merchantId = body.str("merchantId")
            if (!merchantId.isNullOrEmpty() && merchantId != promo.str("merchantId")) {
                throw ApiFailure(400, 14, "Promo code not found", "The promo code $code is not for this merchant")
            }
            val st = state(u.id)
            if (st.promoCodes[promo.str("merchantId")!!]?.str("code") == code) {
                throw ApiFailure(409, 212, "Promo code already activated", "The promo code $code is already active")
            }
            st.promoCodes[promo.str("merchantId")!!] = promo
            val m = cat.merchant(promo.str("merchantId")!!)!!
            cardOf(u.id, m.str("id")!!)
            Reply(json = linkedMapOf("name" to promo.str("name"), "ownerId" to m.str("id"), "ownerName" to m.str("name"),
                "type" to promo.str("type"), "pct" to promo.num("pct")?.toInt(), "finishesOn" to promo.str("finishesOn")))
        }
        // referral
        server.route("GET", "/referrer-dashboard") { r ->
            val u = server.accounts.user(r)
            val mine = relations.filter { it.referrerId == u.id }
            Reply(json = linkedMapOf(
                "stats" to linkedMapOf("sharedLinks" to state(u.id).sharedLinks,
                    "didFirstPaymentCount" to mine.count { it.rewarded },
                    "receivedPoints" to mine.filter { it.rewarded }.sumOf { referrerPoints(it.merchantId) }),
                "stores" to cat.merchants.filter { referrerPoints(it.str("id")!!) > 0 }.map { m ->
                    linkedMapOf("merchantId" to m.str("id"), "storeId" to cat.stores(m).first().str("id"),
                        "logoId" to m.str("logoId"), "referralProgramId" to "ref-${m.str("id")}", "title" to m.str("name"),
                        "count" to mine.count { it.merchantId == m.str("id") }, "referrerPoints" to referrerPoints(m.str("id")!!))
                }))
        }
        server.route("POST", "/referral-links") { r ->
            val u = server.accounts.user(r)
            val asked = r.json().let { if (it.isJsonArray) it.asJsonArray.map { e -> e.asJsonObject } else emptyList() }
            if (asked.isEmpty()) throw ApiFailure(400, 2, "Validation error", "no merchants to link")
            Reply(json = asked.map { a ->
                val m = cat.merchant(a.str("merchantId") ?: "") ?: notFound("Merchant")
                val sid = a.str("storeId") ?: cat.stores(m).first().str("id")
                val pid = a.str("programId") ?: "ref-${m.str("id")}"
                val link = "https://api.example/invite?referrer=${u.id}&mid=${m.str("id")}&sid=$sid&pid=$pid"
                linkedMapOf("merchantId" to m.str("id"), "programId" to pid, "link" to link,
                    "shareText" to "Join me at ${m.str("name")} and get a welcome bonus: $link")
            })
        }
        server.route("POST", "/shared-referral-links") { r ->
            val u = server.accounts.user(r)
            val shared = r.json().let { if (it.isJsonArray) it.asJsonArray.size() else 0 }
            synchronized(state(u.id)) { state(u.id).sharedLinks += shared }
            Reply()
        }
        server.route("POST", "/referral-relationships") { r ->
            val u = server.accounts.user(r)
            val b = r.obj()
            val referrer = required(b.str("referral") ?: b.str("referrer"), "referral")
            val merchantId = required(b.str("merchantId") ?: b.str("mid"), "merchantId")
            val rel = relate(u, referrer, merchantId, b.str("storeId") ?: b.str("sid"), b.str("programId") ?: b.str("pid"))
            val m = cat.merchant(rel.merchantId)!!
            // the invitation sheet shows the merchant's name and logo
            Reply(json = linkedMapOf("isSuccessful" to true, "title" to m.str("name"), "message" to m.str("logoId"), "statusCode" to 200))
        }
    }

    // ---- cards and programs ----

    fun cardOf(userId: String, merchantId: String): Card = state(userId).cards.getOrPut(merchantId) {
        Card(merchantId, cardNumbers.incrementAndGet().toString())
    }

    private fun offer(r: Req): Pair<JsonObject, JsonObject> {
        val m = cat.merchant(r.param("merchantId")) ?: notFound("Merchant")
        val offer = m.getAsJsonObject("offer")?.takeIf { it.str("id") == r.param("offerId") } ?: notFound("Offer")
        return m to offer
    }

    private fun program(id: Long?): Pair<JsonObject, JsonObject>? = cat.merchants.flatMap { m ->
        m.get("programs").objects().map { m to it }
    }.firstOrNull { it.second.num("id")?.toLong() == id }

    private fun referrerPoints(merchantId: String) = cat.merchant(merchantId)?.num("referrerPoints")?.toInt() ?: 0

    /** Checks the offer's form against the posted values, then issues (or, for a check, shows) the card. */
    private fun activate(u: User, m: JsonObject, offer: JsonObject, body: JsonObject, save: Boolean): Map<String, Any?> {
        val values = LinkedHashMap<String, String>()
        for (f in offer.getAsJsonObject("form")?.get("fields").objects()) {
            val name = f.str("name")!!
            val v = required(body.str(name)?.trim(), f.str("title") ?: name)
            when (f.str("type")) {
                "EMAIL" -> if (!v.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiFailure(400, 2, "Validation error", "${f.str("title")} is not valid")
                "DIGIT" -> if (!v.matches(Regex("\\d+"))) throw ApiFailure(400, 2, "Validation error", "${f.str("title")} must be digits")
                "BDAY" -> if (parseDate(v) == null) throw ApiFailure(400, 2, "Validation error", "${f.str("title")} is not a date")
            }
            values[name] = v
        }
        val existing = state(u.id).cards[m.str("id")]
        if (existing?.activated == true) throw ApiFailure(409, 18, "Card already activated", "You already have the ${m.str("cardName")}")
        val card = if (save) cardOf(u.id, m.str("id")!!) else existing ?: Card(m.str("id")!!, "pending")
        if (save) {
            card.activated = true
            card.offerId = offer.str("id")
            card.fields.putAll(values)
            values["firstName"]?.let { if (u.firstName == null) u.firstName = it }
            values["email"]?.let { if (u.email == null) u.email = it }
            server.info("activated the ${m.str("cardName")} for ${u.phone}")
        }
        return discountCard(m, card)
    }

    private fun parseDate(v: String): LocalDate? = v.toLongOrNull()?.let { LocalDate.ofEpochDay(it / 86400000) }
        ?: listOf("dd.MM.yyyy", "yyyy-MM-dd", "dd/MM/yyyy").firstNotNullOfOrNull { p ->
            runCatching { LocalDate.parse(v, DateTimeFormatter.ofPattern(p)) }.getOrNull()
        }

    private fun discountCard(m: JsonObject, c: Card) = linkedMapOf(
        "id" to "${m.str("id")}-${c.number}", "merchantId" to m.str("id"), "name" to m.str("cardName"),
        "cardNumber" to c.number, "barcodeType" to "CODE_128", "barcodeNumber" to c.number,
        "imageFront" to m.str("logoId"), "defaultImageFront" to m.str("logoId"),
        "createdAt" to Payments.iso(java.util.Date(c.createdAt)), "pointsBalance" to c.balance,
        "pointsReceived" to c.received, "offerId" to c.offerId
    )

    private fun base(m: JsonObject): Int = m.get("programs").objects()
        .filter { it.str("ruleType") != "CBO" }.maxOfOrNull { it.num("loyalty")!!.toInt() } ?: 0

    fun merchantProgram(u: User, m: JsonObject): Map<String, Any?> {
        val c = state(u.id).cards[m.str("id")]
        val segIndex = SEGMENTS.keys.indexOf(c?.segment ?: "MASS")
        val next = SEGMENTS.entries.elementAtOrNull(segIndex + 1)
        val stores = cat.stores(m)
        return linkedMapOf(
            "logoHex" to m.str("color"), "merchantName" to m.str("name"), "merchantId" to m.str("id"),
            "segment" to (c?.segment ?: "MASS"), "balance" to (c?.balance ?: 0), "received" to (c?.received ?: 0),
            "offerFullDescription" to m.getAsJsonObject("offer")?.str("fullDescription"),
            "currentPct" to base(m) + segIndex, "nextPct" to base(m) + segIndex + if (next != null) 1 else 0,
            "storesCount" to stores.size, "activated" to (c?.activated == true),
            "unviewedLoyaltyProgramCount" to unviewed(u.id, m).size, "storeId" to stores.first().str("id"),
            "referralProgramsExist" to (referrerPoints(m.str("id")!!) > 0), "segmentConditionsEnabled" to true,
            "upgradeStats" to linkedMapOf("nextSegmentSum" to next?.value?.toLong(), "spentSum" to (c?.spentSum ?: 0.0),
                "nextSegmentCnt" to null, "spentCnt" to (c?.ordersCount ?: 0).toLong(),
                "upgradeText" to next?.let { "Spend ${it.value} to reach ${it.key}" }),
            "storiesStats" to server.stores.storiesStats(m, u),
            "bannerUrl" to m.str("logoId")
        )
    }

    fun unviewed(userId: String, m: JsonObject): List<Long> {
        val viewed = state(userId).viewedPrograms
        return m.get("programs").objects().map { it.num("id")!!.toLong() }.filter { it !in viewed }
    }

    private fun countBased(p: JsonObject, c: Card?) = if (p.str("ruleType") == "CBO") {
        linkedMapOf("current" to (c?.stamps ?: 0), "required" to p.num("requiredCount")!!.toInt(), "iconType" to (p.str("iconType") ?: "CUP"))
    } else null

    private fun icons(p: JsonObject) = p.get("productGroups").objects().map { it.str("icon") }.distinct()

    fun conditions(m: JsonObject, u: User?): List<Map<String, Any?>> {
        val c = u?.let { state(it.id).cards[m.str("id")] }
        val viewed = u?.let { state(it.id).viewedPrograms }.orEmpty()
        val promo = u?.let { state(it.id).promoCodes[m.str("id")] }
        return m.get("programs").objects().map { p ->
            val id = p.num("id")!!.toLong()
            linkedMapOf("id" to id, "product" to p.str("product"), "paymentCondition" to p.str("paymentCondition"),
                "schedule" to p.str("schedule"), "loyalty" to p.num("loyalty")!!.toInt(),
                "scheduleDays" to p.get("days"), "countBasedOffer" to countBased(p, c),
                "description" to p.str("description"), "fullDescription" to p.str("fullDescription"),
                "type" to p.str("type"), "newPromo" to (u != null && id !in viewed), *dates(p),
                "forLoyaltyCardHolders" to (m.getAsJsonObject("offer") != null),
                "loyaltyConditionType" to if (p.str("ruleType") == "CBO") "COMBO" else p.str("ruleType"),
                "currentSegment" to (c?.segment ?: "MASS"), "productCategoryIcons" to icons(p),
                "requiredCount" to (p.num("requiredCount")?.toInt() ?: 0), "purchasesCount" to (c?.stamps ?: 0),
                "fpLoyalty" to 0, "icon" to m.str("icon"),
                "promoCode" to promo?.takeIf { it.num("programId")?.toLong() == id }?.str("code"))
        }
    }

    private fun promoBanner(u: User, m: JsonObject, p: JsonObject, idx: Long): Map<String, Any?> {
        val c = state(u.id).cards[m.str("id")]
        val stores = cat.stores(m)
        return linkedMapOf(
            "bgImageId" to m.str("logoId"), "bodyText" to p.str("fullDescription"), "color" to m.str("color"),
            "countBasedOffer" to countBased(p, c),
            "counterText" to countBased(p, c)?.let { "${it["current"]}/${it["required"]}" },
            "footerText" to p.str("paymentCondition"), "headerText" to m.str("name"), "iconImageId" to m.str("logoId"),
            "product" to p.str("product"), "id" to p.num("id")!!.toLong(), "idx" to idx, "merchantId" to m.str("id"),
            "programId" to p.num("id")!!.toLong(), "schedule" to p.str("schedule"), "storeId" to stores.first().str("id"),
            "stores" to stores.map { linkedMapOf("id" to it.str("id"), "latitude" to it.num("latitude"), "longitude" to it.num("longitude")) },
            "type" to p.str("type"), "virtualForCbo" to false, "loyaltyPct" to p.num("loyalty")!!.toInt(),
            "daysOfWeek" to p.get("days"), *dates(p), "bannerType" to p.str("ruleType"), "currentSegment" to (c?.segment ?: "MASS"),
            "requiredCount" to (p.num("requiredCount")?.toInt() ?: 0), "purchasesCount" to (c?.stamps ?: 0),
            "fpLoyaltyPct" to 0, "icon" to m.str("icon"),
            "promoCode" to state(u.id).promoCodes[m.str("id")]?.takeIf { it.num("programId") == p.num("id") }?.str("code")
        )
    }

    /**
     * A program's hours and end date as the app reads them: clock times ("07:00") as milliseconds
     * into a UTC day, the end date ("2027-12-31") as the start of that UTC day.
     */
    private fun dates(p: JsonObject): Array<Pair<String, Long?>> {
        fun time(key: String) = p.str(key)?.let { java.time.LocalTime.parse(it).toSecondOfDay() * 1000L }
        return arrayOf("startsAt" to time("startsAt"), "finishesAt" to time("finishesAt"),
            "finishesOn" to p.str("finishesOn")?.let { LocalDate.parse(it).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() })
    }

    /** The promo code discount (percent) the user has for a merchant, 0 when none. */
    fun promoPct(userId: String, merchantId: String): Int =
        state(userId).promoCodes[merchantId]?.takeIf { it.str("type") == "DISCOUNT" }?.num("pct")?.toInt() ?: 0

    /**
     * A paid order: points by the merchant's programs, stamps for stamp cards, the sum spent and the
     * segment it reaches, and the referrer's reward on a referred user's first payment.
     * Returns the points earned.
     */
    fun award(u: User, merchantId: String, total: Double, productNames: List<String>): Int {
        val m = cat.merchant(merchantId) ?: return 0
        val c = cardOf(u.id, merchantId)
        var earned = 0
        synchronized(c) {
            for (p in m.get("programs").objects()) {
                when {
                    p.str("ruleType") == "CBO" -> {
                        val products = p.get("productGroups").objects().flatMap { g -> g.get("products").asJsonArray.map { it.asString } }
                        c.stamps += productNames.count { it in products }
                        val required = p.num("requiredCount")!!.toInt()
                        while (c.stamps >= required) {
                            c.stamps -= required
                            event(u.id, "CERTIFICATE_GRANTED", m.str("name")!!, "A free ${p.str("product")}",
                                "Your stamp card is full", mapOf("merchantName" to m.str("name"), "budget" to p.num("loyalty")))
                        }
                    }
                    p.str("type") == "CASHBACK" || p.str("type") == "POINTS" ->
                        earned += Math.floor(total * p.num("loyalty")!! / 100.0).toInt()
                }
            }
            c.balance += earned
            c.received += earned
            c.spentSum += total
            c.ordersCount++
            val before = c.segment
            c.segment = SEGMENTS.entries.last { c.spentSum >= it.value }.key
            if (c.segment != before) {
                event(u.id, "CUSTOMER_SEGMENT_UPGRADE", m.str("name")!!, "New level: ${c.segment}", "Your cashback grows",
                    mapOf("merchantName" to m.str("name"), "customerSegment" to c.segment,
                        "percentFrom" to (base(m) + SEGMENTS.keys.indexOf(before)).toDouble(),
                        "percentTo" to (base(m) + SEGMENTS.keys.indexOf(c.segment)).toDouble()))
            }
        }
        relations.filter { it.refereeId == u.id && it.merchantId == merchantId && !it.rewarded }.forEach { rel ->
            rel.rewarded = true
            val points = referrerPoints(merchantId)
            val rc = cardOf(rel.referrerId, merchantId)
            synchronized(rc) { rc.balance += points; rc.received += points }
            event(rel.referrerId, "AWARD", m.str("name")!!, "+$points points", "Your friend made a first order",
                mapOf("merchantName" to m.str("name"), "points" to points))
        }
        return earned
    }

    /** Spends points from the card (as many as it holds, up to the asked amount); returns the points spent. */
    fun withdraw(userId: String, merchantId: String, points: Int): Int {
        val c = state(userId).cards[merchantId] ?: return 0
        synchronized(c) {
            val spent = points.coerceIn(0, c.balance)
            c.balance -= spent
            return spent
        }
    }

    fun balance(userId: String, merchantId: String): Int = state(userId).cards[merchantId]?.balance ?: 0

    private fun event(userId: String, type: String, header: String, main: String, text: String, ext: Map<String, Any?>) {
        state(userId).events.add(EventRec(UUID.randomUUID().toString(), type, header, main, text, ext))
    }

    private fun relate(u: User, referrer: String, merchantId: String, storeId: String?, programId: String?): Relation {
        cat.merchant(merchantId) ?: notFound("Merchant")
        if (referrer == u.id) throw ApiFailure(400, 19, "Invalid invite", "You cannot invite yourself")
        if (states[referrer] == null && server.accounts.userById(referrer) == null) notFound("Referrer")
        if (relations.any { it.refereeId == u.id && it.merchantId == merchantId }) {
            throw ApiFailure(409, 17, "Already invited", "You have already accepted an invite to this merchant")
        }
        if (server.preOrders.merchantsWithOrders(u.id).contains(merchantId)) {
            throw ApiFailure(409, 17, "Already a customer", "Invites are for new customers only")
        }
        val rel = Relation(UUID.randomUUID().toString(), referrer, u.id, merchantId, storeId, programId)
        relations.add(rel)
        return rel
    }

    companion object {
        /** Segments and the sum spent with a merchant that reaches each. */
        val SEGMENTS = linkedMapOf("MASS" to 0, "MASS_AFFLUENT" to 1000, "AFFLUENT" to 3000, "PLATINUM" to 10000, "DIAMOND" to 30000)
    }
}
