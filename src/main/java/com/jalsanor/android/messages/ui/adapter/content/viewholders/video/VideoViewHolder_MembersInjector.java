/*
 * Assigns the given RLDirectorManager to a VideoViewHolder's mRLDirectorManager field, storing
 * whatever is passed, null included.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.video;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class VideoViewHolder_MembersInjector {
	public static void injectMRLDirectorManager(VideoViewHolder instance, RLDirectorManager mRLDirectorManager) {
		instance.mRLDirectorManager = mRLDirectorManager;
	}
}
