/*
 * Converts TriggerFrequencyCapRule to and from kotlinx.serialization formats as a structure of
 * three elements: max, unit and period, at indices 0, 1 and 2. deserialize reads elements in
 * whatever order the decoder reports them and records each index it sees as a bit. It then hands
 * that mask to the rule's constructor, which rejects incomplete input. serialize writes all three
 * elements. The unit element uses the lazily created serializer stored in
 * TriggerFrequencyCapRule.$childSerializers[1], so this class and the rule share that array.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class TriggerFrequencyCapRule$$serializer implements GeneratedSerializer {
    public static final TriggerFrequencyCapRule$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // Only the middle slot needs a dedicated serializer; both ints use the built-in
        // IntSerializer, in the same index order as the descriptor.
        return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) TriggerFrequencyCapRule.$childSerializers[1].getValue(), IntSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        SerialDescriptor descriptor = this.getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        Lazy[] lazySerializers = TriggerFrequencyCapRule.$childSerializers;
        boolean decoding = true;
        TimeUnit timeUnit = null;
        int seenFields = 0;
        int period = 0;
        int max = 0;
        while (decoding) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop; indices 0 to 2 follow the addElement order in the static block.
            index = beginStructure.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index == 0) {
                    max = beginStructure.decodeIntElement(descriptor, 0);
                    // A repeated max key simply overwrites the value, and OR-ing the same bit
                    // again leaves the mask unchanged.
                    seenFields |= 1;
                } else if (index == 1) {
                    timeUnit = (TimeUnit) beginStructure.decodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), timeUnit);
                    seenFields |= 2;
                } else if (index != 2) {
                    HttpUrl$$ExternalSyntheticBUOutline0.m(index);
                    return null;
                } else {
                    period = beginStructure.decodeIntElement(descriptor, 2);
                    seenFields |= 4;
                }
            } else {
                decoding = false;
            }
        }
        // The structure must be closed before the rule is built, so that the decoder can finish
        // reading the input.
        beginStructure.endStructure(descriptor);
        // The bits are 1 for max, 2 for unit and 4 for period. For example, input holding only max
        // and period gives mask 5, which the constructor rejects because unit is missing.
        return new TriggerFrequencyCapRule(seenFields, max, timeUnit, period);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TriggerFrequencyCapRule rule = (TriggerFrequencyCapRule) value;
        SerialDescriptor descriptor = this.getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        Lazy[] lazySerializers = TriggerFrequencyCapRule.$childSerializers;
        // Elements are written in index order with no default skipping, because every element was
        // added as non-optional.
        beginStructure.encodeIntElement(descriptor, 0, rule.max);
        beginStructure.encodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), rule.unit);
        beginStructure.encodeIntElement(descriptor, 2, rule.period);
        beginStructure.endStructure(descriptor);
    }

    static {
        TriggerFrequencyCapRule$$serializer triggerFrequencyCapRule$$serializer = new TriggerFrequencyCapRule$$serializer();
        INSTANCE = triggerFrequencyCapRule$$serializer;
        // The serial name is the fully qualified class name, and 3 is the element count; the order
        // of addElement calls below fixes each element's index.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.moengage.inapp.internal.model.frequencycapping.TriggerFrequencyCapRule", triggerFrequencyCapRule$$serializer, 3);
        // false marks the element as required, which matches the full mask 7 that the constructor
        // demands.
        pluginGeneratedSerialDescriptor.addElement("max", false);
        pluginGeneratedSerialDescriptor.addElement("unit", false);
        pluginGeneratedSerialDescriptor.addElement("period", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
