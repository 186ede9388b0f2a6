/*
 * Converts GeoLocation to and from kotlinx.serialization formats as a structure of two doubles,
 * with latitude at index 0 and longitude at index 1. Both directions use the shared INSTANCE and
 * the descriptor built once in the static block. deserialize records which fields arrived and
 * passes that record to GeoLocation's constructor along with the values.
 */
package com.moengage.core.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class GeoLocation$$serializer implements GeneratedSerializer<GeoLocation> {
    public static final GeoLocation$$serializer INSTANCE = new GeoLocation$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // Both elements are added with the optional flag set to false, so the descriptor marks
        // neither latitude nor longitude as optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.moengage.core.model.GeoLocation", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("latitude", false);
        pluginGeneratedSerialDescriptor.addElement("longitude", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * One DoubleSerializer per element, in descriptor order.
     */
    public KSerializer<?>[] childSerializers() {
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        return new KSerializer[]{doubleSerializer, doubleSerializer};
    }

    public final GeoLocation deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        double latitude = 0.0d;
        double longitude = 0.0d;
        // Bit 1 marks latitude as seen and bit 2 marks longitude. For example, input carrying only
        // latitude ends with mask 1, and input with both ends with 3. A field that never arrives
        // keeps its 0.0 starting value.
        int seenMask = 0;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's signal that no elements remain. The format may deliver elements
            // in any order, so each index is handled on its own.
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex == 0) {
                latitude = beginStructure.decodeDoubleElement(serialDescriptor, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                longitude = beginStructure.decodeDoubleElement(serialDescriptor, 1);
                seenMask |= 2;
            } else {
                HttpUrl$$ExternalSyntheticBUOutline0.m(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new GeoLocation(seenMask, latitude, longitude);
    }

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Always writes both elements, in index order, with nothing left out.
     */
    public final void serialize(Encoder encoder, GeoLocation geoLocation) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeDoubleElement(serialDescriptor, 0, geoLocation.latitude);
        beginStructure.encodeDoubleElement(serialDescriptor, 1, geoLocation.longitude);
        beginStructure.endStructure(serialDescriptor);
    }
}
