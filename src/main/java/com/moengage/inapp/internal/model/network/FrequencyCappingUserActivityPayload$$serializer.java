/*
 * Converts FrequencyCappingUserActivityPayload to and from kotlinx.serialization formats as three
 * elements. query_params and frequency_data are JSON objects, and identifiers is an optional,
 * nullable UserIdentifiers. deserialize accepts elements in any order and sets bit 1, 2 or 4 as
 * each index is read. It passes the mask to the payload's constructor, which requires bits 1 and 4
 * and leaves identifiers null when bit 2 is unset. serialize always writes both JSON objects but
 * may skip identifiers.
 */
package com.moengage.inapp.internal.model.network;

import androidx.core.content.PermissionChecker;

import com.moengage.core.internal.model.network.UserIdentifiers;
import com.moengage.core.internal.model.network.UserIdentifiers$$serializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class FrequencyCappingUserActivityPayload$$serializer implements GeneratedSerializer {
    public static final FrequencyCappingUserActivityPayload$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // The middle entry is the UserIdentifiers serializer passed through getNullable, which
        // matches the nullable decode and encode calls used for element 1.
        return new KSerializer[]{JsonObjectSerializer.INSTANCE, PermissionChecker.getNullable(UserIdentifiers$$serializer.INSTANCE), JsonObjectSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        SerialDescriptor descriptor = this.getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        JsonObject queryParams = null;
        boolean decoding = true;
        int seenFields = 0;
        UserIdentifiers userIdentifiers = null;
        JsonObject frequencyCappingData = null;
        while (decoding) {
            index = beginStructure.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index == 0) {
                    // JsonObjectSerializer works only with a JSON decoder, so this payload can
                    // only be read from JSON input.
                    queryParams = (JsonObject) beginStructure.decodeSerializableElement(descriptor, 0, JsonObjectSerializer.INSTANCE, queryParams);
                    seenFields |= 1;
                } else if (index == 1) {
                    // A JSON null here still sets bit 2, so the constructor keeps the decoded null
                    // rather than the default.
                    userIdentifiers = (UserIdentifiers) beginStructure.decodeNullableSerializableElement(descriptor, 1, UserIdentifiers$$serializer.INSTANCE, userIdentifiers);
                    seenFields |= 2;
                } else if (index != 2) {
                    HttpUrl$$ExternalSyntheticBUOutline0.m(index);
                    return null;
                } else {
                    frequencyCappingData = (JsonObject) beginStructure.decodeSerializableElement(descriptor, 2, JsonObjectSerializer.INSTANCE, frequencyCappingData);
                    seenFields |= 4;
                }
            } else {
                decoding = false;
            }
        }
        beginStructure.endStructure(descriptor);
        // For example, query_params plus frequency_data gives 1 | 4 = 5, which is accepted, with
        // identifiers left null. Identifiers alone gives mask 2, which is rejected.
        return new FrequencyCappingUserActivityPayload(seenFields, queryParams, userIdentifiers, frequencyCappingData);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        FrequencyCappingUserActivityPayload payload = (FrequencyCappingUserActivityPayload) value;
        SerialDescriptor descriptor = this.getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // Both JSON objects are written unconditionally because their elements are required.
        beginStructure.encodeSerializableElement(descriptor, 0, JsonObjectSerializer.INSTANCE, payload.queryParams);
        UserIdentifiers userIdentifiers = payload.userIdentifiers;
        // Identifiers are optional and only written when present or when defaults are encoded.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || userIdentifiers != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, UserIdentifiers$$serializer.INSTANCE, userIdentifiers);
        }
        beginStructure.encodeSerializableElement(descriptor, 2, JsonObjectSerializer.INSTANCE, payload.frequencyCappingData);
        beginStructure.endStructure(descriptor);
    }

    static {
        FrequencyCappingUserActivityPayload$$serializer frequencyCappingUserActivityPayload$$serializer = new FrequencyCappingUserActivityPayload$$serializer();
        INSTANCE = frequencyCappingUserActivityPayload$$serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.moengage.inapp.internal.model.network.FrequencyCappingUserActivityPayload", frequencyCappingUserActivityPayload$$serializer, 3);
        // The serialized keys are snake_case names that differ from the Java field names; the
        // format sees only these names.
        pluginGeneratedSerialDescriptor.addElement("query_params", false);
        // true marks identifiers as optional, so its absence on input is accepted, and the
        // encoder's default policy is consulted during serialize.
        pluginGeneratedSerialDescriptor.addElement("identifiers", true);
        pluginGeneratedSerialDescriptor.addElement("frequency_data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
