/*
 * Declares the recycle hook that the list row holders here implement.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders;

public interface RecycleableSceneViewHolder {
    void recycle();
}
