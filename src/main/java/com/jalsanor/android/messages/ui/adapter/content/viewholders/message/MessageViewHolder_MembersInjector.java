/*
 * Sets a MessageViewHolder's mRLDirectorManager field to the given RLDirectorManager, storing
 * whatever is passed, null included.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.message;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class MessageViewHolder_MembersInjector {
	public static void injectMRLDirectorManager(MessageViewHolder instance, RLDirectorManager mRLDirectorManager) {
		instance.mRLDirectorManager = mRLDirectorManager;
	}
}
