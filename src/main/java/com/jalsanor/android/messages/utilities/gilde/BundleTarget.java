/*
 * A Glide target for file downloads that holds the ImageView passed in at construction.
 */
package com.jalsanor.android.messages.utilities.gilde;

import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.utilities.Log;

import java.io.File;

public class BundleTarget extends SimpleTarget<File> {
    private static final String TAG = Log.getNormalizedTag(BundleTarget.class);

    private ImageView mImageView;

    public BundleTarget(ImageView imageView) {
        // The field is set only here, so each target stays tied to a single ImageView.
        mImageView = imageView;
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
    }
}
