package com.jalsanor.android.messages.api.typeadapters

import com.google.gson.JsonElement

/**
 * Represents any model that can be serialized to a [JsonElement].
 */
interface JsonSerializable {

    /**
     * Serializes the model to a [JsonElement].
     */
    fun toJsonObject(): JsonElement
}
