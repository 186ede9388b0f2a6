/*
 * Pairs detection metadata with the faces found, compared by value. Equality needs an equal meta
 * and an equal faces list, element by element and in order.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import java.util.List;

public final class FaceDetectionResult {

    public final FaceDetectionMetaData meta;

    public final List<DetectedFaceInfo> faces;

    public FaceDetectionResult(FaceDetectionMetaData meta, List<DetectedFaceInfo> faces) {
        this.meta = meta;
        this.faces = faces;
    }

    /**
     * meta and faces must be non-null, because both hashCode and equals dereference them.
     */
    public int hashCode() {
        return this.faces.hashCode() + (this.meta.hashCode() * 31);
    }

    public String toString() {
        return "FaceDetectionResult(meta=" + this.meta + ", faces=" + this.faces + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceDetectionResult)) {
            return false;
        }
        FaceDetectionResult faceDetectionResult = (FaceDetectionResult) obj;
        if (!this.meta.equals(faceDetectionResult.meta)) {
            return false;
        }
        if (!this.faces.equals(faceDetectionResult.faces)) {
            return false;
        }
        return true;
    }
}
