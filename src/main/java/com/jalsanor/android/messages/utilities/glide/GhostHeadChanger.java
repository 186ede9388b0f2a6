/*
 * Loads the three ghost head images (full head, jaw and head without jaw) through Glide for a role
 * index and gathers them in one HeadBitmaps per role. change resets the role's entry and starts
 * the requests, each into a GhostHeadTarget that is given this object as its callback. The piece
 * callbacks store their bitmap and tell the director in callback through onHeadChanged only once
 * the entry holds every piece. The whole-head callback reports at once.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadCallback;
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadTarget;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Receives ghost head parts for each face index and passes the set to the director held in callback
 * through onHeadChanged.
 */
public final class GhostHeadChanger extends HeadChanger implements GhostHeadCallback {
    public static final String TAG = JJLog.getNormalizedTag("GhostHeadChanger");

    /**
     * One entry per role index; the ready callbacks read it with get and no null check, so change
     * must have put the entry for an index before any of its pieces arrive.
     */
    public final HashMap<Integer, HeadBitmaps> mGhostHeads = new HashMap<>();

    public GhostHeadChanger(Context context) {
        super(context);
    }

    @Override
    public final void change(int roleIndex, Head head) {
    }

    /**
     * Resets the role's entry before any request starts; the three ghost pieces load
     * independently and the last to arrive reports.
     */
    @Override
    public final void change(int roleIndex) {
        mGhostHeads.put(roleIndex, new HeadBitmaps());
        Context context = contextRef.get();
        // With a cleared context the new empty entry stays and no request starts, so nothing
        // reports for this role.
        if (context == null) {
            return;
        }
        // Code 0 goes with the full head image, 2 with the jaw and 1 with the head without jaw;
        // completions can come in any order.
        Glide.with(context).asBitmap().load(R.drawable.img_ghost_head).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GhostHeadTarget(roleIndex, this, 0));
        Glide.with(context).asBitmap().load(R.drawable.img_ghost_head_jaw).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GhostHeadTarget(roleIndex, this, 2));
        Glide.with(context).asBitmap().load(R.drawable.img_ghost_head_without_jaw).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GhostHeadTarget(roleIndex, this, 1));
    }

    @Override
    public final void onWholeGhostHeadReady(Bitmap fullHeadBitmap, int index) {
        // Reports straight away without checking isAllHeadsPresent, leaving the jaw and
        // head-without-jaw fields as they are.
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        // Timber's tag covers only the next log call, so it is set again before each message.
        Timber.Forest.tag(TAG);
        Timber.Forest.d("fullhead headBitmaps " + headBitmaps.fullHeadBitmap);
        HeadsChanger.Callback callback = this.callback;
        // With no director in callback, the bitmap is stored but nothing is notified.
        if (callback != null) {
            callback.onHeadChanged(index, headBitmaps);
        }
    }

    @Override
    public final void onGhostHeadReady(Bitmap fullHeadBitmap, int index) {
        HeadBitmaps headBitmaps = this.mGhostHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        // Earlier pieces only store their bitmap; the director hears of the role once, from
        // whichever of the three arrives last.
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("fullhead headBitmaps " + headBitmaps.fullHeadBitmap);
            HeadsChanger.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadChanged(index, headBitmaps);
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
            HeadsChanger.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadChanged(index, headBitmaps);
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
            HeadsChanger.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadChanged(index, headBitmaps);
            }
        }
    }

}
