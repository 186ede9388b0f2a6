package com.moengage.core.internal.model.network.data;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Data tracking preference of a device.
 */
@Serializable
public final class DeviceTrackingPreference {
  public static final DeviceTrackingPreference$Companion Companion =
      new DeviceTrackingPreference$Companion();

  /**
   * {@code True} if data tracking is opted in.
   */
  public final boolean isDataTrackingOptedIn;

  public DeviceTrackingPreference(boolean isDataTrackingOptedIn) {
    this.isDataTrackingOptedIn = isDataTrackingOptedIn;
  }

  /**
   * Deserialization constructor. Bit 0 of seen records whether the one required field was read. If
   * it is clear, a missing-field exception is raised, so the flag is never silently defaulted to
   * false.
   */
  public DeviceTrackingPreference(int seen, boolean set) {
    if (1 == (seen & 1)) {
      this.isDataTrackingOptedIn = set;
    } else {
      EnumsKt.throwMissingFieldException(seen, 1,
          DeviceTrackingPreference$$serializer.INSTANCE.getDescriptor());
      // Ends the constructor if the call above ever returns, so no instance is built without the
      // field.
      throw null;
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DeviceTrackingPreference)) {
      return false;
    } else {
      DeviceTrackingPreference preference = (DeviceTrackingPreference) other;
      return this.isDataTrackingOptedIn == preference.isDataTrackingOptedIn;
    }
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.isDataTrackingOptedIn);
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("DeviceTrackingPreference(isDataTrackingOptedIn=");
    builder.append(this.isDataTrackingOptedIn);
    builder.append(')');
    return builder.toString();
  }
}
