/*
 * Glide bitmap target that forwards a loaded bitmap and its role index to one HumanHeadCallback
 * method chosen by variant. HumanHeadLoader passes 0, 1 and 2 for the parts and 3 for the whole
 * head.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class HumanHeadTarget extends GhostTarget {
    // Selects the callback: 0 head, 1 head without jaw, 2 jaw, other whole head
    public final int variant;

    /**
     * Passing a HumanHeadCallback selects the superclass constructor, which sets its own separate
     * variant field to 1; only this class's field steers onResourceReady.
     */
    public HumanHeadTarget(int toRobot, HumanHeadCallback callback, int variant) {
        super(toRobot, callback);
        this.variant = variant;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {


        switch (variant) {
            case 0:
                ((HumanHeadCallback) this.ghostHeadCallback).onHumanHeadReady(bitmap, this.roleIndex);
                break;
            case 1:
                ((HumanHeadCallback) this.ghostHeadCallback).onHumanHeadWithoutJawsReady(bitmap, this.roleIndex);
                break;
            case 2:
                ((HumanHeadCallback) this.ghostHeadCallback).onHumanJawReady(bitmap, this.roleIndex);
                break;
            default:
                ((HumanHeadCallback) this.ghostHeadCallback).onWholeHumanHeadReady(bitmap, this.roleIndex);
                break;
        }
    }

}
