/*
 * Converts FrequencyCapping to and from kotlinx.serialization formats through one descriptor of
 * five elements. deserialize reads elements in the order the decoder yields them, marks each seen
 * index as a bit in seenFields and hands the mask to the FrequencyCapping constructor, which fails
 * when any of the first three is missing. serialize always writes the first three and writes the
 * two optional booleans only when needed. The single INSTANCE holds the descriptor and is what the
 * companion returns.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class FrequencyCapping$$serializer implements GeneratedSerializer, KSerializer {


	@Override
	public final KSerializer[] childSerializers() {
		// Order must match the element indices in the descriptor: index 0 boolean, 1 and 2 long, 3
		// and 4 boolean.
		return new KSerializer[]{BooleanSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE,
				BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		SerialDescriptor serialDescriptor = getDescriptor();
		CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);

		long maxCount = 0L;
		long minimumDelay = 0L;
		boolean ignoreGlobalDelay = false;
		boolean ignoreGlobalFrequencyCapping = false;
		boolean ignoreFrequencyCappingCount = false;

		int seenFields = 0;
		boolean decoding = true;
		while (decoding) {
			int index = compositeDecoder.decodeElementIndex(serialDescriptor);
			switch (index) {
				// -1 is the decoder's signal that no elements remain.
				case -1:
					decoding = false;
					break;
				case 0:
					ignoreGlobalDelay = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
					// Each index sets its own bit (index n sets 1 << n), so a duplicate element
					// just overwrites the value and leaves the mask unchanged.
					seenFields |= 0x1;
					break;
				case 1:
					maxCount = compositeDecoder.decodeLongElement(serialDescriptor, 1);
					seenFields |= 0x2;
					break;
				case 2:
					minimumDelay = compositeDecoder.decodeLongElement(serialDescriptor, 2);
					seenFields |= 0x4;
					break;
				case 3:
					ignoreGlobalFrequencyCapping = compositeDecoder.decodeBooleanElement(serialDescriptor, 3);
					seenFields |= 0x8;
					break;
				case 4:
					ignoreFrequencyCappingCount = compositeDecoder.decodeBooleanElement(serialDescriptor, 4);
					seenFields |= 0x10;
					break;
				default:
					// Any other index aborts decoding with UnknownFieldException.
					throw new UnknownFieldException(index);
			}
		}
		compositeDecoder.endStructure(serialDescriptor);

		// Example: input with only count and delay gives seenFields 0x6, which lacks bit 0x1, so
		// the constructor reports ignore_global_delay as missing.
		return new FrequencyCapping(seenFields, ignoreGlobalDelay, maxCount, minimumDelay,
				ignoreGlobalFrequencyCapping, ignoreFrequencyCappingCount);
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final void serialize(Encoder encoder, Object value) {
		FrequencyCapping capping = (FrequencyCapping) value;
		SerialDescriptor serialDescriptor = getDescriptor();
		CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);

		boolean ignoreGlobalDelay = capping.ignoreGlobalDelay;
		compositeEncoder.encodeBooleanElement(serialDescriptor, 0, ignoreGlobalDelay);
		long maxCount = capping.maxCount;
		compositeEncoder.encodeLongElement(serialDescriptor, 1, maxCount);
		long minimumDelay = capping.minimumDelay;
		compositeEncoder.encodeLongElement(serialDescriptor, 2, minimumDelay);
		boolean ignoreGlobalFrequencyCapping = capping.ignoreGlobalFrequencyCapping;
		// Optional booleans are written only when true or when the encoder asks for defaults, so a
		// false ignore_fc is omitted and decodes back to false.
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || ignoreGlobalFrequencyCapping) {
			compositeEncoder.encodeBooleanElement(serialDescriptor, 3, ignoreGlobalFrequencyCapping);
		}
		boolean ignoreFrequencyCappingCount = capping.ignoreFrequencyCappingCount;
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || ignoreFrequencyCappingCount) {
			compositeEncoder.encodeBooleanElement(serialDescriptor, 4, ignoreFrequencyCappingCount);
		}
		compositeEncoder.endStructure(serialDescriptor);
	}

	public FrequencyCapping$$serializer() {
		PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.moengage.inapp.internal.model.frequencycapping.FrequencyCapping", (GeneratedSerializer) this, 5);
		// Element names are the wire keys; the second argument marks whether the element may be
		// left out of the input.
		pluginDescriptor.addElement("ignore_global_delay", false);
		pluginDescriptor.addElement("count", false);
		pluginDescriptor.addElement("delay", false);
		pluginDescriptor.addElement("ignore_fc", true);
		pluginDescriptor.addElement("ignore_fc_count", true);
		descriptor = ((SerialDescriptor) pluginDescriptor);
	}

	private final SerialDescriptor descriptor;
	/**
	 * Single shared instance; the descriptor is built once here and reused by every getDescriptor
	 * call.
	 */
	public static final FrequencyCapping$$serializer INSTANCE = new FrequencyCapping$$serializer();

}
