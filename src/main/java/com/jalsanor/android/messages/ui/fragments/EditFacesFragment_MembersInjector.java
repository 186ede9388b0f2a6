/*
 * Assigns the UserSyncManager to EditFacesFragment's protected field from the same package.
 */
package com.jalsanor.android.messages.ui.fragments;

import com.jalsanor.android.messages.networking.UserSyncManager;

public final class EditFacesFragment_MembersInjector {
    public static void injectMUserSyncManager(EditFacesFragment instance, UserSyncManager mUserSyncManager) {
        instance.mUserSyncManager = mUserSyncManager;
    }
}
