/*
 * Receives ghost-head bitmaps per role from GhostHeadTarget callbacks and passes that role's
 * HeadBitmaps entry to the HeadLoader callback. Only full-head bitmaps are stored. Nothing here
 * fills mGhostHeads, so an entry for the role must exist before any callback arrives.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadCallback;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadTarget;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;

public final class YellowHeadLoader extends HeadLoader implements GhostHeadCallback {
    public static final String TAG = JJLog.getNormalizedTag("GhostHeadLoader");

    public GhostHeadTarget ghostHeadTarget;

    public final HashMap<Integer, HeadBitmaps> mGhostHeads = new HashMap<>();


    public YellowHeadLoader(Context context, boolean shouldLoadJaws) {
        super(context, shouldLoadJaws);
    }

    /**
     * Both full-head callbacks store the bitmap and report at once, without waiting for jaw parts;
     * for a role with no entry, get returns null and the field write throws.
     */
    @Override
    public void onGhostHeadReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mGhostHeads.get(Integer.valueOf(toRobot));
        headBitmaps.fullHeadBitmap = bitmap;

        if (callback != null) {
            callback.onHeadLoaded(toRobot, headBitmaps);
        }
    }

    @Override
    public void onWholeGhostHeadReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mGhostHeads.get(Integer.valueOf(toRobot));
        headBitmaps.fullHeadBitmap = bitmap;

        if (callback != null) {
            callback.onHeadLoaded(toRobot, headBitmaps);
        }
    }

    @Override
    public void onGhostHeadWithoutJawsReady(Bitmap bitmap, int toRobot) {
    }

    @Override
    public void onGhostJawReady(Bitmap bitmap, int toRobot) {
    }
}
