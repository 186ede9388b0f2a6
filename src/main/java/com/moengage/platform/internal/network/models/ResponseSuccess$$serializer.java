/*
 * Converts ResponseSuccess to and from the kotlinx.serialization format under the serial name
 * "success", with a string data element and a responseHeaders map. It follows the same pattern as
 * the failure serializer, but with two elements: one shared INSTANCE, a descriptor built once in
 * the static block, and the header serializer fetched lazily through
 * ResponseSuccess.$childSerializers. Decoding records which elements were read in a bit mask and
 * passes it to the ResponseSuccess mask constructor for the missing-field check.
 */
package com.moengage.platform.internal.network.models;

import java.util.Map;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class ResponseSuccess$$serializer implements GeneratedSerializer {
    public static final ResponseSuccess$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor;
        INSTANCE = new ResponseSuccess$$serializer();
        // There are two elements, added in index order: data is 0 and responseHeaders is 1 in
        // every encode and decode call below.
        pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("success", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        pluginGeneratedSerialDescriptor.addElement("responseHeaders", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = ResponseSuccess.$childSerializers;
        // Slot 1 is the lazily built map serializer, and data uses the shared string serializer.
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) childSerializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        boolean decoding;
        int seenFields;
        String data;
        Map responseHeaders;
        SerialDescriptor serialDescriptor = ResponseSuccess$$serializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = ResponseSuccess.$childSerializers;
        decoding = true;
        seenFields = 0;
        data = null;
        responseHeaders = null;
        while (decoding) {
            int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
            // -1 means the decoder has no more elements; any other index is decoded in whatever
            // order it arrives.
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        // Reports the unknown element index
                        HttpUrl$$ExternalSyntheticBUOutline0.m(elementIndex);
                        // Only indexes 0 and 1 are known. Any other index abandons decoding and
                        // returns null before endStructure.
                        return null;
                    }
                    responseHeaders = (Map) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), responseHeaders);
                    // Bit 2 marks the headers and bit 1 the data, so a complete object yields a
                    // mask of 3.
                    seenFields |= 2;
                } else {
                    data = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seenFields |= 1;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // If data never appeared, the mask is 2, and the constructor flags the missing field
        // against the expected 3.
        return new ResponseSuccess(seenFields, data, responseHeaders);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ResponseSuccess self;
        SerialDescriptor serialDescriptor;
        CompositeEncoder compositeEncoder;
        Lazy[] childSerializers;
        // Throws NullPointerException for a null value before the structure is opened.
        value.getClass();
        self = (ResponseSuccess) value;
        serialDescriptor = ResponseSuccess$$serializer.descriptor;
        compositeEncoder = encoder.beginStructure(serialDescriptor);
        childSerializers = ResponseSuccess.$childSerializers;
        // Both elements are written every time, data first, matching the descriptor order.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, self.data);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), self.responseHeaders);
        compositeEncoder.endStructure(serialDescriptor);
    }
}
