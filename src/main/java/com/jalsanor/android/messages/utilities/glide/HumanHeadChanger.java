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

/**
 * Receives human head parts for each face index and passes them to the director held in callback
 * through onHeadChanged.
 */
public final class HumanHeadChanger extends HeadChanger implements HumanHeadCallback {

    public static final String TAG = JJLog.getNormalizedTag("HumanHeadChanger");

    /**
     * Keyed by face index. An entry must exist before a part for that index arrives, or the field
     * write throws.
     */
    public final HashMap<Integer, HeadBitmaps> mHumanHeads = new HashMap<>();
    /** Keyed by face index to the targets of the latest change for that role. */
    private final HashMap<Integer, HumanHeadTarget[]> mRoleTargets = new HashMap<>();

    public HumanHeadChanger(Context context) {
        super(context);
    }

    @Override
    public final void change(int roleIndex) {
    }

    /**
     * The role's entry is replaced before any request starts, so every ready callback finds it.
     * Without a jaw outline the image is used as one whole head; otherwise the full head, the jaw
     * and the head without jaw are loaded separately and only the last to arrive reports.
     */
    @Override
    public final void change(int roleIndex, Head head) {
        mHumanHeads.put(roleIndex, new HeadBitmaps());
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Requests from an earlier change for this role must not fill the new entry.
        HumanHeadTarget[] targets = {new HumanHeadTarget(roleIndex, this, 3), new HumanHeadTarget(roleIndex, this, 0),
                new HumanHeadTarget(roleIndex, this, 2), new HumanHeadTarget(roleIndex, this, 1)};
        HumanHeadTarget[] previousTargets = mRoleTargets.put(roleIndex, targets);
        if (previousTargets != null) {
            for (HumanHeadTarget previousTarget : previousTargets)
                Glide.with(context).clear(previousTarget);
        }
        String imageUrl = head.getImageUrl();
        if (head.getJaw().getSvg().length() == 0) {
            Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(targets[0]);
            return;
        }
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(targets[1]);
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new JawTransformation(head)).into(targets[2]);
        Glide.with(context).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new HeadWithoutJawTransformation(head)).into(targets[3]);
    }

    @Override
    public final void onHumanHeadReady(Bitmap fullHeadBitmap, int index) {
        HeadBitmaps headBitmaps = this.mHumanHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        // Parts arrive separately and in any order. Only the call that finds the set complete
        // notifies the director.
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
    public final void onHumanHeadWithoutJawsReady(Bitmap headWithoutJawBitmap, int index) {
        HeadBitmaps headBitmaps = this.mHumanHeads.get(index);
        headBitmaps.headWithoutJawBitmap = headWithoutJawBitmap;
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("head w/t jaw headBitmaps " + headBitmaps.headWithoutJawBitmap);
            HeadsChanger.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadChanged(index, headBitmaps);
            }
        }
    }

    @Override
    public final void onHumanJawReady(Bitmap jawBitmap, int index) {
        HeadBitmaps headBitmaps = this.mHumanHeads.get(index);
        headBitmaps.jawBitmap = jawBitmap;
        if (headBitmaps.isAllHeadsPresent()) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d("jaw headBitmaps " + headBitmaps.jawBitmap);
            HeadsChanger.Callback callback = this.callback;
            if (callback != null) {
                callback.onHeadChanged(index, headBitmaps);
            }
        }
    }

    /**
     * A whole head also fills the jawless slot and clears the jaw, so the set holds no separate
     * jaw. The director is notified at once.
     */
    @Override
    public final void onWholeHumanHeadReady(Bitmap fullHeadBitmap, int index) {
        HeadBitmaps headBitmaps = this.mHumanHeads.get(index);
        headBitmaps.fullHeadBitmap = fullHeadBitmap;
        headBitmaps.headWithoutJawBitmap = fullHeadBitmap;
        headBitmaps.jawBitmap = null;
        HeadsChanger.Callback callback = this.callback;
        // With no director in callback, the parts are stored but nothing is notified.
        if (callback != null) {
            callback.onHeadChanged(index, headBitmaps);
        }
    }
}
