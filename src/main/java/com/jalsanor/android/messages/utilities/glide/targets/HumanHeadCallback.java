/*
 * Callbacks through which HumanHeadTarget delivers a loaded bitmap for a role, one per head part
 * plus the whole head.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.Bitmap;

public interface HumanHeadCallback {

    void onHumanHeadReady(Bitmap bitmap, int toRobot);
    void onWholeHumanHeadReady(Bitmap bitmap, int toRobot);

    void onHumanHeadWithoutJawsReady(Bitmap bitmap, int toRobot);

    void onHumanJawReady(Bitmap bitmap, int toRobot);
}
