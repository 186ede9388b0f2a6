// Stand-in for Twitter Kit (not served by Maven Central): composes a tweet. show() hands the link to the
// Twitter app when one is installed, otherwise opens the web tweet page in a browser.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URL;

/**
 * Only a URL can be set on this stub's Builder; Twitter Kit's Builder also takes tweet text and an
 * image.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        Intent createIntent() {
            String body = url == null ? "" : url.toString();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, body);
            share.setType("text/plain");
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return share;
                }
            }
            String web = "https://twitter.com/intent/tweet?url=" + Uri.encode(body);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        }

        public void show() {
            Intent intent = createIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
