/*
 * Backend stand-in, pre-orders and payments of orders: carts whose totals it computes from the lines
 * posted, orders made from them (pickup or delivery) and QR orders opened by a store's till, their
 * payment (card, card cryptogram, SBP, cash), points and promo discounts, statuses moving on with
 * time, ratings, delivery addresses and their availability, pickup times and the active order list.
 */
package backend

import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt

class PreOrders(private val server: BackendServer) {
    class Line(val id: Long, val productId: Long, val sizeId: Long?, val modifierIds: List<Long>) {
        @Volatile var quantity = 0
    }

    class Cart(val id: Long, val userId: String, val merchantId: String, val storeId: String, val orderType: String,
               val addressId: Long?, val deliveryZone: String?) {
        val lines = CopyOnWriteArrayList<Line>()
    }

    class Order(val id: String, val number: Long, val userId: String?, val merchantId: String, val storeId: String,
                val type: String, val lines: List<Map<String, Any?>>, val totalOriginal: Double) {
        val createdAt: Long = System.currentTimeMillis()
        @Volatile var userIdBound: String? = userId
        @Volatile var sessionCode: String? = null
        @Volatile var status = "CREATED"
        @Volatile var paidAt = 0L
        @Volatile var paid = 0.0
        @Volatile var withdrawPoints = 0
        @Volatile var earnedPoints = 0
        @Volatile var discount = 0.0
        @Volatile var deliveryPrice = 0.0
        @Volatile var pickupTime: String? = null
        @Volatile var comment: String? = null
        @Volatile var address: String? = null
        @Volatile var fastPickup = false
        @Volatile var hidden = false
        @Volatile var viewed = false
        @Volatile var rating: Int? = null
        @Volatile var fixedStatus: String? = null
        @Volatile var loyaltyCalculated = false
        @Volatile var vending = false
    }

    private val ids = AtomicLong(1000)
    private val carts = ConcurrentHashMap<Long, Cart>()
    val orders = ConcurrentHashMap<String, Order>()
    private val addresses = ConcurrentHashMap<Long, Pair<String, JsonObject>>()   // id -> (user, address)
    private val preferredStores = ConcurrentHashMap<String, MutableMap<String, String>>()
    private val cat get() = server.catalogue

    fun forget(userId: String) {
        carts.values.removeIf { it.userId == userId }
        orders.values.removeIf { it.userIdBound == userId }
        addresses.values.removeIf { it.first == userId }
        preferredStores.remove(userId)
    }

    fun merchantsWithOrders(userId: String): List<String> =
        orders.values.filter { it.userIdBound == userId && it.paidAt > 0 }.map { it.merchantId }.distinct()

    fun hasOrdersAt(userId: String, merchantId: String, storeId: String?) =
        orders.values.any { it.userIdBound == userId && it.merchantId == merchantId && it.storeId == storeId && it.paidAt > 0 }

    fun paidCount(userId: String, merchantId: String, storeId: String?) =
        orders.values.count { it.userIdBound == userId && it.merchantId == merchantId && it.storeId == storeId && it.paidAt > 0 }

    fun paidOrders(userId: String): List<Order> = orders.values.filter { it.userIdBound == userId && it.paidAt > 0 }.sortedBy { it.paidAt }

    /**
     * A store's till opens an order to be paid by scanning its QR code: the session code it returns
     * is what the code carries. lines: product id to quantity from the store's menu. A vending
     * machine's order waits for the customer to choose goods once scanned.
     */
    @JvmOverloads
    fun openQrOrder(merchantId: String, storeId: String, lines: Map<Long, Int>, vending: Boolean = false): String {
        val m = cat.merchant(merchantId) ?: notFound("Merchant")
        cat.store(merchantId, storeId) ?: notFound("Store")
        val purchases = lines.map { (pid, q) ->
            val p = server.stores.product(m, pid) ?: notFound("Product")
            val size = p.get("sizes").objects().first()
            purchase(UUID.randomUUID().toString(), pid, p.str("name"), size, emptyList(), q)
        }
        val order = Order(UUID.randomUUID().toString(), ids.incrementAndGet(), null, merchantId, storeId, "QR",
            purchases, purchases.sumOf { (it["amount"] as Double) })
        order.sessionCode = String.format("%08d", (Math.random() * 1e8).toLong())
        order.vending = vending
        order.status = "OPEN"
        orders[order.id] = order
        server.info("till opened order ${order.id} with session code ${order.sessionCode}")
        return order.sessionCode!!
    }

    /**
     * The till takes the payment of a scanned order itself (cash or its own terminal): the customer
     * bound to it earns the points and the order closes with nothing paid through the app.
     */
    fun payAtTill(sessionCode: String) {
        val o = orders.values.firstOrNull { it.sessionCode == sessionCode } ?: notFound("Order")
        synchronized(o) {
            val u = server.accounts.userById(o.userIdBound ?: notFound("Customer")) ?: notFound("Customer")
            val names = o.lines.flatMap { l -> List((l["quantity"] as Double).toInt()) { l["name"] as String } }
            o.earnedPoints = server.loyalty.award(u, o.merchantId, due(o), names)
            o.fixedStatus = "CLOSED"
        }
    }

    /** A store moves an order on (for a test): CREATED, PAID, ACCEPTED ... CLOSED, CANCELLED. */
    fun setStatus(orderId: String, status: String) {
        (orders[orderId] ?: notFound("Order")).fixedStatus = status
    }

    init {
        // ---- carts ----
        server.route("POST", "/dt-carts") { r ->
            val u = server.accounts.user(r)
            val b = r.obj()
            val merchantId = required(b.str("merchantId"), "merchantId")
            val storeId = required(b.str("storeId"), "storeId")
            val type = required(b.str("orderType"), "orderType")
            val (m, _) = cat.store(merchantId, storeId) ?: notFound("Store")
            if (!server.stores.types(m).contains(type)) throw ApiFailure(400, 16, "Unavailable", "${m.str("name")} takes no $type orders")
            val addressId = b.num("deliveryAddressId")?.toLong()
            if (type == "DELIVERY") {
                val a = addresses[addressId ?: -1]?.takeIf { it.first == u.id } ?: throw ApiFailure(400, 2, "Validation error", "deliveryAddressId must not be empty")
                if (!deliverable(m, a.second)) throw ApiFailure(400, 25, "Not deliverable", "${m.str("name")} does not deliver to this address")
            }
            // one open cart per user and store: a new one replaces it
            carts.values.removeIf { it.userId == u.id && it.merchantId == merchantId }
            val cart = Cart(ids.incrementAndGet(), u.id, merchantId, storeId, type, addressId, b.str("deliveryZone"))
            carts[cart.id] = cart
            Reply(json = cartJson(cart, "conditions"))
        }
        server.route("GET", "/dt-carts/{id}") { r -> Reply(json = cartJson(cartOf(r), "conditions")) }
        server.route("DELETE", "/dt-carts/{id}") { r -> carts.remove(cartOf(r).id); Reply() }
        server.route("POST", "/dt-carts/{id}/products") { r ->
            val cart = cartOf(r)
            val m = cat.merchant(cart.merchantId)!!
            val products = r.obj().get("products").objects()
            if (products.isEmpty()) throw ApiFailure(400, 2, "Validation error", "products must not be empty")
            synchronized(cart) {
                for (p in products) {
                    val productId = p.num("productId")?.toLong() ?: throw ApiFailure(400, 2, "Validation error", "productId must not be empty")
                    val product = server.stores.product(m, productId) ?: notFound("Product")
                    val sizes = product.get("sizes").objects()
                    val sizeId = p.num("sizeId")?.toLong() ?: if (sizes.size == 1) sizes[0].num("id")!!.toLong() else
                        throw ApiFailure(400, 2, "Validation error", "sizeId must not be empty")
                    if (sizes.none { it.num("id")!!.toLong() == sizeId }) notFound("Product size")
                    val modifierIds = p.get("modifierIds")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }?.sorted().orEmpty()
                    checkModifiers(product, modifierIds)
                    val quantity = p.num("quantity")?.toInt() ?: 0
                    var line = cart.lines.firstOrNull { it.productId == productId && it.sizeId == sizeId && it.modifierIds == modifierIds }
                    // a positive quantity is the line's new quantity; a negative one takes that many off
                    val newQuantity = if (quantity < 0) (line?.quantity ?: 0) + quantity else quantity
                    val limit = product.num("quantityLimit")?.toInt()
                    if (limit != null && newQuantity > limit) throw ApiFailure(400, 26, "Quantity limit", "At most $limit of ${product.str("name")}")
                    if (newQuantity <= 0) {
                        line?.let { cart.lines.remove(it) }
                    } else {
                        if (line == null) {
                            line = Line(ids.incrementAndGet(), productId, sizeId, modifierIds)
                            cart.lines.add(line)
                        }
                        line.quantity = newQuantity
                    }
                }
            }
            Reply(json = cartJson(cart, "cartConditions").also { it.remove("id") })
        }
        // ---- pre-orders ----
        server.route("POST", "/delivery/orders") { r -> Reply(json = createOrder(server.accounts.user(r), r.obj())) }
        server.route("GET", "/dt-orders/active") { r ->
            val u = server.accounts.user(r)
            Reply(json = orders.values.filter { it.userIdBound == u.id && it.type != "QR" && !it.hidden }
                .sortedByDescending { it.createdAt }.map { activeJson(it) })
        }
        server.route("GET", "/dt-orders/{id}") { r ->
            val o = orderOf(r)
            Reply(json = orderJson(o) + mapOf("fulfillmentInfo" to fulfillment(o)))
        }
        server.route("POST", "/dt-orders/active/{id}/actions/hide") { r ->
            val o = orderOf(r)
            if (status(o) != "CLOSED" && status(o) != "CANCELLED") throw ApiFailure(400, 24, "Order in progress", "Only finished orders can be removed")
            o.hidden = true
            Reply()
        }
        server.route("PUT", "/delivery/orders/{orderId}/mark-as-viewed") { r ->
            val u = server.accounts.user(r)
            val o = orders[r.param("orderId")]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
            o.viewed = true
            Reply(json = emptyMap<String, Any>())
        }
        server.route("POST", "/dt-orders/{id}/validate") { r ->
            val o = orderOf(r)
            val s = cat.store(o.merchantId, o.storeId)!!.second
            val at = o.pickupTime?.let { runCatching { LocalDateTime.parse(it, STAMP) }.getOrNull() } ?: LocalDateTime.now()
            val error = when {
                !server.stores.isOpen(s, LocalDateTime.now()) && !server.stores.isOpen(s, at) -> "0"
                o.pickupTime != null && at.isBefore(LocalDateTime.now().minusMinutes(1)) -> "2"
                else -> null
            }
            Reply(json = linkedMapOf("eligible" to (error == null), "validationError" to error))
        }
        server.route("PATCH", "/dt-orders/{id}/pickup-time") { r ->
            val o = orderOf(r)
            val time = required(r.obj().str("newPickupTime"), "newPickupTime")
            val at = parseTime(time) ?: throw ApiFailure(400, 2, "Validation error", "newPickupTime is not a time")
            val (m, s) = cat.store(o.merchantId, o.storeId)!!
            if (!server.stores.isOpen(s, at)) throw ApiFailure(400, 21, "Store closed", "The store is closed at $time")
            o.pickupTime = at.format(STAMP)
            Reply(json = linkedMapOf("pickupStartTime" to o.pickupTime,
                "pickupEndTime" to at.plusMinutes((m.num("storageTime") ?: 30.0).toLong()).format(STAMP)))
        }
        server.route("GET", "/orders/{orderId}/current-state") { r ->
            val u = server.accounts.user(r)
            val o = orders[r.param("orderId")]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
            Reply(json = linkedMapOf("orderId" to o.id, "orderStatus" to orderState(o), "total" to due(o), "totalOriginal" to o.totalOriginal,
                "withdrawPoints" to o.withdrawPoints, "paid" to o.paid, "pointCalcResult" to pointCalc(o),
                "loyaltyCalcStats" to loyaltyStats(o)))
        }
        server.route("DELETE", "/preferred-pickup-location") { r ->
            val u = server.accounts.user(r)
            val merchantId = required(r.obj().str("merchantId"), "merchantId")
            preferredStores[u.id]?.remove(merchantId) ?: notFound("Preferred pickup location")
            Reply()
        }
        // ---- QR orders ----
        server.route("POST", "/qr-code-orders") { r ->
            val u = server.accounts.user(r)
            val code = required(r.obj().str("sessionCode"), "sessionCode")
            val o = orders.values.firstOrNull { it.sessionCode == code && it.type == "QR" } ?: notFound("Order")
            synchronized(o) {
                if (o.userIdBound != null && o.userIdBound != u.id) throw ApiFailure(409, 27, "Order taken", "The order is paid by another customer")
                o.userIdBound = u.id
            }
            // a vending machine's order waits on its terminal (206) until it is closed or cancelled
            Reply(status = if (o.vending && orderState(o) != "CLOSED") 206 else 200, json = orderJson(o))
        }
        server.route("POST", "/qr-code-orders/points-recalculate") { r ->
            val u = server.accounts.user(r)
            val b = r.obj()
            val code = required(b.str("sessionCode"), "sessionCode")
            val o = orders.values.firstOrNull { it.sessionCode == code && it.userIdBound == u.id } ?: notFound("Order")
            // a promo code activated since the order was made counts from the next recalculation
            if (o.paidAt == 0L) o.discount = (o.totalOriginal * server.loyalty.promoPct(u.id, o.merchantId) / 100.0).roundToInt().toDouble()
            setPoints(o, b.num("points")?.toInt() ?: 0)
            Reply(json = linkedMapOf("id" to o.id, "total" to due(o), "fiscalCheckBeforePayment" to false,
                "fiscalCheckHasBeenPrinted" to false, "pointCalcResult" to pointCalc(o), "withdrawPoints" to o.withdrawPoints,
                "loyaltyCalcStats" to loyaltyStats(o)))
        }
        server.route("GET", "/orders/{id}") { r ->
            val u = server.accounts.user(r)
            val o = orders[r.param("id")]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
            // the loyalty of a scanned order is worked out by the time the app asks again
            o.loyaltyCalculated = true
            Reply(json = orderJson(o))
        }
        server.route("GET", "/orders/{id}/actions/bind") { r ->
            val u = server.accounts.user(r)
            val o = orders[r.param("id")]?.takeIf { it.type == "QR" } ?: notFound("Order")
            synchronized(o) {
                if (o.userIdBound != null && o.userIdBound != u.id) throw ApiFailure(409, 27, "Order taken", "The order is bound to another customer")
                o.userIdBound = u.id
            }
            Reply()
        }
        server.route("POST", "/vending/actions") { r ->
            val u = server.accounts.user(r)
            val b = r.obj()
            val identity = required(b.str("identity"), "identity")
            if (b.str("actionType") != "TELEMETRON_STOP") throw ApiFailure(400, 2, "Validation error", "unknown actionType")
            val o = orders.values.firstOrNull { (it.id == identity || it.sessionCode == identity) && it.userIdBound == u.id } ?: notFound("Order")
            if (o.paidAt == 0L) o.fixedStatus = "CANCELLED"
            Reply()
        }
        // ---- payment ----
        server.route("POST", "/orders/{id}/payments") { r ->
            val u = server.accounts.user(r)
            val o = payable(u, r.param("id"))
            val b = r.obj()
            val viaSbp = b.bool("viaSbp") == true
            val viaAlt = b.bool("viaAlt") == true
            val cardId = b.str("paymentCardId")
            val card = if (viaSbp || viaAlt) null else server.payments.card(u.id, required(cardId, "paymentCardId")) ?: notFound("Payment card")
            Reply(json = mapOf("deferredId" to startPayment(u, o, if (viaSbp) "SBP" else if (viaAlt) "CASH" else card!!.id)))
        }
        server.route("POST", "/orders/{id}/cryptogram-payments") { r ->
            val u = server.accounts.user(r)
            val o = payable(u, r.param("id"))
            val cryptogram = required(r.obj().str("cardCryptogramPacket"), "cardCryptogramPacket")
            Payments.cardProblem(cryptogram)?.let { throw ApiFailure(400, 28, "Payment declined", it) }
            Reply(json = mapOf("deferredId" to startPayment(u, o, Payments.mask(Payments.panOf(cryptogram)!!))))
        }
        server.route("POST", "/orders/{id}/ratings") { r ->
            val u = server.accounts.user(r)
            val o = orders[r.param("id")]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
            val rating = r.obj().num("rating")?.toInt() ?: 0
            if (rating !in 1..5) throw ApiFailure(400, 2, "Validation error", "rating must be 1 to 5")
            if (o.paidAt == 0L) throw ApiFailure(400, 29, "Not paid", "Only paid orders can be rated")
            o.rating = rating
            Reply()
        }
        // ---- addresses ----
        server.route("GET", "/delivery-addresses") { r ->
            val u = server.accounts.user(r)
            val m = cat.merchant(r.q("merchantId") ?: "")
            Reply(json = addresses.entries.filter { it.value.first == u.id }.sortedBy { it.key }
                .map { it.value.second }.filter { m == null || it.str("merchantId") == null || it.str("merchantId") == m.str("id") })
        }
        server.route("POST", "/delivery-addresses") { r ->
            val u = server.accounts.user(r)
            val a = address(r.obj(), ids.incrementAndGet())
            addresses[a.num("id")!!.toLong()] = u.id to a
            Reply(json = hint(a))
        }
        server.route("PUT", "/delivery-addresses/{addressId}") { r ->
            val u = server.accounts.user(r)
            val id = r.param("addressId").toLongOrNull() ?: -1
            addresses[id]?.takeIf { it.first == u.id } ?: notFound("Address")
            val a = address(r.obj(), id)
            addresses[id] = u.id to a
            Reply(json = hint(a))
        }
        server.route("DELETE", "/delivery-addresses/{addressId}") { r ->
            val u = server.accounts.user(r)
            val id = r.param("addressId").toLongOrNull() ?: -1
            addresses[id]?.takeIf { it.first == u.id } ?: notFound("Address")
            addresses.remove(id)
            Reply()
        }
        server.route("GET", "/delivery-address-suggestions") { r ->
            server.accounts.user(r)
            val m = cat.merchant(required(r.q("merchantId"), "merchantId")) ?: notFound("Merchant")
            val words = required(r.q("query"), "query").lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            Reply(json = linkedMapOf("hints" to cat.array("addressSuggestions").filter { s ->
                val text = "${s.str("city")} ${s.str("street")} ${s.str("houseNumber")}".lowercase()
                words.all { text.contains(it) }
            }.map { s ->
                val a = JsonObject().apply {
                    addProperty("country", "Russia")
                    addProperty("city", s.str("city")); addProperty("street", s.str("street"))
                    addProperty("houseNumber", s.str("houseNumber"))
                    add("coordinatePoints", JsonObject().apply { addProperty("latitude", s.num("latitude")); addProperty("longitude", s.num("longitude")) })
                }
                a.addProperty("availableForDelivery", deliverable(m, a))
                a
            }))
        }
        server.route("GET", "/delivery-addresses/{addressId}/delivery-availability") { r ->
            val u = server.accounts.user(r)
            val a = addresses[r.param("addressId").toLongOrNull() ?: -1]?.takeIf { it.first == u.id }?.second ?: notFound("Address")
            val merchantId = required(r.q("merchantId"), "merchantId")
            // Without a store (the delivery merchant list sends none) the merchant's store nearest to the address answers.
            val p = a.getAsJsonObject("coordinatePoints")
            val storeId = r.q("storeId")?.takeIf { it.isNotBlank() } ?: cat.merchant(merchantId)?.let { m ->
                cat.stores(m).minByOrNull { if (p == null) 0 else server.stores.distance(it, p.num("latitude")!!, p.num("longitude")!!) }
            }?.str("id")
            val (m, s) = cat.store(merchantId, required(storeId, "storeId")) ?: notFound("Store")
            Reply(json = linkedMapOf("isDeliveryAvailable" to deliverable(m, a), "merchantId" to m.str("id"),
                "storeId" to s.str("id"), "deliveryZone" to if (deliverable(m, a)) "zone-${s.str("id")}" else null))
        }
    }

    // ---- carts ----

    private fun cartOf(r: Req): Cart {
        val u = server.accounts.user(r)
        return carts[r.param("id").toLongOrNull() ?: -1]?.takeIf { it.userId == u.id } ?: notFound("Cart")
    }

    private fun checkModifiers(product: JsonObject, modifierIds: List<Long>) {
        val groups = product.get("modifierGroups").objects()
        val known = groups.flatMap { g -> g.get("modifiers").objects().map { it.num("id")!!.toLong() } }
        modifierIds.firstOrNull { it !in known }?.let { notFound("Modifier $it") }
        for (g in groups) {
            val chosen = g.get("modifiers").objects().count { it.num("id")!!.toLong() in modifierIds }
            if (g.bool("required") == true && chosen == 0) throw ApiFailure(400, 2, "Validation error", "${g.str("name")} must be chosen")
            if (g.bool("multiselect") != true && chosen > 1) throw ApiFailure(400, 2, "Validation error", "Only one ${g.str("name")} can be chosen")
        }
    }

    private fun unitPrice(product: JsonObject, size: JsonObject, modifierIds: List<Long>): Double =
        size.num("price")!! + product.get("modifierGroups").objects()
            .flatMap { it.get("modifiers").objects() }.filter { it.num("id")!!.toLong() in modifierIds }.sumOf { it.num("price")!! }

    private fun lineJson(m: JsonObject, l: Line): Map<String, Any?> {
        val p = server.stores.product(m, l.productId)!!
        val size = p.get("sizes").objects().first { it.num("id")!!.toLong() == l.sizeId }
        val mods = p.get("modifierGroups").objects().flatMap { it.get("modifiers").objects() }.filter { it.num("id")!!.toLong() in l.modifierIds }
        return linkedMapOf("id" to l.id, "productName" to p.str("name"), "productId" to l.productId,
            "productSizeId" to l.sizeId, "productSizeName" to size.str("name"), "quantity" to l.quantity,
            "price" to unitPrice(p, size, l.modifierIds), "imageUrl" to null,
            "modifiers" to mods.map { linkedMapOf("modifierId" to it.num("id")!!.toLong(), "modifierName" to it.str("name")) })
    }

    private fun cartTotal(cart: Cart): Double {
        val m = cat.merchant(cart.merchantId)!!
        return cart.lines.sumOf { l ->
            val p = server.stores.product(m, l.productId)!!
            unitPrice(p, p.get("sizes").objects().first { it.num("id")!!.toLong() == l.sizeId }, l.modifierIds) * l.quantity
        }
    }

    /** Delivery fee: falls from the maximum to the minimum fee as the cart grows, free from the threshold. */
    private fun deliveryPrice(m: JsonObject, total: Double): Double {
        val c = m.getAsJsonObject("deliveryConstraints") ?: return 0.0
        val free = c.num("freeDeliveryFrom") ?: return 0.0
        if (total >= free) return 0.0
        val max = c.num("maximumDeliveryPrice") ?: 0.0
        val min = c.num("minimumDeliveryPrice") ?: max
        return (max - (max - min) * total / free).roundToInt().toDouble()
    }

    private fun cartJson(cart: Cart, conditionsKey: String): LinkedHashMap<String, Any?> {
        val (m, s) = cat.store(cart.merchantId, cart.storeId)!!
        val total = cartTotal(cart)
        val (state, schedule) = server.stores.workState(s)
        return linkedMapOf("id" to cart.id, "items" to cart.lines.map { lineJson(m, it) },
            conditionsKey to linkedMapOf("totalQuantity" to cart.lines.sumOf { it.quantity }, "totalPrice" to total,
                "storeState" to state, "storeSchedule" to schedule,
                "deliveryConstraints" to if (cart.orderType == "DELIVERY") m.getAsJsonObject("deliveryConstraints") else null,
                "deliveryPrice" to if (cart.orderType == "DELIVERY") deliveryPrice(m, total) else 0.0))
    }

    // ---- orders ----

    private fun purchase(id: String, productId: Long, name: String?, size: JsonObject, modifiers: List<JsonObject>, quantity: Int): Map<String, Any?> {
        val price = size.num("price")!! + modifiers.sumOf { it.num("price")!! }
        return linkedMapOf("id" to id, "productId" to productId.toString(), "name" to name, "quantity" to quantity.toDouble(),
            "price" to price, "amount" to price * quantity, "productSizeName" to size.str("name"),
            "productSizeId" to size.num("id")!!.toLong(), "unit" to "pcs",
            "modifiers" to modifiers.map { linkedMapOf("id" to it.num("id")!!.toLong(), "name" to it.str("name"), "price" to it.num("price")) },
            "imageID" to null, "discount" to 0.0, "isAvailable" to true, "isCutlery" to false)
    }

    private fun createOrder(u: User, b: JsonObject): Map<String, Any?> {
        val own = carts.values.filter { it.userId == u.id }
        val asked = listOf("cartId", "basketId", "merchantId").firstNotNullOfOrNull { b.num(it)?.toLong() ?: b.str(it)?.toLongOrNull() }
        val cart = own.firstOrNull { it.id == asked } ?: own.maxByOrNull { it.id } ?: notFound("Cart")
        val (m, s) = cat.store(cart.merchantId, cart.storeId)!!
        if (cart.lines.isEmpty()) throw ApiFailure(400, 20, "Empty cart", "The cart is empty")
        val total = cartTotal(cart)
        val min = m.getAsJsonObject("deliveryConstraints")?.num("minimumOrderPrice") ?: 0.0
        if (cart.orderType == "DELIVERY" && total < min) throw ApiFailure(400, 23, "Order too small", "The minimum order is ${min.toInt()}")
        val fast = b.bool("fastPickup") == true
        val timeText = listOf("pickupTime", "scheduledDateTime", "startTime").firstNotNullOfOrNull { b.str(it)?.takeIf { t -> t.isNotEmpty() } }
        val at = if (fast || timeText == null) LocalDateTime.now().plusMinutes((m.num("avgCookingTime") ?: 15.0).toLong())
                 else parseTime(timeText) ?: throw ApiFailure(400, 2, "Validation error", "the pickup time is not a time")
        if (!server.stores.isOpen(s, at)) throw ApiFailure(400, 21, "Store closed", "The store is closed at ${at.format(HM)}")
        val lines = cart.lines.map { l ->
            val p = server.stores.product(m, l.productId)!!
            val size = p.get("sizes").objects().first { it.num("id")!!.toLong() == l.sizeId }
            val mods = p.get("modifierGroups").objects().flatMap { it.get("modifiers").objects() }.filter { it.num("id")!!.toLong() in l.modifierIds }
            purchase(l.id.toString(), l.productId, p.str("name"), size, mods, l.quantity)
        }
        val o = Order(UUID.randomUUID().toString(), ids.incrementAndGet(), u.id, m.str("id")!!, s.str("id")!!, cart.orderType, lines, total)
        o.userIdBound = u.id
        // the code the check recalculates the order by, as for a scanned order
        o.sessionCode = String.format("%08d", (Math.random() * 1e8).toLong())
        o.fastPickup = fast
        o.pickupTime = at.format(STAMP)
        o.comment = b.str("comment")
        if (cart.orderType == "DELIVERY") {
            o.deliveryPrice = deliveryPrice(m, total)
            o.address = addresses[cart.addressId ?: -1]?.second?.let { display(it) }
        } else {
            preferredStores.getOrPut(u.id) { ConcurrentHashMap() }[m.str("id")!!] = s.str("id")!!
        }
        o.discount = (total * server.loyalty.promoPct(u.id, m.str("id")!!) / 100.0).roundToInt().toDouble()
        orders[o.id] = o
        carts.remove(cart.id)
        server.info("order ${o.number} (${o.type}) at ${s.str("name")} for ${u.phone}: ${due(o)}")
        return orderJson(o)
    }

    private fun orderOf(r: Req): Order {
        val u = server.accounts.user(r)
        return orders[r.param("id")]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
    }

    private fun payable(u: User, id: String): Order {
        val o = orders[id]?.takeIf { it.userIdBound == u.id } ?: notFound("Order")
        if (o.paidAt > 0) throw ApiFailure(409, 30, "Already paid", "The order is already paid")
        if (status(o) == "CANCELLED") throw ApiFailure(400, 31, "Cancelled", "The order is cancelled")
        return o
    }

    private fun setPoints(o: Order, points: Int) {
        val max = minOf(server.loyalty.balance(o.userIdBound!!, o.merchantId), (o.totalOriginal - o.discount).toInt() / 2)
        o.withdrawPoints = points.coerceIn(0, maxOf(max, 0))
    }

    /** What is left to pay: the lines, less promo discount and points, plus delivery. */
    fun due(o: Order): Double = o.totalOriginal - o.discount - o.withdrawPoints + o.deliveryPrice

    private fun startPayment(u: User, o: Order, method: String): String {
        val id = UUID.randomUUID().toString()
        val pending = if (method == "SBP") mapOf("sbpLink" to "https://qr.nspk.ru/pay/${o.id}") else emptyMap()
        server.payments.deferred[id] = Payments.Deferred(id, u.id, pending) {
            synchronized(o) {
                if (o.paidAt > 0) return@Deferred
                o.withdrawPoints = server.loyalty.withdraw(u.id, o.merchantId, o.withdrawPoints)
                o.paid = due(o)
                o.paidAt = System.currentTimeMillis()
                o.status = if (o.type == "QR") "CLOSED" else "PAID"
                val names = o.lines.flatMap { l -> List((l["quantity"] as Double).toInt()) { l["name"] as String } }
                o.earnedPoints = server.loyalty.award(u, o.merchantId, o.paid, names)
                server.info("order ${o.number} paid ${o.paid} by $method, ${o.earnedPoints} points earned")
            }
        }
        return id
    }

    /** The order's status now: fixed by the store, or moving on with the time since payment. */
    fun status(o: Order): String {
        o.fixedStatus?.let { return it }
        if (o.type == "QR") return when {
            o.paidAt > 0 -> "CLOSED"
            o.userIdBound != null && !o.loyaltyCalculated -> "LOYALTY_CALCULATION"
            else -> "OPEN"
        }
        if (o.paidAt == 0L) return "CREATED"
        val m = cat.merchant(o.merchantId)!!
        val minutes = (System.currentTimeMillis() - o.paidAt) / 60000
        val cooking = (m.num("avgCookingTime") ?: 15.0).toLong()
        val storage = (m.num("storageTime") ?: 30.0).toLong()
        return when {
            minutes < 1 -> "PAID"
            minutes < 2 -> "ACCEPTED"
            minutes < cooking -> "PREPARING"
            o.type == "DELIVERY" && minutes < cooking + 30 -> "ON_WAY"
            o.type == "DELIVERY" && minutes < cooking + storage + 30 -> "DELIVERED"
            o.type == "PICKUP" && minutes < cooking + storage -> "READY"
            else -> "CLOSED"
        }
    }

    /** OPEN, CLOSED or LOYALTY_CALCULATION, as the app's order screens read it. */
    private fun orderState(o: Order): String {
        val st = status(o)
        return if (st == "CLOSED" || st == "CANCELLED") "CLOSED" else if (o.type == "QR") st else "OPEN"
    }

    private fun pointCalc(o: Order): Map<String, Any?> {
        val balance = o.userIdBound?.let { server.loyalty.balance(it, o.merchantId) } ?: 0
        val available = minOf(balance, (o.totalOriginal - o.discount).toInt() / 2)
        return linkedMapOf("total" to balance, "availablePoints" to available, "pointsAsDiscount" to o.withdrawPoints.toDouble(),
            "limitedByMinimumOrderPrice" to (available < balance), "pointRate" to 1.0, "points" to o.earnedPoints)
    }

    private fun loyaltyStats(o: Order) = linkedMapOf("collectedTotal" to o.earnedPoints, "awardsTotal" to o.earnedPoints,
        "favoriteDiscount" to o.discount, "discount" to o.discount, "promoCodeDiscounts" to emptyList<Any>(), "certificate" to 0.0)

    private fun orderJson(o: Order): Map<String, Any?> {
        val (m, s) = cat.store(o.merchantId, o.storeId)!!
        val st = status(o)
        return linkedMapOf(
            "sessionCode" to o.sessionCode, "id" to o.id, "customerId" to o.userIdBound, "merchantId" to o.merchantId,
            "merchantProfileImageId" to m.str("logoId"), "merchantCategory" to m.str("category"),
            "merchantOrderNumber" to o.number.toString(), "merchantOrderId" to o.id, "merchantStore" to s.str("id"),
            "saleDate" to o.createdAt, "total" to due(o), "totalOriginal" to o.totalOriginal,
            "pointCalcResult" to pointCalc(o), "purchases" to o.lines, "deliveryPurchases" to o.lines,
            "orderStatus" to orderState(o),
            "orderNumber" to o.number.toString(), "merchantName" to m.str("name"),
            "cashbackCalcResult" to linkedMapOf("total" to o.earnedPoints.toDouble(), "lines" to emptyList<Any>()),
            "discount" to linkedMapOf("discount" to o.discount, "lines" to emptyList<Any>()),
            "emailRequired" to false, "withdrawPoints" to o.withdrawPoints, "paid" to o.paid,
            "sbpAvailable" to true, "lcActivationRequired" to false, "altPaymentAvailable" to (o.type != "DELIVERY"),
            "loyaltyCalcStats" to loyaltyStats(o), "code" to o.sessionCode,
            "externalLoyalty" to if (o.type != "QR") null else linkedMapOf("available" to true,
                "merchantPoints" to o.withdrawPoints.toDouble(), "points" to linkedMapOf("added" to o.earnedPoints,
                "removed" to o.withdrawPoints, "total" to (o.userIdBound?.let { server.loyalty.balance(it, o.merchantId) } ?: 0))),
            "deliveryInfo" to if (o.type == "QR") null else linkedMapOf("orderNumber" to o.number.toString(),
                "orderType" to o.type, "address" to (o.address ?: s.str("address")), "status" to st,
                "pickupStartTime" to o.pickupTime, "pickupEndTime" to pickupEnd(o, m), "deliveryPrice" to o.deliveryPrice,
                "viewed" to o.viewed, "comment" to o.comment, "interval" to 15,
                "minimumOrderPrice" to m.getAsJsonObject("deliveryConstraints")?.num("minimumOrderPrice")?.toInt(),
                "currency" to m.getAsJsonObject("menu").str("currency"), "fastPickup" to o.fastPickup),
            "fiscalCheckHasBeenPrinted" to (o.paidAt > 0), "fiscalCheckBeforePayment" to false,
            "classifier" to if (o.type != "QR") null else if (o.vending) "VENDING" else "REGULAR",
            "thirdPartyStatus" to if (!o.vending) null else when {
                orderState(o) == "CLOSED" -> "TELEMETRON_CLOSED"
                o.userIdBound != null -> "TELEMETRON_CHOOSE_GOODS"
                else -> "TELEMETRON_WAITING_START"
            },
            "rating" to o.rating
        )
    }

    private fun pickupEnd(o: Order, m: JsonObject): String? = o.pickupTime?.let {
        LocalDateTime.parse(it, STAMP).plusMinutes((m.num("storageTime") ?: 30.0).toLong()).format(STAMP)
    }

    private fun fulfillment(o: Order) = linkedMapOf("number" to o.number, "type" to o.type, "status" to status(o),
        "fulfillmentTime" to o.pickupTime, "storageTimeMinutes" to cat.merchant(o.merchantId)!!.num("storageTime")?.toInt(),
        "address" to (o.address ?: cat.store(o.merchantId, o.storeId)!!.second.str("address")),
        "deliveryPrice" to o.deliveryPrice, "comment" to o.comment)

    private fun activeJson(o: Order): Map<String, Any?> {
        val (m, s) = cat.store(o.merchantId, o.storeId)!!
        return linkedMapOf("id" to o.id, "number" to o.number, "merchantId" to o.merchantId, "storeId" to o.storeId,
            "cartId" to null, "type" to o.type, "currency" to m.getAsJsonObject("menu").str("currency"), "status" to status(o),
            "paid" to o.paid, "fulfillmentTime" to o.pickupTime, "storageTimeMinutes" to m.num("storageTime")?.toInt(),
            "brandName" to m.str("name"), "brandLogoId" to m.str("logoId"), "address" to (o.address ?: s.str("address")),
            "merchantPhone" to m.str("phone"))
    }

    // ---- addresses ----

    private fun address(b: JsonObject, id: Long): JsonObject {
        required(b.str("city"), "city")
        required(b.str("street"), "street")
        required(b.str("houseNumber"), "houseNumber")
        val a = b.deepCopy()
        a.addProperty("id", id)
        if (a.getAsJsonObject("coordinatePoints")?.num("latitude") == null) {
            // place it by the suggestion list when the app sends no coordinates
            cat.array("addressSuggestions").firstOrNull { s ->
                s.str("street").equals(b.str("street"), true) && s.str("houseNumber") == b.str("houseNumber")
            }?.let { s ->
                a.add("coordinatePoints", JsonObject().apply { addProperty("latitude", s.num("latitude")); addProperty("longitude", s.num("longitude")) })
            }
        }
        return a
    }

    private fun display(a: JsonObject) = listOfNotNull(a.str("city"), a.str("street"), a.str("houseNumber"),
        a.str("apartment")?.let { "apt. $it" }).joinToString(", ")

    /** Deliverable when some store of the merchant lies within its delivery radius of the address. */
    private fun deliverable(m: JsonObject, a: JsonObject): Boolean {
        val p = a.getAsJsonObject("coordinatePoints") ?: return false
        val lat = p.num("latitude") ?: return false
        val lon = p.num("longitude") ?: return false
        val radius = m.num("deliveryRadius") ?: return false
        return server.stores.types(m).contains("DELIVERY") && cat.stores(m).any { server.stores.distance(it, lat, lon) <= radius }
    }

    private fun hint(a: JsonObject, forMerchant: JsonObject? = cat.merchant(a.str("merchantId") ?: "")) =
        linkedMapOf("customerAddress" to a, "isAvailableForDelivery" to (forMerchant?.let { deliverable(it, a) }
            ?: cat.merchants.any { deliverable(it, a) }))

    companion object {
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val HM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        /** "2024-05-01T12:30:00", "2024-05-01 12:30" or "12:30" (today). */
        fun parseTime(text: String): LocalDateTime? {
            val t = text.trim()
            runCatching { return LocalDateTime.parse(t.take(19), STAMP) }
            runCatching { return LocalDateTime.parse(t.take(16), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")) }
            runCatching { return LocalDateTime.parse(t.take(16), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) }
            runCatching { return java.time.LocalDate.now().atTime(java.time.LocalTime.parse(t.take(5), HM)) }
            return null
        }
    }
}
