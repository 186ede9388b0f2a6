// Stand-in for the AppsFlyer SDK (not served by Maven Central). It keeps the dev key and listener;
// start() reports to the listener that no attribution data can be had, as the SDK does when its
// servers can't be reached.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        if (started) return;
        started = true;
        if (listener != null) {
            listener.onInstallConversionFailure(devKey == null
                    ? "AppsFlyer was not initialised with a dev key"
                    : "attribution data unavailable");
        }
    }
}
