// Stand-in for the offers (ad) service the SDK under com.raltetia talks to: a small HTTP server on
// the loopback address. It answers init, offers and events (v2/...), takes timings and
// diagnostics, and prices and runs cart purchases of the catalog items it offered, PayPal ones
// as orders approved on PayPal's page, which the app opens (rokt-mobile/v1/...). Each offers response is built from what the SDK sent: the
// page identifier names the placement and the attributes fill the offer's copy. Point the SDK's
// custom environment at baseUrl.
package standin.offers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Serves JSON over HTTP on the loopback address, recording every request in received before
 * routing it by path, with 404 for unknown paths. Offers and events calls need either no
 * authorization header or a bearer token it issued that has not expired; each successful offers
 * answer mints a new session token and one plugin whose layout follows displays, catalogs and
 * details for that page identifier. Catalog items are remembered under a random cart item id,
 * against which initialize-purchase and purchase check items; a successful purchase marks its ids
 * bought, so buying one again gets 409.
 */
class OffersServer private constructor(private val server: HttpServer) {

    /** One request as the server received it. */
    data class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    val received: MutableList<Received> = CopyOnWriteArrayList()

    /**
     * How each placement (page identifier) is displayed: EMBEDDED (the default), BOTTOMSHEET or
     * FULLSCREEN, as a placement's set-up on the real service says.
     */
    val displays: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Placements whose offer sells one catalog item (price, currency), bought with a tap and paid
     * through the partner's payment reference, as a placement's set-up on the real service says.
     */
    val catalogs: MutableMap<String, Pair<Double, String>> = ConcurrentHashMap()

    /** Placements whose offer has small print, shown when the user asks for it (a toggle). */
    val details: MutableMap<String, String> = ConcurrentHashMap()

    /** The catalog items offered, by their cart item id, with their price and currency. */
    private val cartItems = ConcurrentHashMap<String, Pair<Double, String>>()

    /** The cart items bought; each can be bought once. */
    private val purchased: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Session tokens handed out, with their expiry in epoch milliseconds. */
    private val sessions = ConcurrentHashMap<String, Long>()

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = exchange.requestURI.path
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        received.add(Received(exchange.requestMethod, path, headers, body))
        val (code, answer) = when {
            path.endsWith("/v2/init") -> 200 to init()
            path.endsWith("/v2/sessions/offers") -> offers(headers, body)
            path.endsWith("/v2/sessions/events") -> events(headers)
            path.endsWith("/rokt-mobile/v1/cart/purchase") -> purchase(body)
            path.endsWith("/rokt-mobile/v1/cart/initialize-purchase") -> 200 to initializePurchase(body)
            path.contains("/rokt-mobile/v1/timings") || path.endsWith("/rokt-mobile/v1/diagnostics") -> 200 to null
            else -> 404 to null
        }
        val bytes = answer?.toString()?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.let { exchange.responseBody.use { out -> out.write(it) } }
        exchange.close()
    }

    private fun init(): JsonObject = buildJsonObject {
        putJsonObject("feature_flags") {}
        putJsonArray("fonts") {}
    }

    private fun newSessionToken(): JsonObject {
        val token = UUID.randomUUID().toString()
        val expiresAt = System.currentTimeMillis() + SESSION_MILLIS
        sessions[token] = expiresAt
        return buildJsonObject {
            put("token", token)
            put("expires_at", expiresAt)
        }
    }

    /** A bearer token the server did not give, or one that expired, is refused with 401. */
    private fun authorized(headers: Map<String, String>): Boolean {
        val token = headers["authorization"]?.removePrefix("Bearer ")?.trim() ?: return true
        val expiresAt = sessions[token] ?: return false
        return expiresAt > System.currentTimeMillis()
    }

    private fun events(headers: Map<String, String>): Pair<Int, JsonObject?> =
        if (!authorized(headers)) 401 to null else 200 to buildJsonObject { put("session_token", newSessionToken()) }

    /** The reason a cart request's items are refused: none, or one not offered at its price and currency. */
    private fun refusal(items: JsonArray): String? =
        when {
            items.isEmpty() -> "no items"
            items.any { element ->
                val item = element.jsonObject
                val offered = cartItems[item["cartItemId"]?.jsonPrimitive?.content]
                offered == null ||
                    item["unitPrice"]?.jsonPrimitive?.content?.toDoubleOrNull() != offered.first ||
                    item["currency"]?.jsonPrimitive?.content != offered.second
            } -> "unknown item or price"
            else -> null
        }

    /**
     * A purchase succeeds when it names only offered items, each at its offered price and currency;
     * buying a cart item again is refused as a conflict.
     */
    private fun purchase(body: String): Pair<Int, JsonObject> {
        val items = runCatching { json.parseToJsonElement(body).jsonObject["upsellItems"] as JsonArray }.getOrNull().orEmpty()
        val ids = items.mapNotNull { it.jsonObject["cartItemId"]?.jsonPrimitive?.content }
        if (ids.any { it in purchased }) {
            return 409 to buildJsonObject {
                put("success", false)
                put("reason", "already purchased")
            }
        }
        val reason = refusal(JsonArray(items))
        if (reason == null) purchased += ids
        return 200 to buildJsonObject {
            put("success", reason == null)
            reason?.let { put("reason", it) }
        }
    }

    /**
     * Prices the offered items (no tax or shipping); a PayPal payment gets an order whose approval
     * page the app opens and whose return carries the order's token.
     */
    private fun initializePurchase(body: String): JsonObject {
        val request = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull() ?: JsonObject(emptyMap())
        val items = request["upsellItems"] as? JsonArray ?: JsonArray(emptyList())
        val total = items.sumOf { it.jsonObject["totalPrice"]?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0 }
        val currency = request["currency"]?.jsonPrimitive?.content.orEmpty()
        val success = refusal(items) == null
        return buildJsonObject {
            put("success", success)
            put("totalUpsellPrice", total)
            put("currency", currency)
            put("upsellItems", items)
            putJsonObject("paymentDetails") {
                put("gateway", request["paymentProvider"]?.jsonPrimitive?.content ?: "none")
                put("shippingCost", 0)
                put("tax", 0)
                put("totalAmount", total)
            }
            if (success && request["paymentMethod"]?.jsonPrimitive?.content == "PAYPAL") {
                val orderId = UUID.randomUUID().toString()
                putJsonObject("paypalData") {
                    put("orderId", orderId)
                    put("approvalUrl", "https://www.sandbox.paypal.com/checkoutnow?token=$orderId")
                }
            }
        }
    }

    private fun offers(headers: Map<String, String>, body: String): Pair<Int, JsonObject?> {
        if (!authorized(headers)) return 401 to null
        val request = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull() ?: return 400 to null
        val pageIdentifier = (request["page"] as? JsonObject)?.get("page_identifier")?.jsonPrimitive?.content
            ?: return 400 to null
        val attributes = (request["attributes"] as? JsonObject)
            ?.mapValues { (_, value) -> (value as? JsonPrimitive)?.content.orEmpty() }
            .orEmpty()
        val sessionToken = newSessionToken()
        val pageInstanceGuid = UUID.randomUUID().toString()
        val name = attributes["firstname"]?.takeIf { it.isNotBlank() }
        val title = if (name != null) "$name, an offer for you" else "An offer for you"
        val copy = "Picked for $pageIdentifier" +
            (attributes["country"]?.takeIf { it.isNotBlank() }?.let { " in $it" } ?: "") + "."
        return 200 to buildJsonObject {
            put("session_id", headers["rokt-session-id"] ?: UUID.randomUUID().toString())
            put("session_token", sessionToken)
            put("page_instance_guid", pageInstanceGuid)
            putJsonObject("page_context") {
                put("page_instance_guid", pageInstanceGuid)
                put("page_id", pageIdentifier)
                put("is_page_detected", true)
                put("token", sessionToken["token"]!!)
            }
            putJsonArray("plugins") { add(plugin(pageIdentifier, title, copy)) }
            putJsonObject("event_data") {}
        }
    }

    private fun plugin(pageIdentifier: String, title: String, copy: String): JsonObject = buildJsonObject {
        putJsonObject("plugin") {
            put("id", UUID.nameUUIDFromBytes(pageIdentifier.toByteArray()).toString())
            put("name", pageIdentifier)
            put("target_element_selector", EMBEDDED_LOCATION)
            putJsonObject("config") {
                put("instance_guid", UUID.randomUUID().toString())
                put("token", UUID.randomUUID().toString())
                put("outer_layout_schema", outerLayout(displays[pageIdentifier] ?: "EMBEDDED").toString())
                val catalog = catalogs[pageIdentifier]
                putJsonArray("slots") {
                    add(
                        buildJsonObject {
                            put("instance_guid", UUID.randomUUID().toString())
                            put("token", UUID.randomUUID().toString())
                            putJsonObject("offer") {
                                put("campaign_id", "campaign-$pageIdentifier")
                                putJsonObject("creative") {
                                    put("referral_creative_id", "creative-$pageIdentifier")
                                    put("instance_guid", UUID.randomUUID().toString())
                                    put("token", UUID.randomUUID().toString())
                                    putJsonObject("copy") {
                                        put("creative.title", title)
                                        put("creative.copy", copy)
                                    }
                                    putJsonObject("response_options_map") {
                                        put("positive", responseOption("positive", "Yes please", true))
                                        put("negative", responseOption("negative", "No thanks", false))
                                    }
                                }
                                catalog?.let { (price, currency) ->
                                    putJsonArray("catalog_items") { add(catalogItem(pageIdentifier, price, currency)) }
                                    putJsonObject("transaction_data") {
                                        put("isPartnerManagedPurchase", false)
                                        put("partnerPaymentReference", "ref-$pageIdentifier")
                                    }
                                }
                            }
                            putJsonObject("layout_variant") {
                                put("layout_variant_id", "variant-$pageIdentifier")
                                put("module_name", pageIdentifier)
                                put("layout_variant_schema", variantLayout(title, copy, catalog != null, details[pageIdentifier]).toString())
                            }
                        },
                    )
                }
            }
        }
    }

    private fun catalogItem(pageIdentifier: String, price: Double, currency: String): JsonObject = buildJsonObject {
        val cartItemId = UUID.randomUUID().toString()
        cartItems[cartItemId] = price to currency
        put("instance_guid", UUID.randomUUID().toString())
        put("token", UUID.randomUUID().toString())
        put("cart_item_id", cartItemId)
        put("catalog_item_id", "item-$pageIdentifier")
        put("title", "A gift for $pageIdentifier")
        put("description", "Sold with $pageIdentifier")
        put("price", price)
        put("original_price", price)
        put("currency", currency)
        put("signal_type", "SignalResponse")
        put("min_item_count", 1)
        put("max_item_count", 1)
        put("pre_selected_quantity", 1)
    }

    private fun responseOption(id: String, label: String, positive: Boolean): JsonObject = buildJsonObject {
        put("id", id)
        put("action", "Url")
        put("instance_guid", UUID.randomUUID().toString())
        put("token", UUID.randomUUID().toString())
        put("signal_type", "SignalResponse")
        put("short_label", label)
        put("long_label", label)
        put("is_positive", positive)
    }

    /** The placement shell: one offer at a time, embedded where the app put its placeholder or as an overlay. */
    private fun outerLayout(display: String): JsonObject = buildJsonObject {
        val distribution = buildJsonObject {
            put("type", "OneByOneDistribution")
            putJsonObject("node") {
                putJsonObject("transition") {
                    put("type", "FadeInOut")
                    putJsonObject("settings") { put("duration", 300) }
                }
            }
        }
        putJsonObject("breakpoints") { put("default", 0) }
        // An overlay wraps the distribution in its sheet (BottomSheet) or full screen (Overlay) node.
        val wrapper = when (display) {
            "BOTTOMSHEET" -> "BottomSheet"
            "FULLSCREEN" -> "Overlay"
            else -> null
        }
        if (wrapper == null) {
            put("layout", distribution)
        } else {
            putJsonObject("layout") {
                put("type", wrapper)
                putJsonObject("node") {
                    put("allowBackdropToClose", true)
                    putJsonArray("children") { add(distribution) }
                }
            }
        }
        put("display", display)
    }

    private fun text(value: String, textStyle: JsonObject? = null): JsonObject = buildJsonObject {
        put("type", "BasicText")
        putJsonObject("node") {
            put("value", value)
            textStyle?.let { put("styles", ownStyles(buildJsonObject { put("text", it) })) }
        }
    }

    /** A node's styles: one breakpoint whose default state is [style]. */
    private fun ownStyles(style: JsonObject): JsonObject = buildJsonObject {
        putJsonObject("elements") {
            putJsonArray("own") { add(buildJsonObject { put("default", style) }) }
        }
    }

    private fun response(key: String, label: String): JsonObject = buildJsonObject {
        put("type", "CreativeResponse")
        putJsonObject("node") {
            put("responseKey", key)
            val background = if (key == "positive") "#FF1F6FEB" else "#FFFFFFFF"
            put(
                "styles",
                ownStyles(
                    buildJsonObject {
                        putJsonObject("spacing") { put("padding", "10 16") }
                        putJsonObject("background") { putJsonObject("backgroundColor") { put("light", background) } }
                        putJsonObject("border") { put("borderRadius", 20); put("borderWidth", "1"); putJsonObject("borderColor") { put("light", "#FF1F6FEB") } }
                        putJsonObject("container") { put("justifyContent", "center") }
                    },
                ),
            )
            putJsonArray("children") { add(text(label)) }
        }
    }

    /** The offer itself, padded on a light card: its title in bold and its copy, then a positive and a negative response. */
    private fun variantLayout(title: String, copy: String, sellsItem: Boolean, smallPrint: String?): JsonObject = buildJsonObject {
        put("type", "Column")
        putJsonObject("node") {
            put(
                "styles",
                ownStyles(
                    buildJsonObject {
                        putJsonObject("spacing") { put("padding", "16 12") }
                        putJsonObject("background") { putJsonObject("backgroundColor") { put("light", "#FFF7F7F7"); put("dark", "#FF202020") } }
                        putJsonObject("border") { put("borderRadius", 8); put("borderWidth", "1"); putJsonObject("borderColor") { put("light", "#FFDDDDDD") } }
                        putJsonObject("container") { put("gap", 8) }
                    },
                ),
            )
            val titleStyle = buildJsonObject { put("fontSize", 18); put("fontWeight", "700") }
            put(
                "children",
                JsonArray(
                    listOf<JsonElement>(
                        text(title, titleStyle),
                        text(copy),
                        response("positive", "Yes please"),
                        response("negative", "No thanks"),
                    ) + listOfNotNull(if (sellsItem) catalogCollection() else null) + smallPrint?.let(::detailsOnRequest).orEmpty(),
                ),
            )
        }
    }

    /** A "Details" toggle, and [smallPrint] shown (fading in) while the toggle is on. */
    private fun detailsOnRequest(smallPrint: String): List<JsonElement> = listOf(
        buildJsonObject {
            put("type", "ToggleButtonStateTrigger")
            putJsonObject("node") {
                put("customStateKey", "details")
                putJsonArray("children") { add(text("Details")) }
            }
        },
        buildJsonObject {
            put("type", "When")
            putJsonObject("node") {
                putJsonArray("predicates") {
                    add(
                        buildJsonObject {
                            put("type", "CustomState")
                            putJsonObject("predicate") {
                                put("key", "details")
                                put("condition", "is")
                                put("value", 1)
                            }
                        },
                    )
                }
                putJsonObject("transition") {
                    putJsonArray("inTransition") {
                        add(buildJsonObject { put("type", "FadeIn"); putJsonObject("settings") { put("duration", 150) } })
                    }
                }
                putJsonArray("children") { add(text(smallPrint)) }
            }
        },
    )

    /** Each catalog item of the offer with its buy button. */
    private fun catalogCollection(): JsonObject = buildJsonObject {
        put("type", "CatalogStackedCollection")
        putJsonObject("node") {
            putJsonObject("template") {
                put("type", "Column")
                putJsonObject("node") {
                    putJsonArray("children") {
                        add(text("Add the gift"))
                        add(
                            buildJsonObject {
                                put("type", "CatalogDevicePayButton")
                                putJsonObject("node") {
                                    put("provider", "Paypal")
                                    putJsonArray("children") { add(text("Pay with PayPal")) }
                                }
                            },
                        )
                        add(
                            buildJsonObject {
                                put("type", "CatalogResponseButton")
                                putJsonObject("node") { putJsonArray("children") { add(text("Buy now")) } }
                            },
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val SESSION_MILLIS = 30 * 60 * 1000L
        private const val EMBEDDED_LOCATION = "RoktEmbedded1"
        private val json = Json { ignoreUnknownKeys = true }

        /** Starts on the loopback address; port 0 takes any free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): OffersServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = OffersServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "offers-server").apply { isDaemon = true } }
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
