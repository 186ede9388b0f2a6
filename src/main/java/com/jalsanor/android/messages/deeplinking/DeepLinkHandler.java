/*
 * Turns an incoming Intent into a DeepLink. The constructor takes the data URI of a VIEW intent,
 * rewrites "///" into "?", and picks the link type from the URI authority. canHandle reports
 * whether a link was recognised, and handleDeepLinking delegates to that link or returns an empty
 * Observable.
 */
package com.jalsanor.android.messages.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.jalsanor.android.messages.utilities.Log;

import rx.Observable;

public class DeepLinkHandler {

    private static final String TAG = Log.getNormalizedTag(DeepLinkHandler.class);

    private final DeepLink mDeepLink;

    public DeepLinkHandler(Intent intent)
    {
        Uri deepLinkUri = getDeepLinkUri(intent);
        Log.d(TAG, "deepLinkUri: " + deepLinkUri);

        if (deepLinkUri != null)
            mDeepLink = parseDeepLink(deepLinkUri);
        else
            mDeepLink = null;
    }

    public boolean canHandle()
    {
        return (mDeepLink != null);
    }

    private Uri getDeepLinkUri(Intent intent)
    {
        Uri deepLinkUri = null;
        Uri data = intent.getData();

        // The action comparison ignores case; an intent with another action, or with no data,
        // yields no link.
        if (data != null && Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction()))
        {
            deepLinkUri = preprocessDeepLink(data);
        }

        return deepLinkUri;
    }

    private Uri preprocessDeepLink(Uri deepLink) // turns "///" into a query separator
    {
        return Uri.parse(deepLink.toString().replaceAll("///", "?"));
    }

    @Nullable
    public static DeepLink parseDeepLink(Uri deepLink)
    {
        String action = deepLink.getAuthority();
        // A URI without an authority is mapped to "" so it reaches the default branch; switching
        // on a null String would throw.
        if (action == null) action = "";

        switch (action)
        {
            case "search":
                return new SearchDeepLink(deepLink);

            case "view":
                return new ContentViewDeepLink(deepLink);

            default:
                Log.w(TAG, "Unsupported deep link: " + deepLink);
                return null;
        }
    }

    public Observable<Void> handleDeepLinking(Runnable onFinished)
    {
        return (mDeepLink == null) ? Observable.empty() : mDeepLink.handle(onFinished);
    }
}
