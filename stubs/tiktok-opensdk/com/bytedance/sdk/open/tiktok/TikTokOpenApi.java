// Stand-in for the TikTok open SDK (not served by Maven Central): talks to the TikTok app through intents. A device without the
// app can't authorize; an incoming intent is read back into a request or response for the handler.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

public class TikTokOpenApi {

    static final String[] APP_PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};
    public static final String EXTRA_TYPE = "tiktok.open.type";
    public static final int TYPE_AUTH_REQUEST = 1;
    public static final int TYPE_AUTH_RESPONSE = 2;

    private final Activity activity;
    private final String clientKey;

    TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppInstalled() {
        PackageManager pm = activity.getPackageManager();
        for (String pkg : APP_PACKAGES) {
            if (pm.getLaunchIntentForPackage(pkg) != null) return true;
        }
        return false;
    }

    /** Sends the request to the TikTok app; false when it is not installed. */
    public boolean authorize(Authorization.Request request) {
        if (!isAppInstalled()) return false;
        PackageManager pm = activity.getPackageManager();
        for (String pkg : APP_PACKAGES) {
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent == null) continue;
            Bundle extras = new Bundle();
            request.toBundle(extras);
            extras.putString("tiktok.open.client_key", clientKey);
            extras.putString("tiktok.open.caller_package", activity.getPackageName());
            intent.putExtras(extras);
            intent.putExtra(EXTRA_TYPE, TYPE_AUTH_REQUEST);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /** Reads an intent the TikTok app sent back; false and onErrorIntent when it carries none. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) return false;
        Bundle extras = intent == null ? null : intent.getExtras();
        int type = extras == null ? 0 : extras.getInt(EXTRA_TYPE, 0);
        if (type == TYPE_AUTH_REQUEST) {
            handler.onReq(Authorization.Request.fromBundle(extras));
            return true;
        } else if (type == TYPE_AUTH_RESPONSE) {
            handler.onResp(Authorization.Response.fromBundle(extras));
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }
}
