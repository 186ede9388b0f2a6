/*
 * Declares one recycle() method for view holders to implement.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders;

public interface RecycleableSceneViewHolder {
	void recycle();
}
