package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.render_library.utils.HeadBitmaps;

/**
 * Sends a picked head to the human changer and anything else (no head) to the ghost changer.
 */
public final class HeadsChanger {

    /**
     * Hears of each head whose bitmaps have been changed, by face index.
     */
    public interface Callback {
        void onHeadChanged(int index, HeadBitmaps headBitmaps);
    }

    public final HumanHeadChanger humanHeadChanger;
    public final GhostHeadChanger ghostHeadChanger;

    public HeadsChanger(Context context) {
        humanHeadChanger = new HumanHeadChanger(context);
        ghostHeadChanger = new GhostHeadChanger(context);
    }

    public void setCallback(HeadsChanger.Callback callback) {
        humanHeadChanger.callback = callback;
        ghostHeadChanger.callback = callback;
    }

    public void change(Object head, int roleIndex) {
        // Anything that isn't a Head, including null, gets the ghost head.
        if (head instanceof Head) {
            humanHeadChanger.change(roleIndex, (Head) head);
        } else {
            ghostHeadChanger.change(roleIndex);
        }
    }
}
