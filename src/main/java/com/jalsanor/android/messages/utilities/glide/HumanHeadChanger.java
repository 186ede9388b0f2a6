package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.credentials.Credential;

import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.targets.HumanHeadCallback;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Receives human head parts for each face index and passes them to the director held in data
 * through onHeadChanged.
 */
public final class HumanHeadChanger extends Credential implements HumanHeadCallback {

    public static final String TAG = JJLog.getNormalizedTag("HumanHeadChanger");

    /**
     * Keyed by face index. An entry must exist before a part for that index arrives, or the field
     * write throws.
     */
    public final HashMap<Integer, HeadBitmaps> mHumanHeads = new HashMap<>();

    public HumanHeadChanger(Context context) {
        super(context, 8);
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
            RLBaseDirector callback = (RLBaseDirector) this.data;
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
            RLBaseDirector callback = (RLBaseDirector) this.data;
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
            RLBaseDirector callback = (RLBaseDirector) this.data;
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
        RLBaseDirector callback = (RLBaseDirector) this.data;
        // With no director in data, the parts are stored but nothing is notified.
        if (callback != null) {
            callback.onHeadChanged(index, headBitmaps);
        }
    }
}
