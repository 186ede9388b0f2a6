/*
 * Turns a CreateMakeMobileModel into the flat JSON body for creating a make: the template slug, an
 * optional message, an optional thumbnail as a PNG data URI and an optional castings array. Each
 * casting pairs a rank with a head's remote id, its image URL and, when present, its jaw SVG.
 */
package com.jalsanor.android.messages.networking.type_adapters;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalsanor.android.messages.model.user.CreateMakeMobileModel;
import com.jalsanor.android.messages.model.user.Head;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

public class CreateMakeMobileModelSerializer implements JsonSerializer<CreateMakeMobileModel>
{
    @Override
    public JsonElement serialize(CreateMakeMobileModel createMakeModel, Type typeOfSrc, JsonSerializationContext context)
    {
        JsonObject root = new JsonObject();
        root.addProperty("template_slug", createMakeModel.getShortName());

        if(createMakeModel.getMessage() != null)
        {
            root.addProperty("message", createMakeModel.getMessage());
        }

        Bitmap makeBitmap = createMakeModel.getMakeThumb();
        if(makeBitmap != null)
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored. Base64.DEFAULT wraps lines,
            // so the encoded text can contain newlines.
            makeBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            String base64String = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

            root.addProperty("make_thumb", base64String);
        }

        if(createMakeModel.getCastings() != null)
        {
            JsonArray castings = new JsonArray();
            root.add("castings", castings);
            Head currentHead;

            // Castings are added in the map's key iteration order, which need not be rank order;
            // the rank is written on each entry, so the receiver does not have to rely on array
            // position.
            for(int currentRank : createMakeModel.getCastings().keySet())
            {
                currentHead = createMakeModel.getCastings().get(currentRank);

                JsonObject currentJsonHead = new JsonObject();
                castings.add(currentJsonHead);

                currentJsonHead.addProperty("rank", currentRank);
                currentJsonHead.addProperty("messages_head_id", currentHead.getRemoteId());
                currentJsonHead.addProperty("head_url", currentHead.imageURL);

                // A head with no jaw, or a jaw with no SVG, omits jaw_cut instead of sending null.
                if(currentHead.jaw != null && currentHead.jaw.svg != null)
                {
                    currentJsonHead.addProperty("jaw_cut", currentHead.jaw.svg);
                }
            }
        }

        return root;
    }
}
