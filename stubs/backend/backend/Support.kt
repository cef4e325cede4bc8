/*
 * Backend stand-in, support: documents from the catalogue, the uploads it keeps (served back under
 * uploads/, with plain generated pictures for the catalogue's image ids), feedback it keeps,
 * statistics computed from the orders it holds, and the SBP bank list of qr.nspk.ru.
 */
package backend

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.MultipartReader
import kotlin.math.roundToInt

class Support(private val server: BackendServer) {
    class Upload(val id: String, val userId: String?, val contentType: String, val bytes: ByteArray, val description: String?)

    private val uploads = ConcurrentHashMap<String, Upload>()

    /** The feedback received, oldest first (a test can read it). */
    val feedback = CopyOnWriteArrayList<JsonObject>()

    private val cat get() = server.catalogue

    /** How many uploads it keeps (a test can read it). */
    fun uploadCount() = uploads.size

    /** The uploads it keeps (a test can read them). */
    fun uploads() = uploads.values.toList()

    init {
        server.route("GET", "/documents/{code}") { r ->
            val doc = cat.document(r.param("code")) ?: notFound("Document")
            Reply(json = doc)
        }
        server.route("POST", "/uploads") { r ->
            // the sign-in screens' log report comes before any session: kept under no user
            val u = server.accounts.userOrNone(r)
            val type = r.raw.getHeader("Content-Type") ?: ""
            val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1)
                ?: throw ApiFailure(400, 2, "Validation error", "a multipart body is expected")
            var file: Pair<String, ByteArray>? = null
            var description: String? = null
            MultipartReader(r.raw.body.clone(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val bytes = part.body.readByteArray()
                    if (disposition.contains("filename=")) file = (part.headers["Content-Type"] ?: "application/octet-stream") to bytes
                    else if (disposition.contains("name=\"description\"")) description = String(bytes)
                }
            }
            val (contentType, bytes) = file ?: throw ApiFailure(400, 2, "Validation error", "file must not be empty")
            if (bytes.isEmpty()) throw ApiFailure(400, 2, "Validation error", "file must not be empty")
            if (bytes.size > MAX_UPLOAD) throw ApiFailure(413, 32, "Too large", "The file is larger than ${MAX_UPLOAD / 1024 / 1024} MB")
            val id = UUID.randomUUID().toString()
            uploads[id] = Upload(id, u?.id, contentType, bytes, description)
            server.info("upload $id (${bytes.size} bytes) from ${u?.phone ?: "a device without a session"}")
            Reply(json = linkedMapOf("photoId" to id, "url" to "https://api.example/uploads/$id"))
        }
        server.route("GET", "/uploads/{id}") { r ->
            val id = r.param("id")
            uploads[id]?.let { return@route Reply(bytes = it.bytes, contentType = it.contentType) }
            val color = imageColor(id) ?: notFound("Image")
            Reply(bytes = picture(color), contentType = "image/png")
        }
        server.route("POST", "/feedbacks") { r ->
            val u = server.accounts.user(r)
            val b = r.obj()
            required(b.str("message"), "message")
            val category = required(b.str("category"), "category")
            if (category !in listOf("PROBLEM", "PROPOSAL", "COMPLAINT")) throw ApiFailure(400, 2, "Validation error", "unknown category $category")
            b.str("email")?.takeIf { it.isNotEmpty() }?.let {
                if (!it.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiFailure(400, 2, "Validation error", "email is not valid")
            }
            b.get("imageIds")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { id ->
                if (uploads[id.asString]?.userId != u.id) notFound("Upload ${id.asString}")
            }
            val kept = b.deepCopy()
            kept.addProperty("userId", u.id)
            kept.addProperty("phone", u.phone)
            kept.addProperty("receivedAt", System.currentTimeMillis())
            feedback.add(kept)
            server.info("feedback ($category) from ${u.phone}: ${b.str("message")}")
            Reply()
        }
        // statistics of the user's paid orders
        server.route("GET", "/statistic") { r ->
            val u = server.accounts.user(r)
            val month = month(r.q("date"))
            Reply(json = statistic(u, month))
        }
        server.route("GET", "/statistic/points") { r ->
            val u = server.accounts.user(r)
            val n = (r.q("lastN")?.toIntOrNull() ?: 7).coerceAtLeast(1)
            val paid = server.preOrders.paidOrders(u.id).filter { it.earnedPoints > 0 || it.withdrawPoints > 0 }.takeLast(n).reversed()
            // each paid order's points, with the balance over all merchants after it
            var balance = cat.merchants.sumOf { server.loyalty.balance(u.id, it.str("id")!!) }.toLong()
            Reply(json = linkedMapOf("points" to paid.map { o ->
                linkedMapOf("added" to o.earnedPoints.toLong(), "removed" to o.withdrawPoints.toLong(), "total" to balance)
                    .also { balance -= o.earnedPoints - o.withdrawPoints }
            }))
        }
        server.route("GET", "/orders-by-category") { r ->
            val u = server.accounts.user(r)
            val orders = inMonth(u, month(r.q("month")))
            Reply(json = orders.groupBy { cat.merchant(it.merchantId)?.str("category") ?: "other" }.map { (c, list) ->
                val category = cat.array("categories").firstOrNull { it.str("name") == c }
                linkedMapOf("category" to c, "name" to (category?.str("localizedName") ?: c),
                    "amount" to list.sumOf { it.paid }, "count" to list.size,
                    "color" to cat.merchants.firstOrNull { it.str("category") == c }?.str("color"))
            })
        }
        server.route("GET", "/orders-by-date") { r ->
            val u = server.accounts.user(r)
            val zone = ZoneId.systemDefault()
            val orders = inMonth(u, month(r.q("month")))
            Reply(json = orders.groupBy { Instant.ofEpochMilli(it.paidAt).atZone(zone).toLocalDate() }.map { (day, list) ->
                linkedMapOf("date" to day.toString(), "amount" to list.sumOf { it.paid },
                    "orders" to list.map { o ->
                        val m = cat.merchant(o.merchantId)
                        linkedMapOf("id" to o.id, "merchantId" to o.merchantId, "merchantName" to m?.str("name"),
                            "logoId" to m?.str("logoId"), "amount" to o.paid, "totalOriginal" to o.totalOriginal,
                            "points" to o.earnedPoints, "withdrawPoints" to o.withdrawPoints, "date" to o.paidAt)
                    })
            })
        }
        // the SBP members list (host qr.nspk.ru)
        server.route("GET", "/proxyapp/c2bmembers.json") { _ ->
            Reply(json = linkedMapOf("version" to "1.0", "dictionary" to cat.array("sbpBanks")))
        }
    }

    /** "yyyyMM", "yyyy-MM" or a date in the month; the current month when absent. */
    private fun month(text: String?): LocalDate {
        if (text.isNullOrBlank()) return LocalDate.now().withDayOfMonth(1)
        val digits = text.replace(Regex("\\D"), "")
        if (digits.length < 6) throw ApiFailure(400, 2, "Validation error", "$text is not a month")
        val m = digits.substring(4, 6).toInt()
        if (m !in 1..12) throw ApiFailure(400, 2, "Validation error", "$text is not a month")
        return LocalDate.of(digits.substring(0, 4).toInt(), m, 1)
    }

    private fun inMonth(u: User, first: LocalDate): List<PreOrders.Order> {
        val zone = ZoneId.systemDefault()
        val from = first.atStartOfDay(zone).toInstant().toEpochMilli()
        val to = first.plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli()
        return server.preOrders.paidOrders(u.id).filter { it.paidAt in from until to }
    }

    private fun statistic(u: User, month: LocalDate): Map<String, Any?> {
        fun sums(list: List<PreOrders.Order>): Map<String, Double> {
            val cashback = list.filter { o -> cat.merchant(o.merchantId)?.get("programs").objects().any { it.str("type") == "CASHBACK" } }
                .sumOf { it.earnedPoints.toDouble() }
            return linkedMapOf("award" to list.sumOf { it.earnedPoints.toDouble() }, "withdraw" to list.sumOf { it.withdrawPoints.toDouble() },
                "cashback" to cashback, "discount" to list.sumOf { it.discount }, "purchases" to list.sumOf { it.paid },
                "original" to list.sumOf { it.totalOriginal + it.deliveryPrice })
        }
        val month0 = sums(inMonth(u, month))
        val all = sums(server.preOrders.paidOrders(u.id))
        val saved = month0["discount"]!! + month0["withdraw"]!! + month0["cashback"]!!
        return linkedMapOf(
            "awardPoints" to month0["award"]!!.toInt(), "withdrawPoints" to month0["withdraw"]!!.toInt(),
            "cashback" to month0["cashback"], "discount" to month0["discount"], "purchases" to month0["purchases"],
            "purchasesOriginal" to month0["original"], "overallPurchases" to all["purchases"],
            "overallPurchasesOriginal" to all["original"], "overallWithdrawPoints" to all["withdraw"]!!.toInt(),
            "overallCashback" to all["cashback"], "overallDiscount" to all["discount"], "creditLimit" to 0.0,
            "overallAwardPoints" to all["award"]!!.toInt(), "overallWithdrawPointsInMonetary" to all["withdraw"]!!.toLong(),
            "withdrawPointsInMonetary" to month0["withdraw"]!!.toLong(),
            "savedPercents" to if (month0["original"]!! > 0) (saved * 100 / month0["original"]!!).roundToInt() else 0,
            "savedTotal" to saved,
            "byMerchantCategory" to inMonth(u, month).groupBy { cat.merchant(it.merchantId)?.str("category") ?: "other" }
                .map { (c, list) -> linkedMapOf("category" to c, "amount" to list.sumOf { it.paid }) }
        )
    }

    /** The colour of a catalogue image id (a merchant's logo or story picture), or null when unknown. */
    private fun imageColor(id: String): String? = cat.merchants.firstNotNullOfOrNull { m ->
        val ids = listOfNotNull(m.str("logoId")) + m.get("stories").objects().flatMap { s -> s.get("images").asJsonArray.map { it.asString } }
        if (id in ids) m.str("color") else null
    } ?: cat.array("sbpBanks").firstOrNull { it.str("logoURL")?.endsWith("/$id") == true }?.let { "#1F3A93" }

    private fun picture(color: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.decode(color)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        const val MAX_UPLOAD = 10 * 1024 * 1024
    }
}
