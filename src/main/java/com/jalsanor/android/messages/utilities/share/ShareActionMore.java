package com.jalsanor.android.messages.utilities.share;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Function;

/**
 * The "more" share target: hands the intent to the system share sheet. The mapper gives what the
 * chosen app receives (a file URI as the stream, a link as the text).
 */
public final class ShareActionMore {
    private final FragmentActivity mActivity;

    public ShareActionMore(FragmentActivity activity) {
        mActivity = activity;
    }

    public void showBottomSheetForIntent(Intent intent, Function<Intent, Object> mapper) {
        Object content;
        try {
            content = mapper.apply(intent);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (content instanceof Uri) {
            intent.putExtra(Intent.EXTRA_STREAM, (Uri) content);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (content instanceof String) {
            intent.putExtra(Intent.EXTRA_TEXT, (String) content);
        }
        mActivity.startActivity(Intent.createChooser(intent, null));
    }
}
