/*
 * Glide target that turns a user's head into head and jaw bitmaps for one role of the render
 * director. When loading starts it clears the role with null, and when loading finishes it asks
 * JawUtils to cut the jaw, passing itself as the listener. The resulting HeadBitmaps then arrive
 * in onJawCut and go to the director for the same role. With a null director, results are dropped.
 */
package com.jalsanor.android.messages.utilities.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.utilities.JawUtils;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.render_library.utils.HeadBitmaps;
import com.jalsanor.android.render_library.v2.RLDirector;

public class HeadWithJawsTarget extends SimpleTarget<Bitmap> implements JawUtils.JawCutListener {

    private static final String TAG = Log.getNormalizedTag(VideoTarget.class);

    private RLDirector mDirector;
    private int mRoleIndex = 0;
    private Head mHead;

    public HeadWithJawsTarget(RLDirector renderManager, Head sourceHead, int roleIndex) {
        mDirector = renderManager;
        mRoleIndex = roleIndex;
        mHead = sourceHead;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (mDirector != null) {
            mDirector.onHeadReady(mRoleIndex, null);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        // The loaded bitmap is not used; the cut works from the Head given to the constructor and
        // reports back through onJawCut.
        JawUtils.cutJaw(mHead, this);
    }

    @Override
    public void onJawCut(HeadBitmaps headBms) {
        if (mDirector != null) {
            mDirector.onHeadReady(mRoleIndex, headBms);
        }
    }
}
