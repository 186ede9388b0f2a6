/*
 * Turns face detection output into a FaceDetectionResult, and each instance writes into the
 * metadata object it was built with. RxFaceDetector.detectFaces builds three instances over one
 * shared metadata object. Id 0 runs in map on the detected faces. Id 1 runs in onErrorReturn and
 * stands in for a failure. Id 2 runs last in doOnNext, after the elapsed time is stored, and logs
 * the finished metadata.
 */
package com.jalsanor.android.messages.features.head.creation.headcut;

import android.graphics.RectF;

import com.google.mlkit.vision.face.Face;
import com.jalsanor.android.messages.api.model.messages.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Three uses keyed by classId, all writing into the shared metaData: 0 maps faces, 1
 * records an error, and any other id logs.
 */
public final class FaceDetectionMapper implements Function1 {
    public final int classId;
    /**
     * Owned by one detectFaces call and changed in place; the returned result wraps this same
     * object rather than a snapshot.
     */
    public final FaceDetectionMetaData metaData;

    public FaceDetectionMapper(FaceDetectionMetaData faceDetectionMetaData, int classId) {
        this.classId = classId;
        this.metaData = faceDetectionMetaData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                List faces = (List) obj;
                FaceDetectionMetaData faceDetectionMetaData = this.metaData;
                // The count is set before mapping and covers every face found. An empty list gives
                // a count of 0 and a result with no faces.
                faceDetectionMetaData.setDetectedCount(faces.size());
                // collectionSizeOrDefault returns the list's own size for any Collection, so the
                // list is presized to the face count; the 10 is used only for other iterables.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(faces, 10));
                for (Face face : (List<Face>) faces) {
                    // RxFaceDetector.loadImage sets this before detection, so the boxes are
                    // measured against the bitmap the detector saw. Example: left 100 and right
                    // 300 on a 400 px wide image give 0.25 and 0.75. The float cast stops the
                    // division from truncating to 0.
                    Rect downsampledDimensions = faceDetectionMetaData.getDownsampledDimensions();
                    // bounding box as a fraction of the downsampled image
                    RectF percentageOfImage = new RectF(
                            (float) face.getBoundingBox().left / downsampledDimensions.getWidth(),
                            (float) face.getBoundingBox().top / downsampledDimensions.getHeight(),
                            (float) face.getBoundingBox().right / downsampledDimensions.getWidth(),
                            (float) face.getBoundingBox().bottom / downsampledDimensions.getHeight());
                    // Keeps the head's rotation about the Z axis from the detector beside the
                    // fractional box.
                    DetectedFaceInfo detectedFaceInfo = new DetectedFaceInfo(percentageOfImage, face.getHeadEulerAngleZ());
                    Timber.tag("DetectedFaceInfo").d("mapped " + face.getBoundingBox() + " to " + percentageOfImage + " for " + downsampledDimensions);
                    arrayList.add(detectedFaceInfo);
                }
                return new FaceDetectionResult(faceDetectionMetaData, arrayList);
            case 1:
                // A load failure, a detection failure and a timeout all reach this branch. The
                // metadata keeps the throwable and whatever earlier stages had set, such as the
                // original dimensions.
                Throwable th = (Throwable) obj;
                FaceDetectionMetaData faceDetectionMetaData2 = this.metaData;
                faceDetectionMetaData2.setError(th);
                return new FaceDetectionResult(faceDetectionMetaData2, Collections.emptyList());
            default:
                // Logs the metadata's string form. The Unit return only satisfies Function1, and
                // doOnNext discards it.
                Timber.tag(RxFaceDetector.TAG).i("detection meta: " + this.metaData);
                return Unit.INSTANCE;
        }
    }
}
