package com.jalsanor.android.messages.utilities.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalsanor.android.messages.data.ApplicationPreferences;

/**
 * Sends a make by email: the attachment (a file or the link's thumbnail) when there is one, and
 * the link as the body text when there is one.
 */
public final class ShareActionEmail {
    private final FragmentActivity mActivity;
    private final ApplicationPreferences mPreferences;

    public ShareActionEmail(FragmentActivity activity, ApplicationPreferences preferences) {
        mActivity = activity;
        mPreferences = preferences;
    }

    public void shareToEmail(String mimeType, Uri attachment, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        mActivity.startActivity(Intent.createChooser(intent, null));
    }
}
