/*
 * Keeps the activity and the CallbackManager passed in at construction. Only the activity is used
 * here: its destroyed state is checked and it hosts the error dialog.
 */
package com.jalsanor.android.messages.utilities.share;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Receives the result of a Facebook share dialog: success and cancel are logged, an error shows
 * the not-configured message unless the activity is gone.
 */
public final class ShareActionFacebook implements FacebookCallback<Sharer.Result> {
    /**
     * The tag is normalized once through JJLog and shared by both debug log calls.
     */
    public static final String TAG = JJLog.getNormalizedTag("ShareActionFacebook");

    public final Activity mActivity;
    public final CallbackManager mCallbackManager;

    public ShareActionFacebook(Activity activity, CallbackManager callbackManager) {
        mActivity = activity;
        mCallbackManager = callbackManager;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        JJLog.d(TAG, "onSuccess");
    }

    @Override
    public void onCancel() {
        JJLog.d(TAG, "onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        // A destroyed activity can't host a dialog, so an error that arrives after it is gone is
        // silently dropped. Every FacebookException gets the same not-configured text, whatever
        // its cause.
        if (!mActivity.isDestroyed()) {
            DialogFactory.getInfoDialog(mActivity,
                            mActivity.getResources().getString(R.string.error_facebook_app_not_configured))
                    .setTitle(R.string.error_title)
                    .show();
        }
    }
}
