/*
 * Opens the Twitter Kit tweet composer prefilled with the given web link, and returns an
 * Observable that emits true once after calling show.
 */
package com.jalsanor.android.messages.utilities.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import rx.Observable;

class ShareActionTwitter {
    private final Context mContext;

    ShareActionTwitter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A link that is not a valid URL makes invoke itself throw a RuntimeException, after printing
     * the stack trace, rather than return an Observable error.
     */
    public Observable<Boolean> invoke(String webLink, Bitmap thumbnail) {
        TweetComposer.Builder builder;
        try {
            builder = new TweetComposer.Builder(mContext)
                              .url(new URL(webLink));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException("Malformed weblink: " + webLink, e);
        }
        builder.show();
        //Should always be true
        return Observable.just(true);
    }
}
