/*
 * Serializes a MakeEvent as a "make-events" resource with no attributes, only two relationships.
 * One is the event type, identified by the string form of getMakeEventType(), and the other is the
 * make, identified by getMakeId().
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalsanor.android.messages.api.model.user.MakeEvent;

import java.lang.reflect.Type;

public class MakeEventModelSerializer implements JsonSerializer<MakeEvent> {
    @Override public JsonElement serialize(MakeEvent src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();

        // Each child object is attached before it is filled, and the tree keeps references, so the
        // output nests as data.relationships.make-event-type.data and
        // data.relationships.make.data.
        JsonObject data = new JsonObject();
        result.add("data", data);
        data.addProperty("type", "make-events");
        JsonObject relationships = new JsonObject();
        data.add("relationships", relationships);
        JsonObject makeEventType = new JsonObject();
        relationships.add("make-event-type", makeEventType);
        JsonObject makeEventTypeData = new JsonObject();
        makeEventType.add("data", makeEventTypeData);
        // The event type's toString() becomes the id, so a null event type throws here.
        makeEventTypeData.addProperty("id", src.getMakeEventType().toString());
        makeEventTypeData.addProperty("type", "make-event-types");
        JsonObject make = new JsonObject();
        relationships.add("make", make);
        JsonObject makeData = new JsonObject();
        make.add("data", makeData);
        makeData.addProperty("id", src.getMakeId());
        makeData.addProperty("type", "makes");

        return result;
    }
}
