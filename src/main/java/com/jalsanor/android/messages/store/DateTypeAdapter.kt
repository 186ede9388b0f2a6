/*
 * Converts Date values to and from Gson JSON. Writing always gives epoch milliseconds, while
 * reading accepts either that number or a US-locale medium date-time string.
 */
package com.jalsanor.android.messages.store

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Date
import java.util.Locale

internal class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Date {
        // A non-numeric string makes asLong throw NumberFormatException, which leads to the text
        // parse; a new formatter is built for each such call, so no instance is shared between
        // calls.
        return try {
            // serialized as epoch milliseconds
            Date(element.asLong)
        } catch (e: NumberFormatException) {
            // otherwise serialized as a US medium date-time string
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).parse(element.asString)
        }
    }

    override fun serialize(o: Date, type: Type, context: JsonSerializationContext): JsonElement {
        // always serialize as a JSON number
        return JsonPrimitive(o.time)
    }
}
