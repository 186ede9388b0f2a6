/*
 * Base Glide bitmap target for head loads that keeps a role index and a callback of either
 * head-callback type. The constructor overload picks the type and records it as variant 0 or 1,
 * and subclasses cast the stored callback back when a bitmap arrives.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import java.util.Objects;

public abstract class GhostTarget extends CustomTarget<Bitmap> {

    public final int roleIndex;
    /**
     * Typed Object because it holds either callback type; requireNonNull in both constructors
     * keeps it from being null.
     */
    public final Object ghostHeadCallback;
    public final int variant;


    public GhostTarget(int roleIndex, GhostHeadCallback ghostHeadCallback) {
        this.variant = 0;
        Objects.requireNonNull(ghostHeadCallback);
        this.roleIndex = roleIndex;
        this.ghostHeadCallback = ghostHeadCallback;
    }

    public GhostTarget(int roleIndex, HumanHeadCallback ghostHeadCallback) {
        super();
        variant = 1;
        Objects.requireNonNull(ghostHeadCallback);
        this.roleIndex = roleIndex;
        this.ghostHeadCallback = ghostHeadCallback;
    }

    private void onLoadClearedGhostTarget(Drawable drawable) { }

    private void onLoadClearedHeadTargetV2(Drawable drawable) { }

    /**
     * Both branches are empty, so clearing a load does nothing here.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
        switch (variant) {
            case 0:
                onLoadClearedGhostTarget(drawable);
                break;
            default:
                onLoadClearedHeadTargetV2(drawable);
                break;
        }
    }

}
