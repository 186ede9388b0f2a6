/*
 * Serializes PlatformLogLevel as a single integer, its level field, under a primitive INT
 * descriptor named "PlatformLogLevel". Decoding reads that integer back, passes it through
 * PlatformLogLevel$Companion.fromInt_JXiudLw, and wraps the result in a new PlatformLogLevel.
 */
package com.moengage.platform.internal.logger;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind$INT;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class PlatformLogLevelSerializer implements KSerializer {
    public static final PlatformLogLevelSerializer INSTANCE;
    public static final PrimitiveSerialDescriptor descriptor;

    static {
        PlatformLogLevelSerializer serializer = new PlatformLogLevelSerializer();
        INSTANCE = serializer;
        descriptor = (PrimitiveSerialDescriptor) SerialDescriptorsKt.PrimitiveSerialDescriptor("PlatformLogLevel", PrimitiveKind$INT.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        encoder.encodeInt(((PlatformLogLevel) o).level);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int level = decoder.decodeInt();

        // The new PlatformLogLevel holds the value returned by fromInt_JXiudLw, not the raw
        // decoded int.
        return new PlatformLogLevel(PlatformLogLevel$Companion.fromInt_JXiudLw(level));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
