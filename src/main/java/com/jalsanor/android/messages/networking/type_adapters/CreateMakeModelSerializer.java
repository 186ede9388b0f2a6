/*
 * Serializes a CreateMakeModel into a nested JSON:API-style document of type "makes". It holds
 * optional thumbnails under attributes, an optional top-level message beside data, and, when
 * castings exist, relationships to a template and to a list of castings. Child objects are
 * attached to their parents before being filled, and since JsonObject holds them by reference,
 * later additions still appear in the result.
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalsanor.android.messages.api.model.user.CreateMakeModel;
import com.jalsanor.android.messages.api.model.user.Head;

import java.lang.reflect.Type;

public class CreateMakeModelSerializer implements JsonSerializer<CreateMakeModel> {
    @Override public JsonElement serialize(CreateMakeModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();

        JsonObject data = new JsonObject();
        result.add("data", data);
        data.addProperty("type", "makes");
        JsonObject attributes = new JsonObject();
        data.add("attributes", attributes);
        if (src.thumb != null) {
            attributes.add("thumb", src.thumb.toJsonObject());
        }
        if (src.shareThumb != null) {
            attributes.add("share-thumb", src.shareThumb.toJsonObject());
        }

        // The message sits at the top level, next to data, not inside attributes.
        if (src.message != null) {
            result.addProperty("message", src.message);
        }


        // The template relationship is written only together with castings, and its id is the
        // model's shortName.
        if (src.castings != null) {
            JsonObject relationships = new JsonObject();
            data.add("relationships", relationships);

            JsonObject template = new JsonObject();
            relationships.add("template", template);
            JsonObject templateData = new JsonObject();
            template.add("data", templateData);
            templateData.addProperty("type", "templates");
            templateData.addProperty("id", src.shortName);

            JsonObject castings = new JsonObject();
            relationships.add("castings", castings);
            JsonArray jsonElements = new JsonArray();
            castings.add("data", jsonElements);
            // One casting entry is written per map key, in the map's keySet order. role-rank is
            // the key plus one as a string, so key 0 becomes "1" and key 2 becomes "3".
            for (int castKey : src.castings.keySet()) {
                Head head = src.castings.get(castKey);
                JsonObject casting = new JsonObject();
                jsonElements.add(casting);
                casting.addProperty("type", "castings");
                JsonObject castingAttributes = new JsonObject();
                casting.add("attributes", castingAttributes);
                castingAttributes.addProperty("head-id", head.getRemoteId());
                castingAttributes.addProperty("role-rank", String.valueOf(castKey + 1));
            }
        }

        return result;
    }
}
