/*
 * Holds the render layers of one frame in a public final list that callers fill and read directly.
 */
package com.jalsanor.android.render_library.layers;

import java.util.ArrayList;

public final class RLFrame {
    public final ArrayList<RLRenderLayer> mRenderLayersArray;

    public RLFrame() {
        mRenderLayersArray = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to that
     * list show up in this frame.
     */
    public RLFrame(ArrayList<RLRenderLayer> mRenderLayersArray) {
        this.mRenderLayersArray = mRenderLayersArray;
    }

    public String toString() {
        return "RLFrame{rla=" + mRenderLayersArray + '}';
    }
}
