/*
 * Stand-in for the app's backend server (the one behind IEndpoint, IPreOrderEndpoint, SbpApiService
 * and the uploads/ image path), for the start command and the tests. Not the real server: a small
 * HTTPS server on 127.0.0.1 that keeps what is posted in memory and computes its answers from the
 * requests and from the catalogue file backend/catalogue.json beside it.
 *
 * The app keeps its own URLs (https://api.example:443/ and the others of ApiConfig.ApiUrlType,
 * https://qr.nspk.ru/). start() points their host names at this server by JVM settings only: the
 * default ProxySelector sends those hosts (and no others) to this server as an HTTP proxy, which
 * accepts the CONNECT and then speaks TLS with a certificate for those names; the JVM trusts that
 * certificate through the trust store named by -Djavax.net.ssl.trustStore (written here at start
 * when missing). So no port 443, no root and no hosts file are needed, and several JVMs can each
 * run their own server at once.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.nio.file.FileAlreadyExistsException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/** One server per JVM: start() is idempotent. */
object BackendStandIn {
    /** The host names of the app's URLs that are sent to the stand-in. */
    val HOSTS = listOf("api-debug.example", "api-preprod.example", "api.example", "qr.nspk.ru") +
        backend.pay.PayServiceStandIn.HOSTS

    @Volatile
    private var instance: BackendServer? = null
    private var proxySelector: ProxySelector? = null

    /**
     * The proxy selector is the JVM's, while each Robolectric sandbox (a test class with its own
     * config) loads this object again with a server of its own: every start points it back at this
     * sandbox's server, so the app's clients do not reach another sandbox's server.
     */
    @JvmStatic
    @Synchronized
    fun start(): BackendServer {
        androidCallbacks()
        // A JVM has no default handler for uncaught exceptions (a device's ends the app), so
        // Crashlytics' handler ends the whole JVM; this one prints the exception and the run goes on.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("[uncaught] on ${t.name}"); e.printStackTrace() }
        instance?.let { ProxySelector.setDefault(proxySelector); return it }
        val server = BackendServer(Catalogue.load())
        server.start(certificate())
        val previous = ProxySelector.getDefault()
        proxySelector = StandInProxySelector(previous, server.port)
        ProxySelector.setDefault(proxySelector)
        instance = server
        return server
    }

    /**
     * This host is a JVM, not Dalvik: Retrofit is loaded as on Android (before the app builds its
     * client), so that its callbacks answer on the main thread as on a device.
     */
    private fun androidCallbacks() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, BackendStandIn::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /** The running server, or null before start(). */
    @JvmStatic
    fun running(): BackendServer? = instance

    /**
     * The server's certificate and key, kept beside the trust store so that every JVM that uses
     * that trust store gets the same certificate; made once when missing.
     */
    private fun certificate(): HeldCertificate {
        val trustStore = File(
            System.getProperty("javax.net.ssl.trustStore")
                ?: File(System.getProperty("java.io.tmpdir"), "backend-standin/truststore.p12").path
        ).absoluteFile
        val password = System.getProperty("javax.net.ssl.trustStorePassword") ?: "changeit"
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", trustStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", password)
        }
        trustStore.parentFile.mkdirs()
        val pem = File(trustStore.parentFile, "standin-certificate.pem")
        var held = readHeld(pem)
        if (held == null) {
            val made = HeldCertificate.Builder()
                .commonName("backend stand-in")
                .apply { HOSTS.forEach { addSubjectAlternativeName(it) } }
                .addSubjectAlternativeName("localhost")
                .duration(3650, TimeUnit.DAYS)
                .rsa2048()
                .build()
            val tmp = File.createTempFile("standin", ".pem", pem.parentFile)
            tmp.writeText(made.certificatePem() + made.privateKeyPkcs8Pem())
            try {
                // a link is made only when no file stands there: a JVM starting at the same time
                // keeps the first one's certificate
                Files.createLink(pem.toPath(), tmp.toPath())
            } catch (e: FileAlreadyExistsException) {
                Files.move(tmp.toPath(), pem.toPath(), StandardCopyOption.REPLACE_EXISTING)
            } finally {
                tmp.delete()
            }
            held = readHeld(pem) ?: made
        }
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setCertificateEntry("backend-standin", held.certificate)
        val current = runCatching {
            KeyStore.getInstance("PKCS12").apply {
                trustStore.inputStream().use { load(it, password.toCharArray()) }
            }.getCertificate("backend-standin")
        }.getOrNull()
        if (current != held.certificate) {
            val tmp = File.createTempFile("truststore", ".p12", trustStore.parentFile)
            tmp.outputStream().use { store.store(it, password.toCharArray()) }
            Files.move(tmp.toPath(), trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE)
        }
        return held
    }

    private fun readHeld(pem: File): HeldCertificate? = runCatching {
        val held = HeldCertificate.decode(pem.readText())
        held.certificate.checkValidity()
        val names = held.certificate.subjectAlternativeNames?.map { it[1].toString() }.orEmpty()
        if (!names.containsAll(HOSTS)) null else held
    }.getOrNull()
}

/** Sends the app's API hosts to the stand-in (as an HTTP proxy) and every other URI as before. */
private class StandInProxySelector(private val previous: ProxySelector?, port: Int) : ProxySelector() {
    private val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), port))

    override fun select(uri: URI): List<Proxy> =
        if (uri.host?.lowercase() in BackendStandIn.HOSTS) listOf(proxy)
        else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        previous?.connectFailed(uri, sa, ioe)
    }
}

/** An error answer in the shape app.network.ApiError reads: {code, message, description}. */
class ApiFailure(val status: Int, val code: Int, message: String, val description: String? = null) :
    RuntimeException(message)

/** A reply: a JSON body (any object Gson writes), or raw text, or nothing. */
class Reply(val status: Int = 200, val json: Any? = null, val text: String? = null,
            val contentType: String = "application/json; charset=utf-8", val bytes: ByteArray? = null)

/** One request as the handlers see it. */
class Req(val raw: RecordedRequest, val params: Map<String, String>) {
    val method: String = raw.method ?: ""
    val host: String = (raw.getHeader("Host") ?: "").substringBefore(':').lowercase()
    val path: String = (raw.path ?: "/").substringBefore('?')
    val query: Map<String, String?> = (raw.requestUrl?.let { url ->
        url.queryParameterNames.associateWith { url.queryParameter(it) }
    }) ?: emptyMap()
    val token: String? = raw.getHeader("X-Auth-Token")
    val bodyText: String by lazy { raw.body.clone().readUtf8() }

    fun json(): JsonElement = if (bodyText.isBlank()) JsonNull.INSTANCE else try {
        JsonParser.parseString(bodyText)
    } catch (e: Exception) {
        throw ApiFailure(400, 2, "Malformed request", "The body is not JSON")
    }

    fun obj(): JsonObject = json().let { if (it.isJsonObject) it.asJsonObject else JsonObject() }

    fun param(name: String): String = params[name] ?: ""

    fun q(name: String): String? = query[name]

    fun qDouble(name: String): Double? = query[name]?.toDoubleOrNull()
}

/** Reads a string member, treating JSON null and a missing member alike. */
fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.let {
    if (it.isJsonPrimitive) it.asString else it.toString()
}

fun JsonObject.num(name: String): Double? = get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.let {
    runCatching { it.asDouble }.getOrNull()
}

fun JsonObject.bool(name: String): Boolean? = get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asBoolean

/** Throws the validation error the app shows for an empty field. */
fun required(value: String?, field: String): String {
    if (value.isNullOrBlank()) throw ApiFailure(400, 2, "Validation error", "$field must not be empty")
    return value
}

fun notFound(what: String): Nothing = throw ApiFailure(404, 5, "Not found", "$what not found")

private class Route(val method: String, pattern: String, val handler: (Req) -> Reply) {
    val parts = pattern.trim('/').split('/')

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val segments = path.trim('/').split('/')
        if (segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            val s = java.net.URLDecoder.decode(segments[i], "UTF-8")
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

/**
 * The server: its state lives in the parts below (accounts, payments, loyalty, pre-orders, support),
 * each registering its routes.
 */
class BackendServer internal constructor(val catalogue: Catalogue) {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val web = MockWebServer()
    private val routes = ArrayList<Route>()
    private val log = java.util.Collections.synchronizedList(ArrayList<String>())

    val accounts = Accounts(this)
    val payments = Payments(this)
    val stores = Stores(this)
    val loyalty = Loyalty(this)
    val preOrders = PreOrders(this)
    val support = Support(this)

    val port: Int get() = web.port

    /** "METHOD /path -> status" of every request served, oldest first. */
    fun requests(): List<String> = synchronized(log) { ArrayList(log) }

    /** The last verification code sent to a phone (digits only, as the app sends it), or null. */
    fun lastCode(phone: String): String? = accounts.lastCode(phone)

    fun route(method: String, pattern: String, handler: (Req) -> Reply) {
        routes.add(Route(method, pattern, handler))
    }

    internal fun start(held: HeldCertificate) {
        val tls = HandshakeCertificates.Builder().heldCertificate(held).build()
        web.useHttps(tls.sslSocketFactory(), true)
        web.protocols = listOf(Protocol.HTTP_1_1)
        web.dispatcher = object : Dispatcher() {
            // every connection starts as a proxy tunnel: answer its CONNECT, then speak TLS
            override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest): MockResponse {
                // the server records each request in a queue nobody reads: take one back out
                web.takeRequest(0, TimeUnit.MILLISECONDS)
                if (request.method == "CONNECT") {
                    val host = (request.getHeader("Host") ?: "").substringBefore(':').lowercase()
                    return if (host in BackendStandIn.HOSTS) {
                        MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                    } else {
                        MockResponse().setResponseCode(403).setSocketPolicy(SocketPolicy.DISCONNECT_AT_END)
                    }
                }
                return serve(request)
            }
        }
        web.start(InetAddress.getLoopbackAddress(), 0)
        println("[backend] stand-in listening on 127.0.0.1:$port for ${BackendStandIn.HOSTS}")
    }

    private fun serve(request: RecordedRequest): MockResponse {
        val path = (request.path ?: "/").substringBefore('?')
        val reply = try {
            var found: Reply? = null
            for (route in routes) {
                val params = route.match(request.method ?: "", path) ?: continue
                found = route.handler(Req(request, params))
                break
            }
            found ?: Reply(404, error(5, "Not found", "No endpoint ${request.method} $path"))
        } catch (e: ApiFailure) {
            Reply(e.status, error(e.code, e.message ?: "", e.description))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, error(1, "Internal error", e.toString()))
        }
        val line = "${request.method} ${request.path} -> ${reply.status}"
        log.add(line)
        println("[backend] $line")
        val response = MockResponse().setResponseCode(reply.status)
        when {
            reply.bytes != null -> response.setHeader("Content-Type", reply.contentType)
                .setBody(okio.Buffer().write(reply.bytes))
            reply.text != null -> response.setHeader("Content-Type", reply.contentType).setBody(reply.text)
            reply.json != null -> response.setHeader("Content-Type", reply.contentType).setBody(gson.toJson(reply.json))
        }
        return response
    }

    private fun error(code: Int, message: String, description: String?) =
        linkedMapOf("code" to code, "message" to message, "description" to description)

    fun info(message: String) {
        println("[backend] $message")
    }
}
