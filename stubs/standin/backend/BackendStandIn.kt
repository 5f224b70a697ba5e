// Stand-in for the SDK's backend API (the server at Configuration.apiServerURL) and for the
// performance-event intake (the brand configuration's realUserMonitoring.configurations.endPoint).
// A small HTTP server on loopback, on a free port, that answers the SDK's requests from in-memory
// state set up by a run or a test, and keeps what it is sent.
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Requests it answers (paths from the server's root):
 * - GET /api/v1/configurations: the brand configuration document;
 * - GET /api/v1/players/{id}/configurations: the player's user configuration;
 * - PATCH /api/v1/Sessions: 200 for a known session token (and a body playerId, if any, of its
 *   player), 400 otherwise;
 * - GET /api/v1/players/{id}/geoLocations: the player's cached geolocation status;
 * - POST /api/v1/players/{id}/geoLocations: verifies the provider data against [region], answers
 *   VerifiedOK or VerifiedNotOK, and caches the result;
 * - GET /api/v1/players/{id}/wallet: the player's balances;
 * - POST /api/v1/Logs: kept (see [logPosts]);
 * - POST [performanceUrl]: a JSON array of events, kept (see [performanceEvents]).
 * Player requests need an X-Session-Token of that player, else 401.
 *
 * Provider data is either a GeoComply stand-in packet ("geopacket?userId=..&license=..&lat=..&
 * lon=..&acc=..&region=..", URL-encoded values) or the JSON {"latitude","longitude","accuracy"}.
 * It is VerifiedOK when the packet's userId is the player's (and its license the player's license,
 * if one is set), and it is inside [region]: inside the region's box if it has one, and of the
 * region's code if both the region and the data name a code. Data with neither a location for a
 * box nor a code to compare is not verified.
 */
class BackendStandIn {

    data class Box(val minLatitude: Double, val minLongitude: Double, val maxLatitude: Double, val maxLongitude: Double)

    /** The region where geolocation passes; code and countryId go back in the answers. */
    data class Region(val code: String? = null, val countryId: String = "", val box: Box? = null)

    /** Headers are looked up case-insensitively. */
    data class RecordedRequest(
        val method: String,
        val path: String,
        val query: String?,
        val headers: Map<String, List<String>>,
        val body: String,
    )

    private class Player(val id: String) {
        val sessionTokens = mutableSetOf<String>()
        var userConfiguration: JsonElement? = null
        var geoStatus = STATUS_UNDETERMINED
        var geoExpiresAtMs = 0L
        var licenseKey: String? = null
        var balance = 0.0
        var realMoneyBalance = 0.0
        var bonusMoneyBalance = 0.0
    }

    private class Reply(val status: Int, val body: String = "")

    private val lock = ReentrantLock()
    private val requestArrived = lock.newCondition()
    private var server: HttpServer? = null
    private var brandConfiguration: JsonElement? = null
    private val players = mutableMapOf<String, Player>()
    private val requests = mutableListOf<RecordedRequest>()
    private val logs = mutableListOf<JsonObject>()
    private val events = mutableListOf<JsonObject>()

    /** Where geolocation passes; null: nothing passes. */
    var region: Region?
        get() = lock.withLock { regionValue }
        set(value) = lock.withLock { regionValue = value }
    private var regionValue: Region? = null

    /** How long a verification made by the POST stays valid. */
    var verificationValiditySec: Int
        get() = lock.withLock { validitySec }
        set(value) = lock.withLock { validitySec = value }
    private var validitySec = 300

    /** The value for Configuration.apiServerURL (no trailing slash). */
    val url: String
        get() {
            val address = checkNotNull(server) { "The backend stand-in is not started" }.address
            val host = address.address.hostAddress.let { if (address.address is Inet6Address) "[$it]" else it }
            return "http://$host:${address.port}"
        }

    /** The value for the brand configuration's realUserMonitoring.configurations.endPoint. */
    val performanceUrl: String
        get() = url + PERFORMANCE_PATH

    fun start(): BackendStandIn = apply {
        check(server == null) { "The backend stand-in is already started" }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The document GET /api/v1/configurations answers (JSON text). */
    fun setBrandConfiguration(json: String): Unit = lock.withLock {
        brandConfiguration = JsonParser.parseString(json)
    }

    /** Adds the player if new, and a valid session token for it. */
    fun addPlayer(playerId: String, sessionToken: String): Unit = lock.withLock {
        player(playerId).sessionTokens += sessionToken
    }

    /** The token is no longer valid (a keep-alive with it gets 400). */
    fun removeSessionToken(sessionToken: String): Unit = lock.withLock {
        players.values.forEach { it.sessionTokens -= sessionToken }
    }

    /** The document GET /api/v1/players/{id}/configurations answers (JSON text). */
    fun setUserConfiguration(playerId: String, json: String): Unit = lock.withLock {
        player(playerId).userConfiguration = JsonParser.parseString(json)
    }

    /** The cached status ("Undetermined", "VerifiedOK", "VerifiedNotOK"), valid for expirationInSec from now. */
    fun setGeoLocation(playerId: String, status: String, expirationInSec: Int, licenseKey: String?): Unit = lock.withLock {
        player(playerId).apply {
            geoStatus = status
            geoExpiresAtMs = System.currentTimeMillis() + expirationInSec * 1000L
            this.licenseKey = licenseKey
        }
    }

    fun setWallet(playerId: String, balance: Double, realMoneyBalance: Double, bonusMoneyBalance: Double): Unit =
        lock.withLock {
            player(playerId).apply {
                this.balance = balance
                this.realMoneyBalance = realMoneyBalance
                this.bonusMoneyBalance = bonusMoneyBalance
            }
        }

    fun requests(): List<RecordedRequest> = lock.withLock { requests.toList() }

    /** The bodies of the POST /api/v1/Logs requests. */
    fun logPosts(): List<JsonObject> = lock.withLock { logs.toList() }

    /** Every event posted to [performanceUrl], in order. */
    fun performanceEvents(): List<JsonObject> = lock.withLock { events.toList() }

    /** The first request with this method and path, waiting up to timeoutMs for it; null if none came. */
    fun awaitRequest(method: String, path: String, timeoutMs: Long = 5000): RecordedRequest? = lock.withLock {
        var left = TimeUnit.MILLISECONDS.toNanos(timeoutMs)
        var found = requests.firstOrNull { it.method == method && it.path == path }
        while (found == null && left > 0) {
            left = requestArrived.awaitNanos(left)
            found = requests.firstOrNull { it.method == method && it.path == path }
        }
        found
    }

    private fun player(playerId: String) = players.getOrPut(playerId) { Player(playerId) }

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply {
                putAll(exchange.requestHeaders)
            }
            val request = RecordedRequest(
                exchange.requestMethod, exchange.requestURI.rawPath, exchange.requestURI.rawQuery, headers, body
            )
            val reply = lock.withLock {
                requests += request
                requestArrived.signalAll()
                route(request)
            }
            val bytes = reply.body.toByteArray(Charsets.UTF_8)
            if (bytes.isNotEmpty()) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun route(request: RecordedRequest): Reply {
        if (request.path == PERFORMANCE_PATH) {
            return if (request.method == "POST") performance(request.body) else Reply(405)
        }
        val segments = request.path.removePrefix("/").split("/")
            .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        if (segments.size < 3 || segments[0] != "api" || segments[1] != "v1") return Reply(404)
        val rest = segments.drop(2)
        return when {
            rest == listOf("configurations") -> when (request.method) {
                "GET" -> brandConfiguration?.let { Reply(200, it.toString()) } ?: Reply(404)
                else -> Reply(405)
            }
            rest == listOf("Sessions") -> if (request.method == "PATCH") keepAlive(request) else Reply(405)
            rest == listOf("Logs") -> if (request.method == "POST") log(request.body) else Reply(405)
            rest.size == 3 && rest[0] == "players" -> playerRequest(request, rest[1], rest[2])
            else -> Reply(404)
        }
    }

    private fun sessionToken(request: RecordedRequest) = request.headers[SESSION_HEADER]?.firstOrNull()

    private fun keepAlive(request: RecordedRequest): Reply {
        val token = sessionToken(request)
        val owner = players.values.firstOrNull { token in it.sessionTokens } ?: return Reply(400)
        val playerId = parseObject(request.body)?.get("playerId")?.takeIf { it.isJsonPrimitive }?.asString
        return if (playerId == null || playerId == owner.id) Reply(200) else Reply(400)
    }

    private fun playerRequest(request: RecordedRequest, playerId: String, resource: String): Reply {
        val player = players[playerId]
        if (player == null || sessionToken(request) !in player.sessionTokens) {
            return Reply(401, error("Invalid session token"))
        }
        return when (request.method to resource) {
            "GET" to "configurations" -> player.userConfiguration?.let { Reply(200, it.toString()) } ?: Reply(404)
            "GET" to "geoLocations" -> Reply(200, cachedGeoLocation(player).toString())
            "POST" to "geoLocations" -> {
                val providerData = parseObject(request.body)?.get("providerData")
                    ?.takeIf { it.isJsonPrimitive }?.asString
                    ?: return Reply(400, error("providerData is missing"))
                Reply(200, verifyGeoLocation(player, providerData).toString())
            }
            "GET" to "wallet" -> Reply(200, JsonObject().apply {
                addProperty("balance", player.balance)
                addProperty("realMoneyBalance", player.realMoneyBalance)
                addProperty("bonusMoneyBalance", player.bonusMoneyBalance)
            }.toString())
            else -> if (resource in listOf("configurations", "geoLocations", "wallet")) Reply(405) else Reply(404)
        }
    }

    private fun cachedGeoLocation(player: Player) = JsonObject().apply {
        val leftMs = player.geoExpiresAtMs - System.currentTimeMillis()
        addProperty("expirationInSec", ((leftMs + 999) / 1000).coerceAtLeast(0))
        add("geoLocationProviderData", JsonObject().apply { addProperty("licenseKey", player.licenseKey) })
        addProperty("purchaseSubscriptionsGeoLocationVerificationStatusTypeID", 0)
        addProperty("status", player.geoStatus)
    }

    private fun verifyGeoLocation(player: Player, providerData: String): JsonObject {
        val failure = geoLocationFailure(player, providerData)
        val region = regionValue
        player.geoStatus = if (failure == null) STATUS_OK else STATUS_NOT_OK
        player.geoExpiresAtMs = System.currentTimeMillis() + validitySec * 1000L
        return JsonObject().apply {
            addProperty("expirationInSec", if (failure == null) validitySec else 0)
            addProperty("externalErrorCode", failure?.first ?: "0")
            add("externalErrorMessage", JsonArray().apply { failure?.let { add(it.second) } })
            add("externalErrorSummary", JsonArray().apply { failure?.let { add(it.second) } })
            addProperty("status", player.geoStatus)
            addProperty("verificationCountryID", region?.countryId.orEmpty())
            addProperty("verificationRegionISOCode", region?.code.orEmpty())
        }
    }

    /** Null when verified, else (externalErrorCode, text). */
    private fun geoLocationFailure(player: Player, providerData: String): Pair<String, String>? {
        val region = regionValue ?: return ERROR_NO_REGION to "No region is set"
        val latitude: Double?
        val longitude: Double?
        val regionCode: String?
        if (providerData.startsWith(PACKET_PREFIX)) {
            val fields = providerData.removePrefix(PACKET_PREFIX).split("&").filter { it.isNotEmpty() }.associate {
                val (name, value) = (it.split("=", limit = 2) + "").take(2)
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            if (fields["userId"] != player.id) return ERROR_WRONG_PLAYER to "The data is for another player"
            if (player.licenseKey != null && fields["license"] != player.licenseKey) {
                return ERROR_WRONG_LICENSE to "The data's license is not the player's"
            }
            latitude = fields["lat"]?.toDoubleOrNull()
            longitude = fields["lon"]?.toDoubleOrNull()
            regionCode = fields["region"]
        } else {
            val json = parseObject(providerData) ?: return ERROR_UNREADABLE to "The provider data cannot be read"
            latitude = json.get("latitude")?.takeIf { it.isJsonPrimitive }?.asDouble
            longitude = json.get("longitude")?.takeIf { it.isJsonPrimitive }?.asDouble
            regionCode = null
        }
        val box = region.box
        if (box != null) {
            if (latitude == null || longitude == null) return ERROR_NO_LOCATION to "The data has no location"
            if (latitude !in box.minLatitude..box.maxLatitude || longitude !in box.minLongitude..box.maxLongitude) {
                return ERROR_OUTSIDE to "The location is outside the permitted region"
            }
        }
        if (region.code != null && regionCode != null) {
            if (!regionCode.equals(region.code, ignoreCase = true)) {
                return ERROR_OUTSIDE to "The location is outside the permitted region"
            }
        } else if (box == null) {
            return ERROR_NO_LOCATION to "The data has no location"
        }
        return null
    }

    private fun log(body: String): Reply {
        val json = parseObject(body) ?: return Reply(400, error("Not a JSON object"))
        logs += json
        return Reply(200)
    }

    private fun performance(body: String): Reply {
        val json = try {
            JsonParser.parseString(body).takeIf { it.isJsonArray }?.asJsonArray
        } catch (exception: JsonParseException) {
            null
        } ?: return Reply(400, error("Not a JSON array"))
        json.forEach { if (it.isJsonObject) events += it.asJsonObject }
        return Reply(200)
    }

    private fun parseObject(text: String): JsonObject? = try {
        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
    } catch (exception: JsonParseException) {
        null
    }

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }.toString()

    companion object {
        const val PERFORMANCE_PATH = "/performance/events"
        const val PACKET_PREFIX = "geopacket?"
        const val SESSION_HEADER = "X-Session-Token"
        const val STATUS_UNDETERMINED = "Undetermined"
        const val STATUS_OK = "VerifiedOK"
        const val STATUS_NOT_OK = "VerifiedNotOK"

        /** externalErrorCode values of a VerifiedNotOK answer. */
        const val ERROR_OUTSIDE = "101"
        const val ERROR_NO_LOCATION = "102"
        const val ERROR_WRONG_PLAYER = "103"
        const val ERROR_WRONG_LICENSE = "104"
        const val ERROR_UNREADABLE = "105"
        const val ERROR_NO_REGION = "106"
    }
}
