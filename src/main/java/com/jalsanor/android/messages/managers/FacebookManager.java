/*
 * Holds Facebook login state in one lazily created, process-wide instance. Activity results are
 * passed on to the CallbackManager only while an authentication is marked as in progress, and
 * logout delegates to the Facebook LoginManager.
 */
package com.jalsanor.android.messages.managers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

public final class FacebookManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile FacebookManager instance;
    public boolean authenticatingWithFacebook;
    public CallbackManager callbackManager;
    public Activity mMessengerReplyActivity;

    public static FacebookManager getInstance() {
        // The first check avoids locking once the instance exists, and the second check inside the
        // lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    FacebookManager manager = new FacebookManager();
                    manager.authenticatingWithFacebook = false;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("FacebookManager", "onActivityResult reqCode:" + requestCode + " resultCode:" + resultCode);
        // Precondition: callbackManager must be assigned before this flag becomes true, or the
        // next call throws NullPointerException.
        if (this.authenticatingWithFacebook) {
            this.callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public final void setMessengerReplyActivity(Activity activity) {
        this.mMessengerReplyActivity = activity;
    }

    public final void logout() {
        LoginManager.getInstance().logOut();
    }
}
