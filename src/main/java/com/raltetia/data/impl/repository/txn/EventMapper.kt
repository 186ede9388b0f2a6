/*
 * Turns a queued EventRequestModel into the wire Event for the events endpoint. toEvent takes the
 * wire event name and any fixed extra data from the event type. It keeps the caller's instance id
 * only when that id is a canonical non-nil UUID. It recovers the timestamp by parsing the client
 * timestamp held in metadata. Attributes, metadata, object data and identifiers are then flattened
 * into one JSON data map.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.utilities.Utils
import com.raltetia.network.model.txn.Event
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.UUID

internal object EventMapper {

    private const val LEGACY_KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
    private const val LEGACY_KEY_CAPTURE_METHOD = "captureMethod"

    /**
     * Timestamp bounds (epoch ms): 2000-01-01T00:00:00Z (inclusive) to 2101-01-01T00:00:00Z (exclusive).
     */
    private const val TIMESTAMP_ACCEPTED_FROM_MS = 946_684_800_000L
    private const val TIMESTAMP_ACCEPTED_UNTIL_MS = 4_133_980_800_000L

    private const val NIL_UUID = "00000000-0000-0000-0000-000000000000"
    /**
     * Matches only the hyphenated 36-character form, in either letter case; braces, missing
     * hyphens or surrounding whitespace fail, and the version and variant digits are not checked.
     */
    private val CANONICAL_UUID_PATTERN = Regex(
        "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$",
        RegexOption.IGNORE_CASE
    )

    /**
     * The all-zero id matches the pattern but is rejected as nil, while an uppercase random UUID
     * is accepted and later sent unchanged by resolveInstanceId.
     */
    internal fun isCanonicalInstanceId(value: String): Boolean =
        CANONICAL_UUID_PATTERN.matches(value) && !value.equals(NIL_UUID, ignoreCase = true)

    /**
     * Returns the instance_id to send on the wire. Reuses the caller-provided value when it is
     * a canonical, non-nil UUID; otherwise generates a fresh random UUID.
     */
    internal fun resolveInstanceId(raw: String?): String =
        if (raw != null && isCanonicalInstanceId(raw)) raw else UUID.randomUUID().toString()

    /**
     * extraData is put last in buildData, so its fixed pairs override any attribute or metadata
     * entry that has the same key.
     */
    data class MappedType(val eventType: String, val extraData: Map<String, String> = emptyMap())

    fun EventRequestModel.toEvent(): Event {
        val mapped = eventType.toMappedType()
        return Event(
            eventType = mapped.eventType,
            instanceId = resolveInstanceId(instanceGuid),
            timestamp = resolveTimestampMs(this),
            data = buildData(this, mapped.extraData)
        )
    }

    private fun isServerAcceptedTimestamp(timestampMs: Long): Boolean =
        timestampMs >= TIMESTAMP_ACCEPTED_FROM_MS && timestampMs < TIMESTAMP_ACCEPTED_UNTIL_MS

    /**
     * Returns null when the metadata has no client timestamp, when parsing throws or yields null,
     * or when the result is outside the accepted range; the Event then has no timestamp. Example:
     * a parsed value of 4_133_980_800_000 equals the exclusive upper bound, so the result is null.
     */
    private fun resolveTimestampMs(request: EventRequestModel): Long? {
        val raw = request.metadata.firstOrNull { it.name == LEGACY_KEY_CLIENT_TIMESTAMP }?.value
            ?: return null
        // Any exception thrown while parsing becomes null, so one malformed timestamp cannot fail
        // the mapping of the whole batch.
        val parsed = runCatching { Utils.getRoktDateFormat().parse(raw)?.time }
            .getOrNull() ?: return null
        return parsed.takeIf { it > 0 && isServerAcceptedTimestamp(it) }
    }

    /**
     * SignalActivation and SignalUserInteraction both go out as user_interaction; only activation
     * adds interactionType=activation, which keeps the two apart on the wire.
     */
    private fun EventTypeModel.toMappedType(): MappedType = when (this) {
        EventTypeModel.SignalImpression -> MappedType("impression")
        EventTypeModel.SignalViewed -> MappedType("viewed")
        EventTypeModel.SignalInitialize -> MappedType("signal_initialize")
        EventTypeModel.SignalLoadStart -> MappedType("load_start")
        EventTypeModel.SignalLoadComplete -> MappedType("load_complete")
        EventTypeModel.SignalResponse -> MappedType("signal_response")
        EventTypeModel.SignalGatedResponse -> MappedType("signal_gated_response")
        EventTypeModel.SignalDismissal -> MappedType("dismissal")
        EventTypeModel.SignalActivation -> MappedType("user_interaction", mapOf("interactionType" to "activation"))
        EventTypeModel.SignalTimeOnSite -> MappedType("time_on_site")
        EventTypeModel.CaptureAttributes -> MappedType("capture_attributes", mapOf("sdk_event" to "captureAttributes"))
        EventTypeModel.SignalCartItemInstantPurchase -> MappedType("cart_item_instant_purchase")
        EventTypeModel.SignalCartItemInstantPurchaseFailure -> MappedType("cart_item_instant_purchase_failure")
        EventTypeModel.SignalCartItemInstantPurchaseInitiated -> MappedType("cart_item_instant_purchase_initiated")
        EventTypeModel.SignalUserInteraction -> MappedType("user_interaction")
        EventTypeModel.SignalInstantPurchaseDismissal -> MappedType("instant_purchase_dismissal")
    }

    private fun buildData(
        request: EventRequestModel,
        extraData: Map<String, String>
    ): Map<String, JsonElement> = buildMap {
        // CaptureAttributes nests all attributes under a single "attributes" JSON object, which is
        // omitted when there are none; every other type writes each attribute as its own top-level
        // string key.
        if (request.eventType == EventTypeModel.CaptureAttributes) {
            if (request.attributes.isNotEmpty()) {
                put("attributes", JsonObject(request.attributes.associate { it.name to JsonPrimitive(it.value) }))
            }
        } else {
            // When attribute names repeat, the last value wins, and any later metadata, object
            // data or identifier key with the same name replaces the attribute.
            request.attributes.forEach { put(it.name, JsonPrimitive(it.value)) }
        }

        // The client timestamp is sent as the event timestamp, so it is left out of the data;
        // the legacy capture method key is renamed.
        request.metadata.forEach { (name, value) ->
            when (name) {
                LEGACY_KEY_CLIENT_TIMESTAMP -> Unit
                LEGACY_KEY_CAPTURE_METHOD -> put("capture_method", JsonPrimitive(value))
                else -> put(name, JsonPrimitive(value))
            }
        }

        // The three object data keys appear only when the model is present.
        request.objectDataModel?.let { objData ->
            put("duration_ms", JsonPrimitive(objData.durationMs))
            put("is_supported", JsonPrimitive(objData.isSupported))
            put("trigger", JsonPrimitive(objData.trigger))
        }

        // parent_id and token are always written, even when empty, whereas page_instance_guid is
        // left out when it is empty.
        put("parent_id", JsonPrimitive(request.parentGuid))
        put("token", JsonPrimitive(request.token))
        if (request.pageInstanceGuid.isNotEmpty()) {
            put("page_instance_guid", JsonPrimitive(request.pageInstanceGuid))
        }

        extraData.forEach { (key, value) -> put(key, JsonPrimitive(value)) }
    }
}
