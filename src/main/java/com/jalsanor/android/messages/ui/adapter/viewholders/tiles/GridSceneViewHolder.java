/*
 * Common hook through which a holder tells its scene view to recycle.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

public interface GridSceneViewHolder {
    void recycle();
}
