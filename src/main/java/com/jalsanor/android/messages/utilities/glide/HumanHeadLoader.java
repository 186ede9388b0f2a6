/*
 * Loads one role's head image with Glide and, through transformations, splits it into a full head,
 * a jaw and a head without jaw, gathering the bitmaps in a per-role HeadBitmaps entry. load resets
 * that entry, clears the role's earlier requests, then starts either one whole-head request or
 * three part requests whose targets call back here by variant. Each part callback stores its
 * bitmap and reports once the entry holds every part; the whole-head callback reports at once.
 */
package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.HumanHeadCallback;
import com.jalsanor.android.messages.utilities.glide.targets.HumanHeadTarget;
import com.jalsanor.android.messages.utilities.glide.transforms.HeadWithoutJawTransformation;
import com.jalsanor.android.messages.utilities.glide.transforms.JawTransformation;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;

import timber.log.Timber;

public final class HumanHeadLoader extends HeadLoader implements HumanHeadCallback {
    public static final String TAG = JJLog.getNormalizedTag("HumanHeadLoader");

    /**
     * Each of these four holds the target from the latest load of its kind, whatever the role;
     * per-role tracking is in mRoleTargets.
     */
    public HumanHeadTarget headTarget;
    public HumanHeadTarget headWithoutJawsTarget;
    public HumanHeadTarget jawsTarget;
    public HumanHeadTarget wholeHeadTarget;
    public final HashMap<Integer, HeadBitmaps> mHumanHeads = new HashMap<>();
    /** Keyed by role index to the targets of the latest load for that role. */
    private final HashMap<Integer, HumanHeadTarget[]> mRoleTargets = new HashMap<>();

    public HumanHeadLoader(Context context, boolean shouldLoadJaws) {
        super(context, shouldLoadJaws);
    }

    public final void load(Head imageThemeHead, int toRobot) {
        String imageUrl = imageThemeHead.getImageUrl();
        // The entry is replaced before the context check, so the role is reset even when nothing
        // gets loaded; every target created below writes into this entry.
        mHumanHeads.put(Integer.valueOf(toRobot), new HeadBitmaps());

        Context context = contextRef.get();
        if (context == null)
            return;

        // Requests from an earlier load for this role must not fill the new entry.
        HumanHeadTarget[] previousTargets = mRoleTargets.remove(Integer.valueOf(toRobot));
        if (previousTargets != null) {
            for (HumanHeadTarget previousTarget : previousTargets)
                Glide.with(context).clear(previousTarget);
        }

        HumanHeadCallback humanHeadCallback = this;
        // ALL keeps both the fetched source and the transformed results on disk, so later requests
        // for the same URL can be served from the disk cache.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        // Without a jaw outline (or with jaws disabled) only the whole head is loaded
        if (imageThemeHead.getJaw().getSvg().length() == 0 || !shouldLoadJaws) {
            // Variant 3 is not 0, 1 or 2, so HumanHeadTarget sends it to onWholeHumanHeadReady.
            HumanHeadTarget target = new HumanHeadTarget(toRobot, humanHeadCallback, 3);
            Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(diskCacheStrategy).into(target);
            wholeHeadTarget = target;
            mRoleTargets.put(Integer.valueOf(toRobot), new HumanHeadTarget[]{target});
            return;
        }

        // Variant 0 reports the full head, and 2 and 1 below report the jaw and the head without
        // jaw. The three requests may finish in any order, and the callback fires after whichever
        // finishes last.
        HumanHeadTarget target = new HumanHeadTarget(toRobot, humanHeadCallback, 0);
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(diskCacheStrategy).into(target);
        headTarget = target;

        HumanHeadTarget jawTarget = new HumanHeadTarget(toRobot, humanHeadCallback, 2);
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(diskCacheStrategy)
                .transform(new JawTransformation(imageThemeHead)).into(jawTarget);
        jawsTarget = jawTarget;

        HumanHeadTarget headWithoutJawTarget = new HumanHeadTarget(toRobot, humanHeadCallback, 1);
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(diskCacheStrategy)
                .transform(new HeadWithoutJawTransformation(imageThemeHead)).into(headWithoutJawTarget);
        headWithoutJawsTarget = headWithoutJawTarget;
        // Kept so the next load for this role can clear all three requests.
        mRoleTargets.put(Integer.valueOf(toRobot), new HumanHeadTarget[]{target, jawTarget, headWithoutJawTarget});
    }

    /**
     * Fills the full-head slot; like the jaw and head-without-jaw callbacks, it reports only once
     * isAllHeadsPresent is true.
     */
    @Override
    public void onHumanHeadReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mHumanHeads.get(Integer.valueOf(toRobot));
        headBitmaps.fullHeadBitmap = bitmap;
        String message = "fullhead headBitmaps " + bitmap;
        // Timber.tag applies only to the next log call, so it is set right before d, and only when
        // a tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG);
            Timber.d(message);
        }

        if (headBitmaps.isAllHeadsPresent() && callback != null)
            callback.onHeadLoaded(toRobot, headBitmaps);
    }


    /**
     * Ends the whole-head path: the jaw slots are nulled and the callback fires at once, without
     * the all-parts check.
     */
    @Override
    public void onWholeHumanHeadReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mHumanHeads.get(Integer.valueOf(toRobot));
        headBitmaps.fullHeadBitmap = bitmap;
        headBitmaps.headWithoutJawBitmap = null;
        headBitmaps.jawBitmap = null;

        if (callback != null)
            callback.onHeadLoaded(toRobot, headBitmaps);
    }

    @Override
    public void onHumanHeadWithoutJawsReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mHumanHeads.get(Integer.valueOf(toRobot));
        headBitmaps.headWithoutJawBitmap = bitmap;
        String message = "head w/t jaw headBitmaps " + bitmap;
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG);
            Timber.d(message);
        }

        if (headBitmaps.isAllHeadsPresent() && callback != null) {
            callback.onHeadLoaded(toRobot, headBitmaps);
        }
    }

    @Override
    public void onHumanJawReady(Bitmap bitmap, int toRobot) {
        HeadBitmaps headBitmaps = mHumanHeads.get(Integer.valueOf(toRobot));
        headBitmaps.jawBitmap = bitmap;
        String message = "jaw headBitmaps " + bitmap;
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG);
            Timber.d(message);
        }

        if (headBitmaps.isAllHeadsPresent() && callback != null) {
            callback.onHeadLoaded(toRobot, headBitmaps);
        }
    }


}
