/*
 * Glide target that builds a ghost head for one role of the render director. When loading starts
 * it clears that role by passing null, and when the bitmap arrives it decodes a bundled jawless
 * head and a bundled jaw. It then pairs them with the loaded bitmap and hands the result to the
 * director. Through the jaw-cut listener it also forwards any other HeadBitmaps to the same role.
 * With a null director, every event is dropped.
 */
package com.jalsanor.android.messages.utilities.gilde;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.utilities.JawUtils;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.v2.RLDirector;

public class GhostHeadWithJawsTarget extends SimpleTarget<Bitmap> implements JawUtils.JawCutListener {

    private static final String TAG = Log.getNormalizedTag(VideoTarget.class);

    private RLDirector mDirector;
    private int mRoleIndex = 0;
    private final Resources mResources;

    public GhostHeadWithJawsTarget(RLDirector renderManager, Resources res, int roleIndex) {
        mDirector = renderManager;
        mRoleIndex = roleIndex;
        mResources = res;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (mDirector != null) {
            // The null head tells the director that this role has no usable head while the new one
            // loads.
            mDirector.onHeadReady(mRoleIndex, null);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        // Both drawables are decoded again on each delivery, so every ready event produces fresh
        // jaw and head bitmaps rather than cutting the jaw from the loaded image.
        Bitmap jaw = BitmapFactory.decodeResource(mResources, R.drawable.img_ghost_head_jaw);
        Bitmap head = BitmapFactory.decodeResource(mResources, R.drawable.img_ghost_head_without_jaw);

        HeadBitmaps headBm = new HeadBitmaps(resource, head, jaw);
        if (mDirector != null) {
            mDirector.onHeadReady(mRoleIndex, headBm);
        }
    }

    @Override
    public void onJawCut(HeadBitmaps headBm) {
        if (mDirector != null) {
            mDirector.onHeadReady(mRoleIndex, headBm);
        }
    }
}
