// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, not served by any registry).
// A detected face: its bounding box, head rotation and, when the detector was asked for them, its
// contours.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleZ;
    private final SparseArray<FaceContour> contours;

    Face(Rect boundingBox, float headEulerAngleZ, SparseArray<FaceContour> contours) {
        this.boundingBox = boundingBox;
        this.headEulerAngleZ = headEulerAngleZ;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    /** Answers null for a contour the detector was not asked for. */
    public FaceContour getContour(int contourType) {
        return contours.get(contourType);
    }
}
