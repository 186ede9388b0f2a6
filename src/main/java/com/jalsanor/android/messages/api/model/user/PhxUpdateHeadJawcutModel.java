/*
 * Builds the request body that sets a head's jaw. The constructor copies the head's remote id and
 * its jaw's svg, and the Gson Serializer turns them into a JSON:API document.
 */
package com.jalsanor.android.messages.api.model.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PhxUpdateHeadJawcutModel {
    public String headId;
    public String jawSvg;

    public PhxUpdateHeadJawcutModel(Head newHead) {
        this.headId = newHead.getRemoteId();
        this.jawSvg = newHead.jaw.svg;
    }

    public static class Serializer implements JsonSerializer<PhxUpdateHeadJawcutModel> {
        @Override
        public JsonElement serialize(PhxUpdateHeadJawcutModel src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // The output has the shape
            // {"data":{"type":"heads","id":headId,"relationships":{"jaw":{"data":{"type":"jaws","attributes":{"svg":jawSvg}}}}}}.
            // The jaw is sent inline with attributes and no id.
            JsonObject rootJson = new JsonObject();

            JsonObject dataJson = new JsonObject();
            rootJson.add("data", dataJson);

            dataJson.addProperty("type", "heads");
            dataJson.addProperty("id", src.headId);

            JsonObject relationshipsJson = new JsonObject();
            dataJson.add("relationships", relationshipsJson);

            JsonObject jawJson = new JsonObject();
            relationshipsJson.add("jaw", jawJson);

            JsonObject jawDataJson = new JsonObject();
            jawJson.add("data", jawDataJson);

            jawDataJson.addProperty("type", "jaws");

            JsonObject attributesJson = new JsonObject();
            jawDataJson.add("attributes", attributesJson);

            attributesJson.addProperty("svg", src.jawSvg);

            return rootJson;
        }
    }
}
