package com.jalsanor.android.messages.api.typeadapters

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Adds a nullable serializable property to the json object.
 */
fun JsonObject.addNullable(property: String, serializable: JsonSerializable?) {
    // A null value adds no key at all, not a JSON null, so the property is absent from the output.
    if (serializable != null) {
        add(property, serializable.toJsonObject())
    }
}

/**
 * Adds a nullable string property to the json object.
 */
fun JsonObject.addNullable(property: String, label: String?) {
    // Same rule for strings: a null label leaves the key out, while an empty string is still
    // added.
    if (label != null) {
        addProperty(property, label)
    }
}

/**
 * Adds the object to the json object.
 */
fun JsonObject.addObject(property: String, value: JsonObject.() -> Unit) {
    // The block fills a fresh object before it is attached, so a block that adds nothing yields
    // {}. Adding an existing property name replaces its value.
    add(property, JsonObject().apply(value))
}

/**
 * Adds the array to the json object.
 */
fun JsonObject.addArray(property: String, value: JsonArray.() -> Unit) {
    add(property, JsonArray().apply(value))
}

/**
 * Adds the object to the json array.
 */
fun JsonArray.addObject(value: JsonObject.() -> Unit) {
    add(JsonObject().apply(value))
}
