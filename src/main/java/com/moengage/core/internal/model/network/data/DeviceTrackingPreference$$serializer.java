/*
 * Encodes and decodes DeviceTrackingPreference as a structure with one boolean element named
 * "e_t_p", which holds isDataTrackingOptedIn. The static block builds INSTANCE and the shared
 * descriptor once. serialize and deserialize both open a structure on that descriptor, handle
 * element 0 and close it. deserialize passes a seen-mask and the decoded value to the
 * DeviceTrackingPreference constructor.
 */
package com.moengage.core.internal.model.network.data;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import okhttp3.HttpUrl$$ExternalSyntheticBUOutline0;

public final class DeviceTrackingPreference$$serializer implements GeneratedSerializer {
  public static final DeviceTrackingPreference$$serializer INSTANCE;

  private static final SerialDescriptor descriptor;

  @Override
  public final KSerializer[] childSerializers() {
    return new KSerializer[]{BooleanSerializer.INSTANCE};
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    // Loop flag, cleared when decodeElementIndex returns -1, which means no elements are left.
    int running = 1;
    SerialDescriptor descriptor = this.getDescriptor();
    CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
    boolean isDataTrackingOptedIn = false;
    // Bit mask of the elements that were decoded. If "e_t_p" is absent it stays 0, and the
    // constructor receives 0 together with the false initial value.
    int seen = 0;
    while (running != 0) {
      int index = compositeDecoder.decodeElementIndex(descriptor);
      if (index == -1) {
        running = 0;
      } else {
        if (index != 0) {
          // Reports the unknown field index.
          HttpUrl$$ExternalSyntheticBUOutline0.m(index);
          // Any index other than 0 ends decoding with null, and the structure is left open.
          return null;
        }

        isDataTrackingOptedIn = compositeDecoder.decodeBooleanElement(descriptor, 0);
        seen = 1;
      }
    }

    compositeDecoder.endStructure(descriptor);
    return new DeviceTrackingPreference(seen, isDataTrackingOptedIn);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object o) {
    DeviceTrackingPreference value = (DeviceTrackingPreference) o;
    SerialDescriptor descriptor = this.getDescriptor();
    CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
    compositeEncoder.encodeBooleanElement(descriptor, 0, value.isDataTrackingOptedIn);
    compositeEncoder.endStructure(descriptor);
  }

  static {
    INSTANCE = new DeviceTrackingPreference$$serializer();
    PluginGeneratedSerialDescriptor serialDescriptor =
        new PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.network.data.DeviceTrackingPreference", INSTANCE, 1);
    // The false argument marks the element as not optional in the descriptor.
    serialDescriptor.addElement("e_t_p", false);
    descriptor = serialDescriptor;
  }
}
