package com.jalsanor.android.messages.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable21;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap cropped to a circle.
 */
public final class CircularBitmapImageViewTarget extends BitmapImageViewTarget {
    private final ImageView imageView;

    /**
     * The drawable is set on _imageView, not on the view given to the superclass.
     */
    public CircularBitmapImageViewTarget(ImageView view, ImageView _imageView) {
        super(view);
        imageView = _imageView;
    }

    @Override
    public final void setResource(Bitmap resource) {
        final Resources resources = imageView.getContext().getResources();
        RoundedBitmapDrawable21 drawable = new RoundedBitmapDrawable21(resources, resource);
        drawable.mIsCircular = true;
        drawable.mApplyGravity = true;
        // The radius is half the shorter side. For example, a 200x120 bitmap gives 60.
        drawable.mCornerRadius = Math.min(drawable.mBitmapHeight, drawable.mBitmapWidth) / 2;
        drawable.mPaint.setShader(drawable.mBitmapShader);
        // Forces a redraw with the circular settings and shader applied.
        drawable.invalidateSelf();
        imageView.setImageDrawable(drawable);
    }
}
