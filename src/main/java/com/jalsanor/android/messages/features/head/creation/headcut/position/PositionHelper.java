package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.api.model.messages.Rect;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * The helper class of {@link PositionHeadActivity} which does head transformation math
 */
public final class PositionHelper {
    public static final String TAG = JJLog.getNormalizedTag("PositionHelper");

    /**
     * Source image with a head
     */
    public final String                   positionImageUri;
    /**
     * A matrix used to transform the source image
     */
    public final Matrix                   matrix;
    /**
     * Flag determining whether to crop the source image to the head bounds
     */
    public final boolean                  shouldCropImage;
    /**
     * Flag determining whether the image with a head is taken by the front facing camera
     */
    public final boolean                  isFrontCamera;
    /**
     * Current selected mask
     */
    @NonNull
    public       Mask                     selectedMask;
    /**
     * A size of the source image with a head
     */
    @Nullable
    public       Rect                     imageDimensions;
    /**
     * A helper field used for scaling up images that are smaller than the head view
     */
    public       float                    headAdjustmentScale;
    /**
     * The instance of the activity that uses this helper
     */
    @NonNull
    public final PositionHeadActivity     context;

    /**
     * Starts with the first declared Mask, an identity matrix and a scale of 1;
     * PositionImageLoader overwrites the matrix, scale and imageDimensions once a bitmap loads.
     */
    public PositionHelper(@NonNull final PositionHeadActivity context,
                          @NonNull final String positionImageUri,
                          final boolean shouldCropImage,
                          boolean isFrontCamera) {
        this.context = context;
        this.positionImageUri = positionImageUri;
        this.shouldCropImage = shouldCropImage;
        this.isFrontCamera = isFrontCamera;
        this.matrix = new Matrix();
        // Needs Mask to declare at least one constant, or this index throws.
        this.selectedMask = Mask.values()[0];
        this.headAdjustmentScale = 1f;
    }

    /**
     * Limits the size of a side of an image by
     * {@link HeadTransformationUtils#getMaxTextureSize}. If hardware acceleration is disabled
     * or the max texture size is unknown, then there is no limit.
     *
     * @param sideSize the requested size of the side
     * @return the limited size
     */
    public final int getMinSide(final int sideSize) {
        // Integer.MAX_VALUE stands for "no limit", so the requested size comes back unchanged when
        // no usable texture limit applies.
        int sizeLimit = Integer.MAX_VALUE;

        // A max texture size of zero or less is treated as unknown. Example: with a limit of 4096,
        // a request of 5000 returns 4096 and a request of 1200 returns 1200.
        if (context.getWindow().getDecorView().isHardwareAccelerated()
                && HeadTransformationUtils.getMaxTextureSize() > 0) {
            sizeLimit = HeadTransformationUtils.getMaxTextureSize();
        }

        return sideSize > sizeLimit ? sizeLimit : sideSize;
    }
}
