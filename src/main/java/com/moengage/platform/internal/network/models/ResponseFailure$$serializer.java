/*
 * Converts ResponseFailure to and from the kotlinx.serialization format under the serial name
 * "failure", with elements errorCode (int), errorMessage (string) and responseHeaders (map). The
 * static block builds one shared INSTANCE and its descriptor. Encoding and decoding both get the
 * header serializer through ResponseFailure.$childSerializers, so it is created once. Decoding
 * gathers the fields into locals plus a bit mask and leaves the missing-field check to the
 * ResponseFailure mask constructor.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class ResponseFailure$$serializer implements GeneratedSerializer {
    public static final ResponseFailure$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor;
        INSTANCE = new ResponseFailure$$serializer();
        // The third argument is the element count. The addElement calls must stay in index order
        // 0, 1, 2 because serialize and deserialize address elements by these indexes, and false
        // marks each element as not optional.
        pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("failure", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("errorCode", false);
        pluginGeneratedSerialDescriptor.addElement("errorMessage", false);
        pluginGeneratedSerialDescriptor.addElement("responseHeaders", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = ResponseFailure.$childSerializers;
        // The order matches the descriptor indexes. Only the header map needs a lazily built
        // serializer, so slot 2 is resolved here, while the int and string serializers are shared
        // singletons.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) childSerializers[2].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        boolean decoding;
        int seenFields;
        int errorCode;
        String errorMessage;
        Map responseHeaders;
        SerialDescriptor serialDescriptor = ResponseFailure$$serializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = ResponseFailure.$childSerializers;
        decoding = true;
        seenFields = 0;
        errorCode = 0;
        errorMessage = null;
        responseHeaders = null;
        // Elements may arrive in any order, and decodeElementIndex yields -1 (DECODE_DONE) once
        // there are no more, which ends the loop.
        while (decoding) {
            int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        if (elementIndex == 2) {
                            // The map decoded so far is handed back as the previous value for this
                            // element.
                            responseHeaders = (Map) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, (KSerializer) childSerializers[2].getValue(), responseHeaders);
                            // Each field sets its own bit: 1 for errorCode, 2 for errorMessage and
                            // 4 for responseHeaders. For example, input with only a code and a
                            // message gives 3.
                            seenFields |= 4;
                        } else {
                            // Reports the unknown element index
                            HttpUrl$$ExternalSyntheticBUOutline0.m(elementIndex);
                            // An index outside 0..2 abandons decoding with a null result and
                            // without calling endStructure.
                            return null;
                        }
                    } else {
                        errorMessage = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    }
                } else {
                    errorCode = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    seenFields |= 1;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // The mask goes to the checking constructor, which reports missing fields unless all three
        // bits are set.
        return new ResponseFailure(seenFields, errorCode, errorMessage, responseHeaders);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ResponseFailure self;
        SerialDescriptor serialDescriptor;
        CompositeEncoder compositeEncoder;
        Lazy[] childSerializers;
        // Fails with NullPointerException on a null value before anything is written.
        value.getClass();
        self = (ResponseFailure) value;
        serialDescriptor = ResponseFailure$$serializer.descriptor;
        compositeEncoder = encoder.beginStructure(serialDescriptor);
        childSerializers = ResponseFailure.$childSerializers;
        // All three elements are written in descriptor order, so deserialize reads back every
        // field.
        compositeEncoder.encodeIntElement(serialDescriptor, 0, self.errorCode);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, self.errorMessage);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 2, (KSerializer) childSerializers[2].getValue(), self.responseHeaders);
        compositeEncoder.endStructure(serialDescriptor);
    }
}
