package com.jalsanor.android.messages.utilities.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.utilities.Log;

import rx.Observable;

/**
 * Copies a share link to the system clipboard.
 */
class ShareActionCopyToClipboard {
    private static final String TAG =  Log.getNormalizedTag(ShareActionCopyToClipboard.class);

    private final Context mContext;

    ShareActionCopyToClipboard(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Sets the text as the primary clip, labelled "jalsanor", and shows a short toast. The
     * observable emits true once and has no failure path.
     */
    Observable<Boolean> invoke(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("jalsanor", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, R.string.copied_link_to_clipboard, Toast.LENGTH_SHORT).show();

        //Should always be true
        return Observable.just(true);
    }
}
