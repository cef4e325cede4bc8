/*
 * Backend stand-in, stores: merchant categories, stores near a point (distances computed from the
 * catalogue's coordinates), store cards, opening state from the catalogue's hours, stories, smart
 * banners, menus and products, pickup points and settings, pickup time slots, delivery merchants
 * and their restrictions.
 */
package backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

class Stores(private val server: BackendServer) {
    private val cat get() = server.catalogue

    /** Where distances are measured from when the app sends no location. */
    private val defaultLat = 55.7558
    private val defaultLon = 37.6173

    init {
        server.route("GET", "/merchant-categories") { r ->
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            val u = optionalUser(r)
            Reply(json = cat.array("categories").map { c ->
                val merchants = cat.merchants.filter { it.str("category") == c.str("name") }
                linkedMapOf(
                    "name" to c.str("name"), "localizedName" to c.str("localizedName"),
                    "enabled" to merchants.isNotEmpty(),
                    "merchants" to merchants.map { m ->
                        linkedMapOf("id" to m.str("id"), "name" to m.str("name"), "description" to m.str("description"),
                            "cashback" to loyaltyOf(m, "CASHBACK").toString(), "profileImageId" to m.str("logoId"),
                            "categoryName" to c.str("localizedName"), "stpEnabled" to false,
                            "stores" to cat.stores(m).sortedBy { distance(it, lat, lon) }.map { storeLight(m, it, u) })
                    })
            })
        }
        server.route("GET", "/merchant-categories/{name}/stores") { r ->
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            val offset = r.q("offset")?.toIntOrNull() ?: 0
            val count = r.q("countOfStores")?.toIntOrNull() ?: 20
            val name = r.param("name")
            if (cat.array("categories").none { it.str("name") == name }) notFound("Category")
            val u = optionalUser(r)
            val items = cat.allStores().filter { it.first.str("category") == name }
                .sortedBy { distance(it.second, lat, lon) }
                .drop(offset).take(count)
                .map { (m, s) ->
                    linkedMapOf("merchantId" to m.str("id"), "storeId" to s.str("id"), "title" to m.str("name"),
                        "address" to s.str("address"), "latitude" to s.num("latitude"), "longitude" to s.num("longitude"),
                        "distance" to distance(s, lat, lon), "imagePath" to m.str("logoId"),
                        "orderTypes" to m.get("orderTypes"), "score" to bestLoyalty(m),
                        "loyaltyConditions" to server.loyalty.conditions(m, u))
                }
            Reply(json = items)
        }
        server.route("GET", "/stores/search") { r ->
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            val text = (r.q("merchantName") ?: "").trim().lowercase(Locale.ROOT)
            Reply(json = cat.allStores()
                .filter { (m, s) -> text.isEmpty() || m.str("name")!!.lowercase(Locale.ROOT).contains(text) || s.str("name")!!.lowercase(Locale.ROOT).contains(text) }
                .sortedBy { distance(it.second, lat, lon) }
                .map { (m, s) -> storeLightModel(m, s, lat, lon) })
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = storeDetails(m, s, optionalUser(r), r.query.containsKey("loadOffers")))
        }
        server.route("GET", "/merchants/{merchantId}/stores") { r ->
            val m = cat.merchant(r.param("merchantId")) ?: notFound("Merchant")
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            val s = cat.stores(m).minByOrNull { distance(it, lat, lon) } ?: notFound("Store")
            Reply(json = storeDetails(m, s, optionalUser(r), false))
        }
        server.route("GET", "/merchants/{id}/store-addresses") { r ->
            val m = cat.merchant(r.param("id")) ?: notFound("Merchant")
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            val u = optionalUser(r)
            Reply(json = cat.stores(m).sortedBy { distance(it, lat, lon) }.map { s ->
                linkedMapOf("merchantId" to m.str("id"), "storeId" to s.str("id"),
                    "address" to linkedMapOf("displayAddress" to s.str("address"), "distanceFromCustomer" to distance(s, lat, lon),
                        "id" to s.str("id").hashCode().toLong()),
                    "stockCount" to m.get("programs").objects().size,
                    "isChecked" to (u != null && server.preOrders.hasOrdersAt(u.id, m.str("id")!!, s.str("id"))),
                    "orderTypes" to m.get("orderTypes"))
            })
        }
        server.route("GET", "/merchants/{merchantId}/cp-publicid-/{storeId}") { r ->
            cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = mapOf("publicKey" to "pk_${r.param("merchantId")}"))
        }
        server.route("GET", "/smart-banners") { r ->
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            Reply(json = cat.allStores().map { it to distance(it.second, lat, lon) }
                .filter { it.second <= NEARBY }
                .sortedBy { it.second }
                .map { (ms, d) -> smartBanner(ms.first, ms.second, d, "NEARBY") })
        }
        server.route("GET", "/lp-smart-banners") { r ->
            val u = server.accounts.user(r)
            val lat = r.qDouble("latitude") ?: defaultLat
            val lon = r.qDouble("longitude") ?: defaultLon
            // "you bought": the stores of the merchants the user has orders with
            Reply(json = server.preOrders.merchantsWithOrders(u.id).mapNotNull { cat.merchant(it) }.map { m ->
                val s = cat.stores(m).minByOrNull { distance(it, lat, lon) }!!
                smartBanner(m, s, distance(s, lat, lon), "BOUGHT")
            })
        }
        // stories
        server.route("GET", "/merchants/{merchantId}/stories") { r ->
            val u = server.accounts.user(r)
            val m = cat.merchant(r.param("merchantId")) ?: notFound("Merchant")
            val page = r.q("page")?.toIntOrNull() ?: 0
            val size = (r.q("size")?.toIntOrNull() ?: 10).coerceAtLeast(1)
            val all = m.get("stories").objects()
            Reply(json = linkedMapOf("items" to all.drop(page * size).take(size).map { story(m, it, u) }, "total" to all.size))
        }
        server.route("GET", "/merchant-stories/{id}") { r ->
            val u = server.accounts.user(r)
            val id = r.param("id")
            val (m, s) = stories().firstOrNull { it.second.str("id") == id } ?: notFound("Story")
            Reply(json = story(m, s, u))
        }
        server.route("GET", "/merchant-story-banners") { r ->
            server.accounts.user(r)
            Reply(json = stories().map { (_, s) -> linkedMapOf("storyId" to s.num("id")!!.toLong(), "welcomeBanner" to s.get("images").asJsonArray[0].asString) })
        }
        server.route("POST", "/merchant-story-actions/mark-as-read") { r ->
            val u = server.accounts.user(r)
            val id = r.obj().num("storyId")?.toLong() ?: throw ApiFailure(400, 2, "Validation error", "storyId must not be empty")
            if (stories().none { it.second.num("id")?.toLong() == id }) notFound("Story")
            server.loyalty.state(u.id).readStories.add(id)
            Reply(json = emptyMap<String, Any>())
        }
        // pre-order catalogue
        server.route("GET", "/customer-dt-order-types") { r ->
            server.accounts.user(r)
            val pickup = cat.merchants.filter { types(it).contains("PICKUP") }
            val fast = pickup.singleOrNull()
            Reply(json = linkedMapOf(
                "hasAvailablePickupMerchants" to pickup.isNotEmpty(),
                "hasAvailableDeliveryMerchants" to cat.merchants.any { types(it).contains("DELIVERY") },
                "fastForwardPickupMerchant" to fast?.str("id"),
                "fastForwardPickupStore" to fast?.let { cat.stores(it).singleOrNull()?.str("id") }))
        }
        server.route("GET", "/customer-dt-merchants") { r ->
            server.accounts.user(r)
            val type = orderType(r.q("orderType"))
            val items = cat.merchants.filter { types(it).contains(type) }.map { m ->
                linkedMapOf("id" to m.str("id"), "name" to m.str("name"), "profileImageId" to m.str("logoId"),
                    "fastForwardStore" to cat.stores(m).singleOrNull()?.str("id"))
            }
            Reply(json = linkedMapOf("items" to items, "page" to 0, "size" to items.size))
        }
        server.route("GET", "/delivery/merchant") { r -> Reply(json = deliveryMerchants(r, null)) }
        server.route("GET", "/delivery/merchant/search") { r -> Reply(json = deliveryMerchants(r, r.q("searchString") ?: "")) }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/menu") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            val type = orderType(r.q("orderType"))
            if (!types(m).contains(type)) throw ApiFailure(400, 16, "Unavailable", "${m.str("name")} takes no $type orders")
            Reply(json = menu(m, s))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/sized-products/{productId}") { r ->
            val (m, _) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            val p = product(m, r.param("productId").toLongOrNull() ?: -1) ?: notFound("Product")
            Reply(json = productCard(p))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/pickup-location") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = linkedMapOf("address" to s.str("address"), "name" to s.str("name"), "canBeSwitched" to (cat.stores(m).size > 1)))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/pickup-settings") { r ->
            val (m, _) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = linkedMapOf("avgCookingTime" to (m.num("avgCookingTime") ?: 15.0).toInt(),
                "storageTime" to (m.num("storageTime") ?: 30.0).toInt(), "fastPickup" to (m.bool("fastPickup") == true)))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/order-pickup-times") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = timeSlots(m, s))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/delivery-zones-map-url") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            if (!types(m).contains("DELIVERY")) notFound("Delivery zone")
            Reply(json = linkedMapOf("merchantId" to m.str("id"), "storeId" to s.str("id"),
                "radius" to m.num("deliveryRadius"), "latitude" to s.num("latitude"), "longitude" to s.num("longitude"),
                "deliveryZone" to "Within ${(m.num("deliveryRadius")!! / 1000).toInt()} km of ${s.str("address")}",
                "zone" to "zone-${s.str("id")}") + constraints(m))
        }
        server.route("GET", "/merchants/{merchantId}/stores/{storeId}/delivery-info") { r ->
            val (m, s) = cat.store(r.param("merchantId"), r.param("storeId")) ?: notFound("Store")
            Reply(json = linkedMapOf("deliveryZone" to (r.q("deliveryZone") ?: s.str("id"))) + constraints(m))
        }
        server.route("GET", "/merchants/{merchantId}/pickup-locations") { r ->
            val m = cat.merchant(r.param("merchantId")) ?: notFound("Merchant")
            val lat = r.qDouble("lat") ?: defaultLat
            val lon = r.qDouble("lon") ?: defaultLon
            val u = optionalUser(r)
            Reply(json = linkedMapOf("merchantId" to m.str("id"), "name" to m.str("name"), "category" to m.str("category"),
                "logoId" to m.str("logoId"),
                "locations" to cat.stores(m).sortedBy { distance(it, lat, lon) }.map { s ->
                    linkedMapOf("storeId" to s.str("id"), "address" to s.str("address"), "distanceFromCustomer" to distance(s, lat, lon),
                        "latitude" to s.num("latitude"), "longitude" to s.num("longitude"),
                        "customerPaymentCount" to (u?.let { server.preOrders.paidCount(it.id, m.str("id")!!, s.str("id")) } ?: 0),
                        "schedule" to linkedMapOf("state" to workState(s).first, "schedule" to workState(s).second))
                }))
        }
        server.route("GET", "/merchants/{merchantId}/store-pickup-infos") { r ->
            val m = cat.merchant(r.param("merchantId")) ?: notFound("Merchant")
            val lat = r.qDouble("lat") ?: defaultLat
            val lon = r.qDouble("lon") ?: defaultLon
            val u = optionalUser(r)
            Reply(json = cat.stores(m).sortedBy { distance(it, lat, lon) }.map { s -> pickupInfo(m, s, lat, lon, u) })
        }
    }

    // ---- pieces ----

    private fun optionalUser(r: Req): User? = if (r.token.isNullOrBlank()) null else server.accounts.user(r)

    fun types(m: JsonObject): List<String> = m.get("orderTypes").asJsonArray.map { it.asString }

    private fun orderType(value: String?): String {
        val v = required(value, "orderType")
        if (v != "PICKUP" && v != "DELIVERY") throw ApiFailure(400, 2, "Validation error", "unknown orderType $v")
        return v
    }

    fun distance(s: JsonObject, lat: Double, lon: Double): Int =
        Catalogue.distance(lat, lon, s.num("latitude")!!, s.num("longitude")!!).roundToInt()

    private fun bestLoyalty(m: JsonObject): Int =
        m.get("programs").objects().filter { it.str("ruleType") != "CBO" }.maxOfOrNull { it.num("loyalty")!!.toInt() } ?: 0

    private fun loyaltyOf(m: JsonObject, type: String): Int =
        m.get("programs").objects().filter { it.str("type") == type && it.str("ruleType") != "CBO" }
            .maxOfOrNull { it.num("loyalty")!!.toInt() } ?: 0

    private fun constraints(m: JsonObject): Map<String, Any?> =
        (m.getAsJsonObject("deliveryConstraints")?.entrySet()?.associate { it.key to it.value.asDouble }) ?: emptyMap()

    private fun storeLight(m: JsonObject, s: JsonObject, u: User?) = linkedMapOf(
        "id" to s.str("id"), "name" to s.str("name"), "address" to s.str("address"),
        "latitude" to s.num("latitude"), "longitude" to s.num("longitude"),
        "availableOrderTypes" to m.get("orderTypes"), "logoId" to m.str("logoId"),
        "points" to loyaltyOf(m, "POINTS"), "cashback" to loyaltyOf(m, "CASHBACK"), "discount" to loyaltyOf(m, "DISCOUNT"),
        "tags" to listOf(m.str("category")),
        "newPrograms" to (u?.let { server.loyalty.unviewed(it.id, m).size } ?: 0)
    )

    private fun storeLightModel(m: JsonObject, s: JsonObject, lat: Double, lon: Double) = linkedMapOf(
        "id" to s.str("id"), "name" to m.str("name"), "latitude" to s.num("latitude"), "longitude" to s.num("longitude"),
        "cashback" to loyaltyOf(m, "CASHBACK"), "discount" to loyaltyOf(m, "DISCOUNT"), "points" to loyaltyOf(m, "POINTS"),
        "logoId" to m.str("logoId"), "merchantId" to m.str("id"), "distance" to distance(s, lat, lon).toDouble(),
        "address" to s.str("address"), "monFri" to "${s.str("opens")}-${s.str("closes")}",
        "satSun" to "${s.str("opens")}-${s.str("closes")}", "availableOrderTypes" to m.get("orderTypes")
    )

    fun storeDetails(m: JsonObject, s: JsonObject, u: User?, loadOffers: Boolean): Map<String, Any?> {
        val (state, schedule) = workState(s)
        return linkedMapOf(
            "merchantId" to m.str("id"), "storeId" to s.str("id"), "merchantName" to m.str("name"),
            "title" to s.str("name"), "description" to m.str("description"), "category" to m.str("category"),
            "address" to s.str("address"), "phone" to m.str("phone"), "latitude" to s.num("latitude"),
            "longitude" to s.num("longitude"), "imageUrl" to m.str("logoId"), "backgroundColor" to m.str("color"),
            // weekdays and weekend as "HHmmHHmm"; the catalogue keeps one span for the whole week
            "workFrom" to span(s), "workTo" to span(s), "state" to state, "schedule" to schedule,
            "schedules" to emptyList<String>(),
            "orderTypes" to m.get("orderTypes"), "cardName" to m.str("cardName"),
            "offers" to if (loadOffers) listOfNotNull(m.getAsJsonObject("offer")) else null,
            "merchantProgram" to u?.let { server.loyalty.merchantProgram(it, m) },
            "loyaltyConditions" to server.loyalty.conditions(m, u),
            "externalLoyalty" to null
        )
    }

    private fun span(s: JsonObject) = (s.str("opens") + s.str("closes")).replace(":", "")

    private fun smartBanner(m: JsonObject, s: JsonObject, distance: Int, type: String) = linkedMapOf(
        "id" to (s.str("id").hashCode().toLong() and 0xffffff) * 10 + if (type == "NEARBY") 1 else 2,
        "merchantId" to m.str("id"), "storeId" to s.str("id"), "distance" to distance, "loyalty" to bestLoyalty(m),
        "preOrderAvailable" to types(m).contains("PICKUP"), "color" to m.str("color"), "merchantName" to m.str("name"),
        "logoId" to m.str("logoId"), "type" to (m.get("programs").objects().firstOrNull()?.str("type") ?: "CASHBACK"),
        "productCategoryIcons" to m.get("programs").objects().flatMap { p -> p.get("productGroups").objects().map { it.str("icon") } }.distinct()
    )

    private fun stories(): List<Pair<JsonObject, JsonObject>> =
        cat.merchants.flatMap { m -> m.get("stories").objects().map { m to it } }

    private fun story(m: JsonObject, s: JsonObject, u: User) = linkedMapOf(
        "id" to s.num("id")!!.toLong(), "displayOrderIndex" to m.get("stories").objects().indexOf(s), "title" to s.str("title"),
        "content" to s.str("content"), "merchantId" to m.str("id"), "merchantName" to m.str("name"),
        "merchantLogoId" to m.str("logoId"),
        "images" to s.get("images").asJsonArray.mapIndexed { i, id -> linkedMapOf("orderIndex" to i, "imageUrl" to id.asString) },
        "read" to server.loyalty.state(u.id).readStories.contains(s.num("id")!!.toLong()),
        "aspectRatio" to s.str("aspectRatio")
    )

    fun storiesStats(m: JsonObject, u: User): Map<String, Int> {
        val all = m.get("stories").objects()
        val read = server.loyalty.state(u.id).readStories
        return linkedMapOf("total" to all.size, "unread" to all.count { it.num("id")!!.toLong() !in read })
    }

    private fun deliveryMerchants(r: Req, search: String?): Map<String, Any?> {
        server.accounts.user(r)
        val type = orderType(r.q("orderType"))
        val lat = r.qDouble("latitude") ?: defaultLat
        val lon = r.qDouble("longitude") ?: defaultLon
        val pageSize = (r.q("pageSize")?.toIntOrNull() ?: 20).coerceAtLeast(1)
        val page = (r.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val text = search?.trim()?.lowercase(Locale.ROOT)
        val all = cat.merchants.filter { types(it).contains(type) }
            .filter { text.isNullOrEmpty() || it.str("name")!!.lowercase(Locale.ROOT).contains(text) }
            .sortedBy { m -> cat.stores(m).minOf { distance(it, lat, lon) } }
        val pageCount = (all.size + pageSize - 1) / pageSize
        val stores = all.drop((page - 1) * pageSize).take(pageSize).map { m ->
            linkedMapOf("id" to m.str("id"), "name" to m.str("name"), "profileImageId" to m.str("logoId"),
                "fastForwardStore" to cat.stores(m).singleOrNull()?.str("id"))
        }
        return linkedMapOf("stores" to stores,
            "pagination" to linkedMapOf("page" to page, "pageSize" to pageSize, "pageCount" to pageCount, "total" to all.size))
    }

    fun pickupInfo(m: JsonObject, s: JsonObject, lat: Double, lon: Double, u: User?): Map<String, Any?> {
        val (state, schedule) = workState(s)
        return linkedMapOf("merchantId" to m.str("id"), "storeId" to s.str("id"), "storeName" to s.str("name"),
            "state" to state,
            "address" to linkedMapOf("displayAddress" to s.str("address"), "distanceFromCustomer" to distance(s, lat, lon),
                "id" to s.str("id").hashCode().toLong()),
            "schedule" to schedule, "availableOrderTypes" to m.get("orderTypes"),
            "paymentCount" to (u?.let { server.preOrders.paidCount(it.id, m.str("id")!!, s.str("id")) } ?: 0))
    }

    fun product(m: JsonObject, id: Long): JsonObject? =
        m.getAsJsonObject("menu").get("groups").objects().flatMap { it.get("products").objects() }
            .firstOrNull { it.num("id")!!.toLong() == id }

    private fun servingSize(size: JsonObject) =
        size.num("serving")?.let { linkedMapOf("value" to it.toInt(), "unit" to size.str("unit")) }

    private fun menu(m: JsonObject, s: JsonObject): Map<String, Any?> {
        val menu = m.getAsJsonObject("menu")
        return linkedMapOf("id" to s.str("id").hashCode(), "merchantId" to m.str("id"), "storeId" to s.str("id"),
            "currency" to menu.str("currency"),
            "groups" to menu.get("groups").objects().map { g ->
                linkedMapOf("id" to g.num("id")!!.toLong(), "name" to g.str("name"),
                    "products" to g.get("products").objects().map { p ->
                        val sizes = p.get("sizes").objects()
                        val first = sizes.first()
                        linkedMapOf("id" to p.num("id")!!.toLong(), "name" to p.str("name"), "imageUrl" to null,
                            "price" to sizes.minOf { it.num("price")!! },
                            "quantityLimit" to p.num("quantityLimit")?.toInt(),
                            "requiredModifiers" to p.get("modifierGroups").objects().any { it.bool("required") == true },
                            "commonSizeId" to if (sizes.size == 1) first.num("id")!!.toLong() else null,
                            "servingSize" to servingSize(first), "tags" to tags(p))
                    })
            })
    }

    private fun tags(p: JsonObject) =
        (p.get("tags")?.asJsonArray?.map { linkedMapOf("text" to it.asString, "color" to "#FF7A00") }).orEmpty()

    private fun productCard(p: JsonObject) = linkedMapOf(
        "id" to p.num("id")!!.toLong(), "name" to p.str("name"), "description" to p.str("description"),
        "quantityLimit" to p.num("quantityLimit")?.toInt(), "tags" to tags(p),
        "sizes" to p.get("sizes").objects().map { sz ->
            linkedMapOf("id" to sz.num("id")!!.toLong(), "name" to sz.str("name"), "price" to sz.num("price"),
                "imageUrl" to null, "servingSize" to servingSize(sz), "nutrition" to sz.get("nutrition"),
                "modifierGroups" to p.get("modifierGroups").objects().map { g ->
                    linkedMapOf("id" to g.num("id")!!.toLong(), "name" to g.str("name"), "required" to (g.bool("required") == true),
                        "multiselect" to (g.bool("multiselect") == true),
                        "modifiers" to g.get("modifiers").objects().map { md ->
                            linkedMapOf("id" to md.num("id")!!.toLong(), "name" to md.str("name"), "price" to md.num("price"), "preselected" to false)
                        })
                })
        })

    // ---- hours ----

    private val hm = DateTimeFormatter.ofPattern("HH:mm")

    /** The store's state now (a WorkState value) and the schedule line it shows with it. */
    fun workState(s: JsonObject, now: LocalDateTime = LocalDateTime.now()): Pair<String, Map<String, String?>> {
        val opens = LocalTime.parse(s.str("opens"), hm)
        val closes = LocalTime.parse(s.str("closes"), hm)
        val t = now.toLocalTime()
        return when {
            t.isBefore(opens) -> "CLOSED_OPENS_TODAY" to schedule(now.dayOfWeek, opens)
            !t.isBefore(closes) -> "CLOSED_OPENS_LATER" to schedule(now.dayOfWeek.plus(1), opens)
            t.plusHours(1).isAfter(closes) || t.plusHours(1).isBefore(t) -> "CLOSING_SOON" to schedule(now.dayOfWeek, closes)
            else -> "OPEN" to schedule(now.dayOfWeek, closes)
        }
    }

    private fun schedule(day: DayOfWeek, time: LocalTime) = linkedMapOf("dayName" to day.name, "time" to time.format(hm))

    fun isOpen(s: JsonObject, at: LocalDateTime): Boolean {
        val t = at.toLocalTime()
        return !t.isBefore(LocalTime.parse(s.str("opens"), hm)) && t.isBefore(LocalTime.parse(s.str("closes"), hm))
    }

    /** 15-minute pickup slots for today and tomorrow within opening hours, from cooking time on. */
    private fun timeSlots(m: JsonObject, s: JsonObject): List<Map<String, Any?>> {
        val now = LocalDateTime.now()
        val earliest = now.plusMinutes((m.num("avgCookingTime") ?: 15.0).toLong())
        val slots = ArrayList<Map<String, Any?>>()
        for (dayOffset in 0..1) {
            val day = LocalDate.now().plusDays(dayOffset.toLong())
            var t = day.atTime(LocalTime.parse(s.str("opens"), hm))
            val end = day.atTime(LocalTime.parse(s.str("closes"), hm))
            while (t.isBefore(end)) {
                slots.add(linkedMapOf("date" to day.toString(), "time" to t.toLocalTime().format(hm), "available" to !t.isBefore(earliest)))
                t = t.plusMinutes(15)
            }
        }
        return slots
    }

    companion object {
        const val NEARBY = 3000
    }
}
