/*
 * Collects ghost head pieces per face index into HeadBitmaps and reports them through onHeadLoaded
 * on the callback that HeadsLoader.setCallback sets. HeadsLoader.load creates each entry, starts
 * the Glide requests and keeps their targets in the fields here, with this object as the targets'
 * callback. Piece callbacks report only when the entry is complete, and the whole-head callback
 * reports at once.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadCallback;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadTarget;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;

import timber.log.Timber;

public final class GhostHeadLoader extends HeadLoader implements GhostHeadCallback {

    public static final String TAG = JJLog.getNormalizedTag("GhostHeadLoader");

    /**
     * Filled by HeadsLoader.load before its requests start; every callback reads it without a null
     * check.
     */
    public final HashMap<Integer, HeadBitmaps> mGhostHeads = new HashMap<>();

    /**
     * Each field holds the last target started for that piece, so with several ghost indexes only
     * the latest index's target remains.
     */
    public GhostHeadTarget wholeGhostHeadTarget;
    public GhostHeadTarget ghostHeadTarget;
    public GhostHeadTarget ghostHeadWithoutJawsTarget;
    public GhostHeadTarget ghostJawsTarget;

    public GhostHeadLoader(Context context, boolean shouldLoadJaws) {
        super(context, shouldLoadJaws);
    }

    @Override
    public final void onGhostHeadReady(Bitmap fullHeadBitmap, int index) {
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        // Only the piece that completes the entry reports, so the callback fires once per load
        // rather than once per piece.
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("fullhead headBitmaps " + headBitmaps.fullHeadBitmap);
            HeadsLoader.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadLoaded(index, headBitmaps);
            }
        }
    }

    @Override
    public final void onGhostHeadWithoutJawsReady(Bitmap headWithoutJawBitmap, int index) {
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.headWithoutJawBitmap = headWithoutJawBitmap;
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("head withoutjaws headBitmaps " + headBitmaps.fullHeadBitmap);
            HeadsLoader.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadLoaded(index, headBitmaps);
            }
        }
    }

    @Override
    public final void onGhostJawReady(Bitmap jawBitmap, int index) {
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.jawBitmap = jawBitmap;
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("jaws headBitmaps " + headBitmaps.fullHeadBitmap);
            HeadsLoader.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadLoaded(index, headBitmaps);
            }
        }
    }

    @Override
    public final void onWholeGhostHeadReady(Bitmap fullHeadBitmap, int index) {
        // Reports at once with no completeness check, so the entry may lack the jaw pieces.
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        HeadsLoader.Callback callback = this.callback;
        if (callback != null) {
            callback.onHeadLoaded(index, headBitmaps);
        }
    }
}
