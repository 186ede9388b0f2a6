/*
 * Gson adapter that builds an MsgsError from only the nested "meta" object's "status" and
 * "message" fields and skips every other member. It returns null unless meta holds at least one of
 * them. Writing produces no output.
 */
package com.jalsanor.android.messages.api.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalsanor.android.messages.api.model.errors.MsgsError;

import java.io.IOException;

public class MsgsErrorTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader in) throws IOException {
        MsgsError result = null;
        in.beginObject();
        while (in.hasNext())
        {
            // Only the outer "meta" key is matched case-insensitively; the inner keys must match
            // exactly.
            if ("meta".equalsIgnoreCase(in.nextName())) {
                in.beginObject();
                while (in.hasNext())
                {
                    switch (in.nextName())
                    {
                        case "status":
                            // Created lazily so that {"meta":{}} or a body without meta yields
                            // null rather than an empty error.
                            if (result == null)
                                result = new MsgsError();
                            result.setStatus(in.nextInt());
                            break;
                        case "message":
                            if (result == null)
                                result = new MsgsError();
                            result.setMessage(in.nextString());
                            break;
                        default:
                            // skipValue consumes the whole value, including nested objects or
                            // arrays, keeping the reader aligned on the next name.
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
            } else {
                in.skipValue();
            }
        }
        // Requires that every outer member has been consumed, which the skip branch guarantees.
        in.endObject();

        return result;
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        //do nothing
    }
}
