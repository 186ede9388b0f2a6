/*
 * Assigns the given RLDirectorManager to a ClipViewHolder's mRLDirectorManager field, storing
 * whatever is passed, null included.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.clip;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class ClipViewHolder_MembersInjector {
	public static void injectMRLDirectorManager(ClipViewHolder instance, RLDirectorManager mRLDirectorManager) {
		instance.mRLDirectorManager = mRLDirectorManager;
	}
}
