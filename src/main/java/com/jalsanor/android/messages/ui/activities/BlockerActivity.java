/*
 * Full-screen blocker shown when the app must be updated. It logs that it was displayed, with the
 * installed version name, and reports a screen view on each resume. Its button sends the user to
 * the app's store listing. launchNoHistory starts it as the only activity of a fresh task.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.utilities.Utils;

public class BlockerActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JJApp.getAppComponent().inject(this);
    ButterKnife.bind(this);
    // Any failure while reading the package info or sending the event is logged and swallowed, so
    // the blocker still appears.
    try {
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      String version = info.versionName;
      mAnalyticsHelper.sendEvent("App Update Blocker", "Blocker Displayed", version);
    } catch(Exception e) {
      Log.e("BlockerActivity", "Analytics failed: " + e.toString());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAnalyticsHelper.sendScreen(this, Screen.APP_VERSION_BLOCKER);
  }

  @OnClick(com.jalsanor.android.messages.R.id.button)
  protected void openPlayStore() {
    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
    try {
      Utils.openWebPageExternal(this, "market://details?id=" + appPackageName);
    } catch (ActivityNotFoundException anfe) {
      Utils.openWebPageExternal(this, "https://play.google.com/store/apps/details?id=" + appPackageName);
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_blocker;
  }

  @Override
  public boolean requiresMinVersion() {
    return false;
  }

  public static void launchNoHistory(Context context) {
    Intent intent = new Intent(context, BlockerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // CLEAR_TASK finishes every activity already in the task and only takes effect together with
    // NEW_TASK, which also allows a non-activity Context here.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
}
