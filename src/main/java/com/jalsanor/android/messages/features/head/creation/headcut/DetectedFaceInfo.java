/*
 * Value for one detected face, made of a bounding box and a rotation around Z, that can be written
 * to a Parcel and compared by value.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;


public final class DetectedFaceInfo implements Parcelable {

    public static final Parcelable.Creator<DetectedFaceInfo> CREATOR = new Parcelable.Creator<DetectedFaceInfo>() {
        public DetectedFaceInfo createFromParcel(Parcel parcel) {
            // Reads in write order: the box first, then the float.
            Parcelable rect = parcel.readParcelable(RectF.class.getClassLoader());
            return new DetectedFaceInfo((RectF) rect, parcel.readFloat());
        }

        public DetectedFaceInfo[] newArray(int size) {
            return new DetectedFaceInfo[size];
        }
    };

    /**
     * Stored without a copy; it must be non-null, since hashCode and equals call it directly.
     */
    public final RectF relBoundingBox;

    public final float rotationZ;

    public DetectedFaceInfo(RectF relBoundingBox, float rotationZ) {
        this.relBoundingBox = relBoundingBox;
        this.rotationZ = rotationZ;
    }

    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // 31 times the box hash, plus the float hash. Float.hashCode and Float.compare both use
        // the float's bit pattern, so the hash agrees with equals, for example on NaN and on 0.0
        // versus -0.0.
        return Float.hashCode(this.rotationZ) + (this.relBoundingBox.hashCode() * 31);
    }

    public String toString() {
        return "DetectedFaceInfo(relBoundingBox=" + this.relBoundingBox + ", rotationZ=" + this.rotationZ + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetectedFaceInfo)) {
            return false;
        }
        DetectedFaceInfo detectedFaceInfo = (DetectedFaceInfo) obj;
        if (!this.relBoundingBox.equals(detectedFaceInfo.relBoundingBox)) {
            return false;
        }
        if (Float.compare(this.rotationZ, detectedFaceInfo.rotationZ) != 0) {
            return false;
        }
        return true;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.relBoundingBox, 0);
        parcel.writeFloat(this.rotationZ);
    }
}
