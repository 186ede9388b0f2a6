// Stand-in for Twitter Kit (not served by Maven Central): the answer to a Twitter Kit request, success or failure.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
