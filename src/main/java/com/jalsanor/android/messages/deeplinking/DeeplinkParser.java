package com.jalsanor.android.messages.deeplinking;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Reads the deeplink an incoming intent carries. A link that should not be handled gives null.
 */
public final class DeeplinkParser {
    public static final String TAG = JJLog.getNormalizedTag("DeeplinkParser");

    @Nullable
    public Deeplink parse(Intent intent) {
        Uri data = intent.getData();

        // Only ACTION_VIEW intents with data are treated as deeplinks; the action check ignores
        // case.
        if (data == null || !Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction()))
            return null;

        // turns "///" into a query separator
        Uri uri = Uri.parse(data.toString().replaceAll("///", "?"));
        JJLog.d(TAG, "deeplinkUri: " + uri);

        Deeplink deeplink = parseUri(uri);
        return deeplink.shouldHandle ? deeplink : null;
    }

    private Deeplink parseUri(Uri uri) {
        // The authority selects the deeplink: "search" or "view".
        String action = uri.getAuthority();

        if ("search".equals(action)) {
            String strEventId = uri.getQueryParameter("local_event_id");
            Long eventId;
            try {
                eventId = (strEventId == null) ? null : Long.valueOf(strEventId);
            } catch (NumberFormatException e) {
                JJLog.w(TAG, "Unsupported deeplink: " + uri);
                return Deeplink.NoDeeplink.INSTANCE;
            }
            String origin = uri.getQueryParameter("origin");
            return new Deeplink.SearchDeeplink(eventId, uri.getQueryParameter("query"), (origin == null) ? "" : origin);
        }

        if ("view".equals(action)) {
            return new Deeplink.ContentDeeplink(uri.getQueryParameter("type"), uri.getQueryParameter("shortName"),
                    uri.getQueryParameter("container"), null);
        }

        JJLog.w(TAG, "Unsupported deeplink: " + uri);
        return Deeplink.NoDeeplink.INSTANCE;
    }
}
