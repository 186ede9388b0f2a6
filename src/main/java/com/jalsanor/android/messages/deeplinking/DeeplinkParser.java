package com.jalsanor.android.messages.deeplinking;

import com.jalsanor.android.messages.utilities.JJLog;

public final class DeeplinkParser {
    /**
     * Log tag normalized through JJLog. It is the only member this class declares.
     */
    public static final String TAG = JJLog.getNormalizedTag("DeeplinkParser");

}
