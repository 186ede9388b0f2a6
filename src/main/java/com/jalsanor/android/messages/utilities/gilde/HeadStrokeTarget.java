/*
 * Glide target that shows a loaded head in an ImageView with a coloured stroke drawn by
 * StrokeTransform, with an optional shadow. While loading, the view shows Glide's placeholder.
 */
package com.jalsanor.android.messages.utilities.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.utilities.gilde.transforms.StrokeTransform;

public class HeadStrokeTarget extends SimpleTarget<Bitmap> {

    private int mColor;
    private ImageView mHeadView;
    private boolean mCastShadow;

    public HeadStrokeTarget(int color, ImageView headView, boolean castShadow) {
        mColor = color;
        mHeadView = headView;
        mCastShadow = castShadow;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        // The transform receives its own mutable copy in the same config instead of the bitmap
        // Glide delivered.
        Bitmap resourceBitmap = resource.copy(resource.getConfig(), true);
        // The two zero sizes are passed straight to the transform, and its result replaces
        // whatever the view showed.
        mHeadView.setImageBitmap(new StrokeTransform(mHeadView.getContext(), mColor, mCastShadow).transform(null, resourceBitmap, 0, 0));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        mHeadView.setImageDrawable(placeholder);
    }

    /**
     * Takes effect on the next delivered bitmap only; the image already shown keeps the old
     * colour.
     */
    public void setColor(int color) {
        mColor = color;
    }
}
