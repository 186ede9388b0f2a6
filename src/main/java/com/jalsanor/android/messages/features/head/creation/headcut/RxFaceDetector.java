package com.jalsanor.android.messages.features.head.creation.headcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.work.ListenableFutureKt$$ExternalSyntheticLambda0;

import com.google.mlkit.vision.common.InputImage;
import com.jalsanor.android.messages.features.account.AccountViewModel$$ExternalSyntheticLambda2;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableScanSeed;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.CallExecuteObservable;

import timber.log.Timber;

/**
 * Builds an Rx face-detection pipeline and converts bitmaps into NV21 input for ML Kit.
 */
public abstract class RxFaceDetector {
    public static final String TAG = JJLog.getNormalizedTag("RxFaceDetector");

    /**
     * Every stage shares the one FaceDetectionMetaData created here, so each call gets its own and
     * the stages fill it in as the stream runs. Each RxFaceDetectorCallbacks id selects the branch
     * that casts its wrapped object, so changing a wrapped type needs the matching id.
     */
    public static final ObservableDoOnEach detectFaces(final Context context, final Uri imageUri) {
        // detectedCount stays 0 on the error path because only the face-list mapping sets it. That
        // mapping divides by downsampledDimensions without a null check, so it must be set before
        // a face list arrives.
        final FaceDetectionMetaData faceDetectionMetaData = new FaceDetectionMetaData();
        faceDetectionMetaData.originalDimensions = null;
        faceDetectionMetaData.downsampledDimensions = null;
        faceDetectionMetaData.photoSize = "";
        faceDetectionMetaData.timings = new LinkedHashMap<>();
        faceDetectionMetaData.detectedCount = 0;
        faceDetectionMetaData.error = null;
        faceDetectionMetaData.timeTakenMS = 0L;

        // emits the faces found in the image at imageUri
        CallExecuteObservable detection = new CallExecuteObservable(
                new ListenableFutureKt$$ExternalSyntheticLambda0(faceDetectionMetaData, context, imageUri, 11), 2);
        Observable firstDetection = new ObservableElementAtSingle(detection).toObservable();
        ObservableMap mappedFaces = new ObservableMap(firstDetection,
                new RxFaceDetectorCallbacks(new FaceDetectionMapper(faceDetectionMetaData, 0), 14), 0);
        ObservableScanSeed scanSeed = new ObservableScanSeed(mappedFaces,
                new RxFaceDetectorCallbacks(new AccountViewModel$$ExternalSyntheticLambda2(7), 15),
                Functions.EMPTY_ACTION);
        ObservableDoOnEach observed = new ObservableDoOnEach(scanSeed,
                new RxFaceDetectorCallbacks(new AccountViewModel$$ExternalSyntheticLambda2(8), 16),
                Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Subscription work runs on the computation scheduler; later stages run on whichever
        // thread emits.
        Scheduler scheduler = Schedulers.computation();
        Functions.requireNonNull(TimeUnit.SECONDS, "timeUnit is null");
        Functions.requireNonNull(scheduler, "scheduler is null");
        ObservableSubscribeOn scheduled = new ObservableSubscribeOn(observed, scheduler, 2);
        // an error becomes an empty result that carries it in the metadata
        ObservableMap recovered = new ObservableMap(scheduled,
                new RxFaceDetectorCallbacks(new FaceDetectionMapper(faceDetectionMetaData, 1), 17), 4);
        // Logs the final metadata for each result that reaches it, including the empty result
        // built from an error.
        return new ObservableDoOnEach(recovered,
                new RxFaceDetectorCallbacks(new FaceDetectionMapper(faceDetectionMetaData, 2), 13),
                Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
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
                    if (j % 2 == 0 && index % 2 == 0 && uvIndex < nv21Size - 2) {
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
