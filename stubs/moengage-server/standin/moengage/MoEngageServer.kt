// Stand-in for the messaging SDK's server (com.moengage): a small HTTP server on the loopback
// address. It registers devices (v2/sdkapi/device), takes report batches of data points
// (v2/sdkapi/batch: events, install/update, user attributes, with the batch's user identifiers),
// answers the in-app live campaigns call (v3/campaigns/inapp/live) with the campaigns and in-app
// settings it holds, and the campaign fetch (v3/campaigns/inapp/campaign) with the payload stored
// for the asked campaign id, and serves the files campaigns link to (GET files/<name>). It keeps
// the in-app delivery stats the SDK uploads (v3/campaigns/inapp/stats). It keeps
// the logs the SDK sends (v1/sdklogs: crashes of its threads) and the universal link clicks
// (v1/sdk/track/click), and the in-app frequency data of users (v3/campaigns/inapp/user-activity:
// how often in-apps were shown to a user per day and in the last hour), which the campaign fetch
// answers for the same device carry back as "frequency_data". Everything is kept in memory.
// useFor(context) points the SDK's data center at baseUrl (the data center settings the SDK reads
// when it is built), so an app that configures no domain reaches it.
package standin.moengage

import android.content.Context
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class MoEngageServer private constructor(private val server: HttpServer) {

    /**
     * One data point as a batch brought it: its action, attributes, the device it came from and
     * the user identifiers its batch carried.
     */
    data class DataPoint(
        val appId: String,
        val deviceId: String,
        val action: String,
        val attributes: JsonObject,
        val identifiers: JsonObject
    )

    /** Registered devices by unique id, with the last registration body. */
    val devices: MutableMap<String, JsonObject> = ConcurrentHashMap()

    val dataPoints: MutableList<DataPoint> = CopyOnWriteArrayList()

    /** User attributes by device unique id, merged from every user attribute data point. */
    val userAttributes: MutableMap<String, MutableMap<String, String>> = ConcurrentHashMap()

    /** Each log entry the SDK sent (log_type, sent_time, lake_fields). */
    val logs: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Each universal link click the SDK sent (meta_data, tracking_data, debug_meta). */
    val clicks: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Each in-app delivery stats upload (query_params, stats), in order, with its request id. */
    val statsUploads: MutableList<Pair<String?, JsonObject>> = CopyOnWriteArrayList()

    /** The live in-app campaigns the server hands out, per app id. */
    val liveCampaigns: MutableMap<String, MutableList<JsonObject>> = ConcurrentHashMap()

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    fun stop() = server.stop(0)

    /** Sets [dataCenter]'s host to this server in the SDK's data center settings; returns this. */
    @JvmOverloads
    fun useFor(context: Context, dataCenter: String = "dc1"): MoEngageServer {
        context.getSharedPreferences("moe_data_centers", Context.MODE_PRIVATE).edit()
            .putString(dataCenter, baseUrl).commit()
        return this
    }

    /**
     * Settings sent with the live campaigns, per app id: "min_delay_btw_inapps" (seconds) and
     * "frequency_capping_settings" (the device-level caps), "stats_logging_enabled" (whether the SDK
     * records delivery stats).
     */
    val inAppSettings: MutableMap<String, JsonObject> = ConcurrentHashMap()

    /** What to show for each campaign, per app id and campaign id. */
    val campaignPayloads: MutableMap<String, MutableMap<String, JsonObject>> = ConcurrentHashMap()

    /** Campaign fetches answered, in order: the campaign ids asked for. */
    val campaignFetches: MutableList<String> = CopyOnWriteArrayList()

    /** The bodies of those fetches (triggering event, user identifiers, screen...), in order. */
    val campaignFetchRequests: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The in-app frequency data syncs received, in order (query_params, identifiers, frequency_data). */
    val frequencyDataSyncs: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The frequency data last received per device unique id, by user unique id. */
    val frequencyData: MutableMap<String, MutableMap<String, JsonElement>> = ConcurrentHashMap()

    /** The images and gifs campaigns link to, by name, served at baseUrl/files/<name>. */
    val files: MutableMap<String, ByteArray> = ConcurrentHashMap()

    fun addLiveCampaign(appId: String, campaign: JsonObject) {
        liveCampaigns.getOrPut(appId) { CopyOnWriteArrayList() }.add(campaign)
    }

    /** Adds a live campaign with what the campaign fetch answers for it. */
    fun addLiveCampaign(appId: String, campaign: JsonObject, payload: JsonObject) {
        val campaignId = campaign["campaign_id"]?.jsonPrimitive?.contentOrNull ?: throw IllegalArgumentException("campaign_id missing")
        campaignPayloads.getOrPut(appId) { ConcurrentHashMap() }[campaignId] = payload
        addLiveCampaign(appId, campaign)
    }

    private fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val gzipped = exchange.requestHeaders.getFirst("Content-Encoding")?.contains("gzip") == true
        val body = (if (gzipped) GZIPInputStream(ByteArrayInputStream(raw)).readBytes() else raw).toString(Charsets.UTF_8)
        val segments = exchange.requestURI.path.trim('/').split('/')
        val appId = segments.last()
        val route = segments.dropLast(1).joinToString("/")
        if (exchange.requestMethod == "GET" && route == "files") {
            val file = files[segments.last()]
            exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.size?.toLong() ?: -1)
            file?.let { exchange.responseBody.use { out -> out.write(it) } }
            exchange.close()
            return
        }
        val (code, answer) = when {
            exchange.requestMethod != "POST" -> 405 to null
            exchange.requestHeaders.getFirst("MOE-APPKEY") != appId -> 401 to error("App key does not match.")
            route == "v2/sdkapi/device" -> deviceAdd(json.parseToJsonElement(body).jsonObject)
            route == "v2/sdkapi/batch" -> reportAdd(appId, json.parseToJsonElement(body).jsonObject)
            route == "v3/campaigns/inapp/live" -> 200 to buildJsonObject {
                inAppSettings[appId]?.forEach { (key, value) -> put(key, value) }
                put("campaigns", JsonArray(liveCampaigns[appId].orEmpty()))
            }
            route == "v3/campaigns/inapp/stats" -> {
                val upload = json.parseToJsonElement(body).jsonObject
                if (upload["stats"] !is JsonObject) {
                    400 to error("stats missing.")
                } else {
                    statsUploads.add(exchange.requestHeaders.getFirst("MOE-REQUEST-ID") to upload)
                    200 to success()
                }
            }
            route == "v1/sdklogs" -> {
                val entries = json.parseToJsonElement(body).jsonObject["logs"] as? JsonArray
                entries?.forEach { logs.add(it.jsonObject) }
                if (entries == null) 400 to error("logs missing.") else 200 to success()
            }
            route == "v1/sdk/track/click" -> {
                clicks.add(json.parseToJsonElement(body).jsonObject)
                200 to success()
            }
            route == "v3/campaigns/inapp/user-activity" -> {
                val sync = json.parseToJsonElement(body).jsonObject
                val deviceId = deviceId(sync)
                val data = sync["frequency_data"] as? JsonObject
                if (deviceId == null || data == null) {
                    400 to error("device_unique_id or frequency_data missing.")
                } else {
                    frequencyDataSyncs.add(sync)
                    frequencyData.getOrPut(deviceId) { ConcurrentHashMap() }.putAll(data)
                    200 to success()
                }
            }
            route == "v3/campaigns/inapp/campaign" -> campaignFetch(appId, json.parseToJsonElement(body).jsonObject)
            else -> 404 to null
        }
        val bytes = answer?.toString()?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.use { out -> out.write(it) } }
        exchange.close()
    }

    private fun deviceId(body: JsonObject): String? =
        body["query_params"]?.jsonObject?.get("device_unique_id")?.jsonPrimitive?.contentOrNull

    private fun deviceAdd(body: JsonObject): Pair<Int, JsonObject> {
        val deviceId = deviceId(body) ?: return 400 to error("device_unique_id missing.")
        devices[deviceId] = body
        return 200 to success()
    }

    private fun reportAdd(appId: String, body: JsonObject): Pair<Int, JsonObject> {
        val deviceId = deviceId(body) ?: return 400 to error("device_unique_id missing.")
        val viewsInfo = body["viewsInfo"] as? JsonArray ?: return 400 to error("viewsInfo missing.")
        val identifiers = body["identifiers"]?.jsonObject?.get("user_identities") as? JsonObject
            ?: body["meta"]?.jsonObject?.get("identifiers") as? JsonObject ?: JsonObject(emptyMap())
        for (element in viewsInfo) {
            val point = element.jsonObject
            val action = point["EVENT_ACTION"]?.jsonPrimitive?.contentOrNull ?: continue
            val attributes = point["EVENT_ATTRS"]?.jsonPrimitive?.contentOrNull
                ?.let { json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())
            dataPoints.add(DataPoint(appId, deviceId, action, attributes, identifiers))
            if (action == "EVENT_ACTION_USER_ATTRIBUTE") {
                val user = userAttributes.getOrPut(deviceId) { ConcurrentHashMap() }
                attributes.forEach { (key, value) ->
                    user[key] = (value as? JsonPrimitive)?.contentOrNull ?: value.toString()
                }
            }
        }
        return 200 to success()
    }

    private fun campaignFetch(appId: String, body: JsonObject): Pair<Int, JsonObject> {
        val campaignId = body["query_params"]?.jsonObject?.get("campaign_id")?.jsonPrimitive?.contentOrNull
            ?: return 400 to error("campaign_id missing.")
        campaignFetches.add(campaignId)
        campaignFetchRequests.add(body)
        val payload = campaignPayloads[appId]?.get(campaignId) ?: return 410 to error("Campaign $campaignId not found.")
        val data = deviceId(body)?.let { frequencyData[it] }
        if (data.isNullOrEmpty()) return 200 to payload
        return 200 to JsonObject(payload + ("frequency_data" to JsonObject(data)))
    }

    private fun success() = buildJsonObject { put("status", "success") }

    private fun error(message: String) = buildJsonObject { put("status", "fail"); put("message", message) }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** Starts on the loopback address; port 0 takes any free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): MoEngageServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = MoEngageServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "moengage-server").apply { isDaemon = true } }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
