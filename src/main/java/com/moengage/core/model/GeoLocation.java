package com.moengage.core.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public final class GeoLocation {
    public static final GeoLocation$Companion Companion = new GeoLocation$Companion();
    public final double latitude;
    public final double longitude;

    public String toString() {
        return "GeoLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ')';
    }

    public GeoLocation(double d, double d2) {
        this.latitude = d;
        this.longitude = d2;
    }

    /**
     * Bit 0 of the mask means latitude was read and bit 1 means longitude was. Both are required:
     * a mask of 1 fails as a missing-longitude error.
     */
    public GeoLocation(int i, double d, double d2) {
        if (3 == (i & 3)) {
            this.latitude = d;
            this.longitude = d2;
            return;
        }
        EnumsKt.throwMissingFieldException(i, 3, GeoLocation$$serializer.INSTANCE.getDescriptor());
        throw null;
    }
}
