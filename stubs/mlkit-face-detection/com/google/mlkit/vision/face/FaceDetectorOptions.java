// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, not served by any registry).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private final int contourMode;
    private final float minFaceSize;

    private FaceDetectorOptions(Builder builder) {
        this.contourMode = builder.contourMode;
        this.minFaceSize = builder.minFaceSize;
    }

    public int getContourMode() {
        return contourMode;
    }

    public float getMinFaceSize() {
        return minFaceSize;
    }

    /**
     * Only the contour mode and the minimum face size can be set here; ML Kit's builder also sets
     * the landmark, classification and performance modes and face tracking.
     */
    public static class Builder {
        private int contourMode = CONTOUR_MODE_NONE;
        private float minFaceSize = 0.1f;

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
