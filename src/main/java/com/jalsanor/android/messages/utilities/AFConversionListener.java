/*
 * Implements the AppsFlyer conversion and attribution callbacks with empty bodies, so install
 * conversion data, app-open attribution and both failure messages are received and discarded.
 */
package com.jalsanor.android.messages.utilities;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public class AFConversionListener implements AppsFlyerConversionListener {
    private static final String TAG = Log.getNormalizedTag(AFConversionListener.class);

    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {}

    public void onInstallConversionFailure(String errorMessage) {}

    public void onAppOpenAttribution(Map<String, String> attributionData) {}

    public void onAttributionFailure(String errorMessage) {}
}
