/*
 * Carries a head's remote id and jaw SVG and turns them into a JSON:API-style body that updates
 * the head's jaw relationship with an inline jaw resource. The constructor reads head.jaw.svg
 * directly, so the head must already have a jaw.
 */
package com.jalsanor.android.messages.model.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PhxUpdateHeadJawcutModel
{
    public String headId;
    public String jawSvg;

    public PhxUpdateHeadJawcutModel(Head head)
    {
        headId = head.getRemoteId();
        jawSvg = head.jaw.svg;
    }

    public static class Serializer implements JsonSerializer<PhxUpdateHeadJawcutModel>
    {

        @Override
        public JsonElement serialize(PhxUpdateHeadJawcutModel jawCutModel, Type typeOfSrc, JsonSerializationContext context)
        {
            JsonObject data = new JsonObject();
            JsonObject content = new JsonObject();
            data.add("data", content);
            content.addProperty("type", "heads");
            content.addProperty("id", jawCutModel.headId);

            JsonObject relationships = new JsonObject();
            content.add("relationships", relationships);

            JsonObject jaw = new JsonObject();
            relationships.add("jaw", jaw);

            JsonObject jawdata = new JsonObject();
            jaw.add("data", jawdata);

            jawdata.addProperty("type", "jaws");

            JsonObject jawattributes = new JsonObject();
            jawdata.add("attributes", jawattributes);
            jawattributes.addProperty("svg", jawCutModel.jawSvg);

            return data;
        }
    }
}
