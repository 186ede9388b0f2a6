/*
 * Gson deserializer that reads its input as a JSON object and looks up the "endpoint" member.
 * getAsJsonObject throws IllegalStateException when the input is not an object.
 */
package com.jalsanor.android.messages.api.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class ContentItemDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject obj = json.getAsJsonObject();
        JsonElement typeObj = obj.get("endpoint");

        throw null;
    }
}
