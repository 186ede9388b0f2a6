/*
 * Gson streaming adapter that builds a Head from one JSON object. read creates the Head, and
 * readDataObject walks the keys, copying the id, update time, jaw geometry and image URL and
 * skipping every other key together with its whole value.
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.api.model.user.Jaw;

import java.io.IOException;

public class HeadTypeAdapter extends TypeAdapter<Head> {

    @Override public void write(JsonWriter out, Head value) throws IOException {
    }

    @Override public Head read(JsonReader in) throws IOException {
        Head result = new Head();
        readDataObject(in, result);
        return result;
    }

    private void readDataObject(JsonReader in, Head result) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {

                case "id":
                    result.remoteId = in.nextString();
                    break;
                case "updated_at":
                    result.updatedAt = in.nextInt();
                    break;
                case "jaw_center":
                    // jaw_center must be an array of exactly two ints, x then y, e.g. [120, 340].
                    // Any extra element makes endArray throw.
                    in.beginArray();
                    // Whichever of jaw_center or jaw_cut comes first creates the Jaw, so both keys
                    // fill the same Jaw in either order.
                    if (result.jaw == null) {
                        result.jaw = new Jaw();
                    }
                    result.jaw.centerX = in.nextInt();
                    result.jaw.centerY = in.nextInt();
                    in.endArray();
                    break;
                case "jaw_cut":
                    if (result.jaw == null) {
                        result.jaw = new Jaw();
                    }
                    result.jaw.svg = in.nextString();
                    break;
                // Only the url of the nested managed_asset object is kept, and its other keys are
                // skipped.
                case "managed_asset":
                    in.beginObject();
                    while (in.hasNext()) {
                        String nextName = in.nextName();
                        if (nextName.equals("url")) {
                            result.imageURL = in.nextString();
                        } else {
                            in.skipValue();
                        }
                    }
                    in.endObject();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
}
