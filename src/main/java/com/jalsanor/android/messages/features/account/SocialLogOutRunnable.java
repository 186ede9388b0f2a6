/*
 * Ends a social login session when an attach fails; AttachErrorHandler runs it as its onFailure.
 * classId 0 logs out through the Facebook SDK's LoginManager, and any other id calls the socials
 * manager's Google logout.
 */
package com.jalsanor.android.messages.features.account;

import com.facebook.login.LoginManager;
import com.jalsanor.android.messages.managers.FacebookManager;

/**
 * Runnable used to shut down social sessions after an error.
 */
public final class SocialLogOutRunnable implements Runnable {

    private final int classId;
    private final AccountSocialsFragment fragment;

    SocialLogOutRunnable(AccountSocialsFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (classId) {
            case 0:
                // Log out of Facebook
                FacebookManager.getInstance();
                LoginManager.getInstance().logOut();
                break;
            default:
                fragment.mSocialsManager.logoutGoogle();
                break;
        }
    }
}
