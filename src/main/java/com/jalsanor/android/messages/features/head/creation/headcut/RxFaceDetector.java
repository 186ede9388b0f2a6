package com.jalsanor.android.messages.features.head.creation.headcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.jalsanor.android.messages.api.model.messages.Rect;
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutInputPoints;
import com.jalsanor.android.messages.utilities.BitmapUtils;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Builds an Rx face-detection pipeline and converts bitmaps into NV21 input for ML Kit.
 */
public abstract class RxFaceDetector {
    public static final String TAG = JJLog.getNormalizedTag("RxFaceDetector");

    /**
     * Every stage shares the one FaceDetectionMetaData created here, so each call gets its own and
     * the stages fill it in as the stream runs. The subscriber always gets exactly one result: a
     * failed load, a failed detection or a timeout arrive as an empty face list with the error kept
     * in the metadata.
     */
    public static final Observable<FaceDetectionResult> detectFaces(final Context context, final Uri imageUri) {
        final FaceDetectionMetaData faceDetectionMetaData = new FaceDetectionMetaData(
                null, null, "", new LinkedHashMap<>(), 0, null, 0L);
        final long start = System.currentTimeMillis();
        return Observable.<Bitmap>fromCallable(() -> loadImage(context, imageUri, faceDetectionMetaData))
                .flatMap(RxFaceDetector::detect)
                .take(1)
                // bounding boxes become fractions of the downsampled image
                .map(faces -> (FaceDetectionResult) new FaceDetectionMapper(faceDetectionMetaData, 0).invoke(faces))
                .subscribeOn(Schedulers.computation())
                .timeout(6, TimeUnit.SECONDS)
                // an error becomes an empty result that carries it in the metadata
                .onErrorReturn(error -> (FaceDetectionResult) new FaceDetectionMapper(faceDetectionMetaData, 1).invoke(error))
                .doOnNext(result -> {
                    faceDetectionMetaData.setTimeTakenMS(System.currentTimeMillis() - start);
                    new FaceDetectionMapper(faceDetectionMetaData, 2).invoke(result);
                });
    }

    /**
     * Decodes the image at imageUri, at most 2048 px a side, and records its size and dimensions.
     * Blocks the calling thread until Glide has decoded it.
     */
    static Bitmap loadImage(Context context, Uri imageUri, FaceDetectionMetaData faceDetectionMetaData) throws Exception {
        faceDetectionMetaData.setOriginalDimensions(BitmapUtils.getDimensions(context, imageUri));
        Bitmap bitmap = Glide.with(context)
                .asBitmap()
                .load(imageUri)
                .downsample(DownsampleStrategy.AT_MOST)
                .submit(2048, 2048)
                .get();
        faceDetectionMetaData.setDownsampledDimensions(new Rect(bitmap.getWidth(), bitmap.getHeight()));
        return bitmap;
    }

    /**
     * Runs the face detector on the bitmap and emits the faces it finds. Disposing while the
     * detector still runs closes it, and its late result is dropped.
     */
    static Observable<List<Face>> detect(Bitmap bitmap) {
        return Observable.create(emitter -> {
            InputImage image = firebaseVisionImage(bitmap);
            FaceDetector detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                    .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                    .setMinFaceSize(0.6f)
                    .build());
            AtomicBoolean cancelled = new AtomicBoolean(false);
            emitter.setCancellable(() -> {
                cancelled.set(true);
                detector.close();
            });
            detector.process(image)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, faces -> {
                        if (!cancelled.get()) {
                            emitter.onNext(faces);
                            emitter.onComplete();
                        }
                    })
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
                        if (!cancelled.get()) {
                            emitter.onError(e);
                        }
                    });
        });
    }

    /**
     * Emits the jaw points of the first face found on the bitmap, in its pixel coordinates. With no
     * face nothing is emitted and the view keeps its default jaw.
     */
    public static Observable<JawCutInputPoints> detectJawPoints(Bitmap bitmap) {
        return detect(bitmap)
                .doOnNext(faces -> {
                    if (faces.isEmpty()) {
                        Timber.tag(TAG).d("no face detected, keeping default jaw");
                    }
                })
                .filter(faces -> !faces.isEmpty())
                .map(faces -> extractJawPoints(faces.get(0)))
                // The bitmap is converted off the main thread; the faces still arrive on it.
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Left and right are the mouth corners, top the middle of the mouth and bottom the lowest point
     * of the face outline. Each of the first three is the midpoint of two contour points; a missing
     * contour counts as (0, 0).
     */
    public static JawCutInputPoints extractJawPoints(Face face) {
        JawCutInputPoints jawCutInputPoints = new JawCutInputPoints();
        FaceContour upperLipTop = face.getContour(FaceContour.UPPER_LIP_TOP);
        FaceContour lowerLipBottom = face.getContour(FaceContour.LOWER_LIP_BOTTOM);
        // Left pairs the first point of the upper lip's top with the last of the lower lip's bottom,
        // right the opposite ends. Example: (10, 20) and (30, 40) give (20, 30).
        PointF leftFirst = upperLipTop == null ? new PointF() : upperLipTop.getPoints().get(0);
        PointF leftSecond = lowerLipBottom == null ? new PointF() : lowerLipBottom.getPoints().get(lowerLipBottom.getPoints().size() - 1);
        jawCutInputPoints.left.set((leftFirst.x + leftSecond.x) / 2.0f, (leftFirst.y + leftSecond.y) / 2.0f);
        PointF rightFirst = upperLipTop == null ? new PointF() : upperLipTop.getPoints().get(upperLipTop.getPoints().size() - 1);
        PointF rightSecond = lowerLipBottom == null ? new PointF() : lowerLipBottom.getPoints().get(0);
        jawCutInputPoints.right.set((rightFirst.x + rightSecond.x) / 2.0f, (rightFirst.y + rightSecond.y) / 2.0f);
        // Index 4 needs at least five points in each inner lip contour.
        FaceContour upperLipBottom = face.getContour(FaceContour.UPPER_LIP_BOTTOM);
        FaceContour lowerLipTop = face.getContour(FaceContour.LOWER_LIP_TOP);
        PointF topFirst = upperLipBottom == null ? new PointF() : upperLipBottom.getPoints().get(4);
        PointF topSecond = lowerLipTop == null ? new PointF() : lowerLipTop.getPoints().get(4);
        jawCutInputPoints.top.set((topFirst.x + topSecond.x) / 2.0f, (topFirst.y + topSecond.y) / 2.0f);
        // The outline point with the greatest y (lowest on screen), the earliest among equal ones;
        // (0, 0) when the contour is missing or empty.
        FaceContour faceContour = face.getContour(FaceContour.FACE);
        PointF bottom = new PointF();
        if (faceContour != null && !faceContour.getPoints().isEmpty()) {
            bottom = faceContour.getPoints().get(0);
            for (PointF candidate : faceContour.getPoints()) {
                if (bottom.y < candidate.y) {
                    bottom = candidate;
                }
            }
        }
        jawCutInputPoints.bottom.set(bottom.x, bottom.y);
        Timber.tag(TAG).d("detected jaw: " + jawCutInputPoints);
        return jawCutInputPoints;
    }

    /**
     * Converts an ARGB bitmap into an NV21 buffer: a full-resolution Y plane, then one V/U pair
     * per 2x2 block. A 4x2 bitmap gives 8 Y bytes plus 4 chroma bytes, 12 in all.
     */
    public static InputImage firebaseVisionImage(Bitmap bitmap) {
        Timber.tag(TAG).d("Converting ARGB to NV21 format started (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        Timber.tag(TAG).d("Converting ARGB to NV21 format finished");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final byte[] nv21Data;
        if (bitmap.getWidth() >= width && bitmap.getHeight() >= height) {
            int frameSize = width * height;
            int[] argb = new int[frameSize];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            int nv21Size = frameSize * 3 / 2;
            nv21Data = new byte[nv21Size];
            int yIndex = 0;
            // interleaved V/U samples follow the Y plane
            int uvIndex = frameSize;
            int index = 0;
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    int pixel = argb[index];
                    int r = (pixel & 0xff0000) >> 16;
                    int g = (pixel & 0xff00) >> 8;
                    int b = pixel & 0xff;
                    // Fixed-point BT.601 weights scaled by 256. The shift binds looser than +, so
                    // the whole sum, with 128 for rounding, is shifted. White gives
                    // (220*255+128)>>8 = 219, plus 16 = 235; black gives 16.
                    int y = (r * 66 + g * 129 + b * 25 + 128 >> 8) + 16;
                    int u = (r * -38 - g * 74 + b * 112 + 128 >> 8) + 128;
                    int v = (r * 112 - g * 94 - b * 18 + 128 >> 8) + 128;
                    // Clamp before the byte cast; values over 127 are stored as their unsigned bit
                    // pattern.
                    nv21Data[yIndex++] = (byte) (y < 0 ? 0 : y > 255 ? 255 : y);
                    // Chroma is sampled once per 2x2 block, V before U as NV21 requires; the bound
                    // check keeps each pair inside the array.
                    if (j % 2 == 0 && index % 2 == 0 && uvIndex <= nv21Size - 2) {
                        nv21Data[uvIndex++] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
                        nv21Data[uvIndex++] = (byte) (u < 0 ? 0 : u > 255 ? 255 : u);
                    }
                    index++;
                }
            }
        } else {
            nv21Data = new byte[0];
        }
        // Width and height must match the layout used to fill the buffer; rotation 0 treats the
        // bitmap as already upright.
        return InputImage.fromByteBuffer(
                ByteBuffer.wrap(nv21Data), // Assuming the input is an NV21 byte array
                bitmap.getWidth(), // Width of the image
                bitmap.getHeight(), // Height of the image
                0, // Rotation in degrees
                InputImage.IMAGE_FORMAT_NV21
        );
    }
}
