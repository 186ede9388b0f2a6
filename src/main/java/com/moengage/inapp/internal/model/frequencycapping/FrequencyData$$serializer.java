/*
 * Converts FrequencyData, six int counters, to and from kotlinx.serialization formats through a
 * descriptor whose six elements are all optional. deserialize collects elements by index into
 * locals, records each seen index as a bit in seenFields and passes the mask to the FrequencyData
 * constructor, which sets every missing counter to 0. serialize writes a counter only when it is
 * non-zero or the encoder asks for default values, so zero counters drop out of the output and
 * read back as 0.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class FrequencyData$$serializer implements GeneratedSerializer, KSerializer {


	@Override
	public final KSerializer[] childSerializers() {
		// One IntSerializer per element, in descriptor index order 0 to 5.
		return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE,
				IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		SerialDescriptor serialDescriptor = getDescriptor();
		CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);

		int sessionStart = 0;
		int screenLoad = 0;
		int customEvent = 0;
		int allTags = 0;
		int anyTags = 0;

		// Locals start at 0, the same value the constructor uses for a missing element.
		int allCampaigns = 0;
		int seenFields = 0;
		boolean decoding = true;
		while (decoding) {
			int index = compositeDecoder.decodeElementIndex(serialDescriptor);
			switch (index) {
				// -1 means the decoder has no more elements; input with no elements at all ends
				// here with seenFields 0 and every counter 0.
				case -1:
					decoding = false;
					break;
				case 0:
					allCampaigns = compositeDecoder.decodeIntElement(serialDescriptor, 0);
					// Index n sets bit 1 << n; for example, seeing a_c and c_e gives seenFields
					// 0x9.
					seenFields |= 0x1;
					break;
				case 1:
					sessionStart = compositeDecoder.decodeIntElement(serialDescriptor, 1);
					seenFields |= 0x2;
					break;
				case 2:
					screenLoad = compositeDecoder.decodeIntElement(serialDescriptor, 2);
					seenFields |= 0x4;
					break;
				case 3:
					customEvent = compositeDecoder.decodeIntElement(serialDescriptor, 3);
					seenFields |= 0x8;
					break;
				case 4:
					allTags = compositeDecoder.decodeIntElement(serialDescriptor, 4);
					seenFields |= 0x10;
					break;
				case 5:
					anyTags = compositeDecoder.decodeIntElement(serialDescriptor, 5);
					seenFields |= 0x20;
					break;
				default:
					// Any other index stops decoding with UnknownFieldException.
					throw new UnknownFieldException(index);
			}
		}
		compositeDecoder.endStructure(serialDescriptor);

		// Calls the eight-argument constructor with the mask first; it differs from the
		// seven-argument constructor, where a set bit means replace with 0 rather than keep the
		// value.
		return new FrequencyData(seenFields, allCampaigns, sessionStart, screenLoad, customEvent, allTags, anyTags, 0);
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final void serialize(Encoder encoder, Object value) {
		FrequencyData data = (FrequencyData) value;
		int anyTags = data.anyTags;
		int allTags = data.allTags;
		int customEvent = data.customEvent;
		int screenLoad = data.screenLoad;
		int sessionStart = data.sessionStart;
		int allCampaigns = data.allCampaigns;
		SerialDescriptor serialDescriptor = getDescriptor();
		CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);

		// Example: a FrequencyData with only screenLoad 3 writes just s_l=3 on an encoder that
		// skips defaults; decoding that gives seenFields 0x4 and zeros elsewhere.
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || allCampaigns != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 0, allCampaigns);
		}
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || sessionStart != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 1, sessionStart);
		}
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || screenLoad != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 2, screenLoad);
		}
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || customEvent != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 3, customEvent);
		}
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || allTags != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 4, allTags);
		}
		if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || anyTags != 0) {
			compositeEncoder.encodeIntElement(serialDescriptor, 5, anyTags);
		}
		compositeEncoder.endStructure(serialDescriptor);
	}

	public FrequencyData$$serializer() {
		PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.moengage.inapp.internal.model.frequencycapping.FrequencyData", (GeneratedSerializer) this, 6);
		// All six elements are marked optional, matching the constructor, which defaults each
		// absent one to 0 instead of failing.
		pluginDescriptor.addElement("a_c", true);
		pluginDescriptor.addElement("s_s", true);
		pluginDescriptor.addElement("s_l", true);
		pluginDescriptor.addElement("c_e", true);
		pluginDescriptor.addElement("all_t", true);
		pluginDescriptor.addElement("any_t", true);
		descriptor = ((SerialDescriptor) pluginDescriptor);
	}

	private final SerialDescriptor descriptor;
	/**
	 * Singleton returned by the companion; its descriptor is built once in the constructor.
	 */
	public static final FrequencyData$$serializer INSTANCE = new FrequencyData$$serializer();

}
