package com.jalsanor.android.messages.utilities.share;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.export.ExportFormat;

import io.reactivex.Observable;

/**
 * Shares to Messenger. Inside a Messenger reply (the app opened by Messenger to pick content) the
 * item goes back to the conversation as the reply activity's result, and that activity finishes;
 * otherwise Messenger's app is sent the item.
 */
public final class ShareActionFacebookMessenger {
    public static final String TAG = JJLog.getNormalizedTag("ShareActionFacebookMessenger");

    public final FragmentActivity mActivity;

    public ShareActionFacebookMessenger(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> invoke(ExportFormat format, Uri imageUri) {
        Activity replyActivity = FacebookManager.getInstance().mMessengerReplyActivity;
        if (replyActivity == null) {
            return new ShareActionWhatsApp(mActivity, 1).invoke(format, imageUri);
        }
        JJLog.d(TAG, "Reply to Messenger: " + imageUri);
        MessengerUtils.finishShareToMessenger(replyActivity,
                ShareToMessengerParams.newBuilder(imageUri, format.mimeType).build());
        // The reply is over: later shares are new sends.
        FacebookManager.getInstance().setMessengerReplyActivity(null);
        return Observable.just(true);
    }
}
