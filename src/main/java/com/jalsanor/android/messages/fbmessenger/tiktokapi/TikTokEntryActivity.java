/*
 * Activity that receives TikTok Open SDK callbacks. onCreate builds the API for this activity and
 * gives it the launching intent; onNewIntent gives later intents to the same instance, with this
 * activity as the handler. Requests are only logged, and an intent error shows a long toast. An
 * authorization response logs its code and message, clears the stored current share activity
 * preference and finishes the activity. Other responses leave the activity open.
 */
package com.jalsanor.android.messages.fbmessenger.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.tiktok.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.JJLog;

public class TikTokEntryActivity extends Activity implements IApiEventHandler {

  public static final String TAG = JJLog.getNormalizedTag("TikTokEntryActivity");
  public ApplicationPreferences mApplicationPreferences;

  public TikTokOpenApi ttOpenApi;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Preferences are fetched from the app component each time the activity is created, before any
    // response can need them.
    mApplicationPreferences = JJApp.Companion.getAppComponent(this)
        .provideApplicationPreferencesProvider.get();

    JJLog.d(TAG, "onCreate");
    // ttOpenApi must be set here, because onNewIntent uses it without a null check.
    ttOpenApi = TikTokOpenApiFactory.create(this);
    ttOpenApi.handleIntent(getIntent(), this);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    JJLog.d(TAG, "onNewIntent " + intent);

    ttOpenApi.handleIntent(intent, this);
  }

  @Override
  public final void onReq(BaseReq request) {
    JJLog.d(TAG, "OnRequest :" + request);
  }

  @Override
  public final void onErrorIntent(Intent intent) {
    Toast.makeText(this,
        "Intent error",
        Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onResp(BaseResp resp) {
    JJLog.d(TAG, "OnResponse :" + resp);
    // Only authorization responses clear the preference and close the activity.
    if (resp instanceof Authorization.Response) {
      Authorization.Response response = (Authorization.Response) resp;
      JJLog.d(TAG, " code："
          + response.errorCode
          + " msg："
          + response.errorMsg);
      // Clear the pending share activity
      mApplicationPreferences.prefs.edit().putString("JalsaNor.Prefs.CurrentShareActivity", null).apply();
      finish();
    }
  }
}
