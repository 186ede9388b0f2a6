package com.jalsanor.android.messages.utilities.share;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the ACTION_SEND intent for an exported file: the file's MIME type, the content URI as
 * the stream, and read access for the receiving app.
 */
public final class ShareIntent {

    private ShareIntent() {
    }

    public static Intent getIntent(String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
