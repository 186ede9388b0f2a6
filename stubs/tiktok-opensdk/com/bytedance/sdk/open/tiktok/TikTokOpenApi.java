// Stand-in for the TikTok open SDK (not served by Maven Central): reads an intent the TikTok app
// sent back into a request or response for the handler. A device without the app never sends one,
// so the entry activity is told the intent carries nothing.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

public class TikTokOpenApi {

    public static final String EXTRA_TYPE = "tiktok.open.type";
    public static final int TYPE_AUTH_REQUEST = 1;
    public static final int TYPE_AUTH_RESPONSE = 2;

    private final Activity activity;
    private final String clientKey;

    TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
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
