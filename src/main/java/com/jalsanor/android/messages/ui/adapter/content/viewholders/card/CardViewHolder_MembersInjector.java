/*
 * Assigns the given RLDirectorManager to a CardViewHolder's mRLDirectorManager field, storing
 * whatever is passed, null included.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.card;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class CardViewHolder_MembersInjector {
	public static void injectMRLDirectorManager(CardViewHolder instance, RLDirectorManager mRLDirectorManager) {
		instance.mRLDirectorManager = mRLDirectorManager;
	}
}
