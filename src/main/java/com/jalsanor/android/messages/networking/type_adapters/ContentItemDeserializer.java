/*
 * Picks the concrete ContentItem subtype from the item's "endpoint" field. The field is read as a
 * ContentItem.Endpoint, and then the whole object is parsed as a Card or a Message by a separate
 * Gson instance. setGson must be called before the first deserialize, since that Gson does all the
 * parsing.
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;

import java.lang.reflect.Type;

public class ContentItemDeserializer implements JsonDeserializer<ContentItem> {

    private Gson mGson;

    @Override
    public ContentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement jsonElement = jsonObject.get("endpoint");
        // A missing "endpoint" key gives a null element, which Gson turns into null, so such items
        // come back as null.
        ContentItem.Endpoint endpoint = mGson.fromJson(jsonElement, ContentItem.Endpoint.class);

        ContentItem contentItem;

        if (endpoint == null) {
            return null;
        }

        switch (endpoint) {
            case CARDS:
                contentItem = mGson.fromJson(json, Card.class);
                break;
            case MESSAGES:
                contentItem = mGson.fromJson(json, Message.class);
                break;
            default:
                // Endpoint constants other than CARDS and MESSAGES also yield null rather than an
                // exception.
                contentItem = null;
                break;
        }

        return contentItem;
    }

    public void setGson(Gson gson) {
        mGson = gson;
    }
}
