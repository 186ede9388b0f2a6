/*
 * Turns ActivityItem values into a JSON envelope and back: a "type" member set to "gif" or "card"
 * picks the subclass, and an "item" member holds that subclass's own fields. serialize wraps the
 * concrete object under "item", and deserialize reads "type" and then lets the Gson context build
 * the matching subclass. Any other discriminator or subclass throws IllegalArgumentException.
 */
package com.jalsanor.android.messages.api.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem

import java.lang.reflect.Type

class ActivityItemTypeAdapter : JsonSerializer<ActivityItem>, JsonDeserializer<ActivityItem> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActivityItem {
        // The input has to be a JSON object with a string "type" member, or these conversions fail
        // before any branch is chosen.
        return when (val type = json.asJsonObject.getAsJsonPrimitive("type").asString) {
            // With {"type":"gif","item":{...}} only the inner object is decoded, while a flat
            // {"type":"gif",...} with no "item" is decoded whole.
            GIF -> context.deserialize(json.asJsonObject.get("item") ?: json, GifActivityItem::class.java)
            CARD -> context.deserialize(json.asJsonObject.get("item") ?: json, CardActivityItem::class.java)
            else -> throw IllegalArgumentException("Unsupported type of ActivityItem: $type")
        }
    }

    override fun serialize(item: ActivityItem, typeOfT: Type, context: JsonSerializationContext): JsonElement {
        return when (item) {
            is GifActivityItem -> {
                JsonObject().apply {
                    add("type", JsonPrimitive(GIF))
                    // Naming the concrete class makes Gson write the subclass's fields rather than
                    // look up the adapter for the declared ActivityItem type again.
                    add("item", context.serialize(item, GifActivityItem::class.java))
                }
            }
            is CardActivityItem -> {
                JsonObject().apply {
                    add("type", JsonPrimitive(CARD))
                    add("item", context.serialize(item, CardActivityItem::class.java))
                }
            }
            else -> throw IllegalArgumentException("Unsupported type of ActivityItem: $item")
        }
    }

    private companion object {
        const val GIF = "gif"
        const val CARD = "card"
    }
}
