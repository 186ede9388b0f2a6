package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.directors.base.RLBaseDirector;

/**
 * Sends a picked head to the human changer and anything else (no head) to the ghost changer.
 */
public final class HeadsChanger {
    public final HumanHeadChanger humanHeadChanger;
    public final GhostHeadChanger ghostHeadChanger;

    public HeadsChanger(Context context) {
        humanHeadChanger = new HumanHeadChanger(context);
        ghostHeadChanger = new GhostHeadChanger(context);
    }

    public void setCallback(RLBaseDirector callback) {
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
