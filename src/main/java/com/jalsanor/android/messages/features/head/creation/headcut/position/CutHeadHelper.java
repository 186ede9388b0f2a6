/*
 * Produces a cut-out head bitmap off the main thread. cutHead builds a list of Glide bitmap
 * transformations from the request, this helper's crop and mirror flags and the device's GL
 * texture limit. Glide then loads the source image, applies the transformations in list order and
 * returns the result. The work is deferred and done again on each subscription, on the io
 * scheduler.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;

import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public final class CutHeadHelper {

    public static final String TAG = JJLog.getNormalizedTag("CutHeadHelper");

    /**
     * Holds the Application, so the helper does not keep an Activity alive.
     */
    public final Context context;

    public final boolean shouldCropImage;

    public final boolean shouldMirror;

    public final String positionImageUri;

    public CutHeadHelper(Application application, String uri, boolean shouldCropImage, boolean shouldMirror) {
        this.context = application;
        this.positionImageUri = uri;
        this.shouldCropImage = shouldCropImage;
        this.shouldMirror = shouldMirror;
    }

    /**
     * Loads the image at positionImageUri, fits it to the head view, moves it by the user's matrix
     * and cuts it with the mask shape. A maskAdjustmentScale above 1 selects LowDpi, else HighDpi.
     */
    public Observable<Bitmap> cutHead(CutHeadRequest request) {
        // fromCallable defers all work until subscription; an exception from the factory or from
        // Glide's get() ends the stream with onError instead of being thrown to the caller.
        return Observable.fromCallable(() -> {
            Timber.tag(TAG).d("Requesting head cut");
            // getMaxTextureSize may run its one-time GL query here, on the io thread, the first
            // time any cut is requested. The later submit(...).get() blocks until Glide finishes,
            // which is why this callable must run under subscribeOn(Schedulers.io()).
            List<BitmapTransformation> transformations = new HeadCutTransformationFactory(
                    context,
                    shouldCropImage,
                    shouldMirror,
                    request.headImageViewRect,
                    request.headAdjustmentScale,
                    request.maskImageMatrix,
                    request.maskImageViewRect,
                    HeadTransformationUtils.getMaxTextureSize())
                    .of(request.maskAdjustmentScale)
                    .getTransformations(request.headImageMatrix, request.mask, request.maskAdjustmentScale);
            // The disk cache is off, so every cut is recomputed from the source image.
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(positionImageUri)
                    .transform(transformations.toArray(new BitmapTransformation[0]))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            Timber.tag(TAG).d("Head cut complete");
            return bitmap;
        }).subscribeOn(Schedulers.io());
    }
}
