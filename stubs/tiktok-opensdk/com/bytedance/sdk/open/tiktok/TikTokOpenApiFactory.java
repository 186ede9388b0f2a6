// Stand-in for the TikTok open SDK (not served by Maven Central): keeps the config given at start and makes the API object for an activity.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

public class TikTokOpenApiFactory {

    private static TikTokOpenConfig sConfig;

    public static boolean init(TikTokOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) return false;
        sConfig = config;
        return true;
    }

    /** Null before init, as nothing can be sent without a client key. */
    public static TikTokOpenApi create(Activity activity) {
        return sConfig == null ? null : new TikTokOpenApi(activity, sConfig.clientKey);
    }
}
