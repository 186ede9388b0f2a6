/*
 * Glide bitmap target that forwards a loaded bitmap and its role index to one GhostHeadCallback
 * method chosen by variant.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

public final class GhostHeadTarget extends GhostTarget {
    // Selects the callback: 0 head, 1 head without jaw, 2 jaw, other whole head
    public final int variant;

    /**
     * This variant hides the GhostTarget field of the same name; the superclass constructor taking
     * a GhostHeadCallback sets that field to 0.
     */
    public GhostHeadTarget(int toRobot, GhostHeadCallback callback, int variant) {
        super(toRobot, callback);
        this.variant = variant;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

        // The cast holds because this class's only constructor passes a GhostHeadCallback up; any
        // variant other than 0, 1 or 2 goes to the whole-head method.
        switch (variant) {
            case 0:
                ((GhostHeadCallback) this.ghostHeadCallback).onGhostHeadReady(bitmap, this.roleIndex);
                break;
            case 1:
                ((GhostHeadCallback) this.ghostHeadCallback).onGhostHeadWithoutJawsReady(bitmap, this.roleIndex);
                break;
            case 2:
                ((GhostHeadCallback) this.ghostHeadCallback).onGhostJawReady(bitmap, this.roleIndex);
                break;
            default:
                ((GhostHeadCallback) this.ghostHeadCallback).onWholeGhostHeadReady(bitmap, this.roleIndex);
                break;
        }
    }

}
