/*
 * Gson streaming adapter that reads an error body and keeps only "message" and "status" from its
 * "meta" object, skipping everything else. For example, {"meta":{"status":404,"message":"Not
 * found"},"other":1} yields a MsgsError with status 404 and message "Not found".
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalsanor.android.messages.api.model.errors.MsgsError;

import java.io.IOException;

public class MsgsErrorTypeAdapter extends TypeAdapter<MsgsError> {

    @Override public void write(JsonWriter out, MsgsError value) throws IOException {
    }

    @Override public MsgsError read(JsonReader in) throws IOException {
        // Stays null unless meta holds a message or a status, so a body without them reads as null
        // rather than as an empty MsgsError.
        MsgsError result = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // The top-level key is matched ignoring case, so "Meta" also counts, while the inner
            // keys must match exactly.
            if ("meta".equalsIgnoreCase(name)) {
                in.beginObject();
                while (in.hasNext()) {
                    name = in.nextName();
                    switch (name) {
                        case "message":
                            if (result == null) {
                                result = new MsgsError();
                            }
                            result.setMessage(in.nextString());
                            break;

                        case "status":
                            if (result == null) {
                                result = new MsgsError();
                            }
                            result.setStatus(in.nextInt());
                            break;

                        default:
                            in.skipValue();
                            break;
                    }

                }
                in.endObject();
            } else {
                in.skipValue();
            }
        }
        in.endObject();

        return result;
    }
}
