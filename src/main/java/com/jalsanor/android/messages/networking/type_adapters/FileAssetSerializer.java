/*
 * Jackson serializer that writes a FileAsset as an object holding only its s3Key, under the field
 * name "head_key".
 */
package com.jalsanor.android.messages.networking.type_adapters;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jalsanor.android.messages.api.model.user.FileAsset;
import com.jalsanor.android.messages.utilities.Log;

import java.io.IOException;

public class FileAssetSerializer extends JsonSerializer<Object> {

    private static final String TAG = Log.getNormalizedTag(FileAssetSerializer.class);

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException,
            JsonProcessingException {
        // The serializer is declared for Object, but any value that is not a FileAsset fails this
        // cast with a ClassCastException.
        FileAsset asset = (FileAsset) value;
        gen.writeStartObject();
        gen.writeStringField("head_key", asset.s3Key);
        gen.writeEndObject();
    }
}
