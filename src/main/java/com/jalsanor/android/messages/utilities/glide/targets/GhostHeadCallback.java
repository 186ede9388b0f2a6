/*
 * Callbacks through which ghost-head targets deliver a loaded bitmap for a role, one method per
 * head part or whole head.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.Bitmap;

public interface GhostHeadCallback {

    void onGhostHeadReady(Bitmap bitmap, int toRobot);

    void onWholeGhostHeadReady(Bitmap bitmap, int toRobot);

    void onGhostHeadWithoutJawsReady(Bitmap bitmap, int toRobot);

    void onGhostJawReady(Bitmap bitmap, int toRobot);
}
