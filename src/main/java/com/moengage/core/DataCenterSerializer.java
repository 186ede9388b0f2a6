/*
 * Encodes a DataCenter as its plain string value and decodes strings back, accepting both a direct
 * name and an older prefixed form.
 */
package com.moengage.core;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

/**
 * Serializer for {@link DataCenter}.
 */
public final class DataCenterSerializer implements KSerializer {

	public static final DataCenterSerializer INSTANCE = new DataCenterSerializer();

	/**
	 * Declared as a primitive string kind, so formats write a bare string and not a nested object.
	 */
	public static final PrimitiveSerialDescriptor descriptor = (PrimitiveSerialDescriptor) SerialDescriptorsKt.PrimitiveSerialDescriptor("DataCenter", PrimitiveKind.STRING.INSTANCE);

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		String value = decoder.decodeString();
		String dataCenter = DataCenter$Companion.fromStringOrNull_uiacZmg$core(value);
		// When the direct lookup returns null, the prefix is stripped and "dc" prepended, so
		// "DATA_CENTER_2" is retried as "dc2"; a value without the prefix, say "eu", is retried as
		// "dceu".
		if (dataCenter == null) {
			// Legacy "DATA_CENTER_x" names map to "dcx".
			dataCenter = DataCenter$Companion.fromStringOrNull_uiacZmg$core("dc".concat(StringsKt.removePrefix(value, "DATA_CENTER_")));
			if (dataCenter == null) {
				// Both lookups returning null ends decoding with a SerializationException that
				// names the raw input.
				throw new SerializationException("Unsupported Data Center: " + value + ", cannot deserialize.");
			}
		}

		return new DataCenter(dataCenter);
	}

	@Override
	public final void serialize(Encoder encoder, Object value) {
		String dataCenter = ((DataCenter) value).value;
		encoder.encodeString(dataCenter);
	}
}
