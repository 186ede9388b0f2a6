/*
 * Glide target that shows a loaded bitmap as a circular RoundedBitmapDrawable. The view passed to
 * the superclass and the view that gets the drawable are separate constructor arguments.
 */
package com.jalsanor.android.messages.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class CircularBitmapImageViewTarget extends BitmapImageViewTarget {
    private final ImageView imageView;

    public CircularBitmapImageViewTarget(ImageView view, ImageView _imageView) {
        super(view);
        imageView = _imageView;
    }

    @Override
    public final void setResource(Bitmap resource) {
        // Uses the displaying view's resources so the drawable gets that context's display
        // density.
        final Resources resources = imageView.getContext().getResources();
        // The drawable is set on imageView directly, not through the superclass view.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
