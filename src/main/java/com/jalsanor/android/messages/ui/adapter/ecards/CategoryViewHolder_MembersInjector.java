package com.jalsanor.android.messages.ui.adapter.ecards;

import com.jalsanor.android.messages.directors.RLDirectorManager;

public final class CategoryViewHolder_MembersInjector {
	/**
	 * Writes the field directly, so it must stay visible to this package.
	 */
	public static void injectRlDirectorManager(CategoryViewHolder instance, RLDirectorManager rlDirectorManager) {
		instance.rlDirectorManager = rlDirectorManager;
	}
}
