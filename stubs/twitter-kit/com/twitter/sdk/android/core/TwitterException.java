// Stand-in for Twitter Kit (not served by Maven Central): a failed Twitter Kit request.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
