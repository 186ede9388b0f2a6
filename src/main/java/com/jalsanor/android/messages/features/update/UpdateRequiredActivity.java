/*
 * Shows a screen that blocks further use of the app until it is updated, and sends the user to the
 * store listing for this package. launchNoHistory replaces the current task with this activity.
 * onCreate fills the base activity's dependencies straight from the app component. It then logs a
 * "Blocker Displayed" event with the installed version name. Its button opens the listing in a
 * store app, falling back to the web store page when no app handles that link. onResume reports
 * the blocker screen to analytics each time it comes to the front.
 */
package com.jalsanor.android.messages.features.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.databinding.ActivityUpdateRequiredBindingImpl;
import com.jalsanor.android.messages.ui.BaseActivity;

public class UpdateRequiredActivity extends BaseActivity {
  public ActivityUpdateRequiredBindingImpl binding;

  /**
   * CLEAR_TASK together with NEW_TASK removes every activity in the task before this one starts,
   * so Back cannot return to earlier screens. NEW_TASK also lets a non-activity context start it.
   */
  public static void launchNoHistory(@NonNull final Context context) {
    final Intent i = new Intent(context, UpdateRequiredActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_update_required);

    // Inject the dependencies of the base activity
    final DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(this);
    // These assignments must come before analyticsHelper is used below and in onResume, or those
    // calls would hit unset fields.
    eventBus = appComponent.providesEventBusProvider.get();
    analyticsHelper = appComponent.analyticsHelperProvider.get();
    appComponent.provideFirebaseCrashlyticsProvider.get();
    preferences = appComponent.provideApplicationPreferencesProvider.get();
    accountManager = appComponent.accountManagerProvider.get();
    headManager = appComponent.headManagerProvider.get();
    jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get();
    viewModelProviderFactory = appComponent.daggerViewModelFactory();
    performanceAnalytics = appComponent.performanceAnalyticsProvider.get();

    // Lay the content out behind the system bars
    final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    binding.container.setSystemUiVisibility(flags);

    try {
      // Any failure is caught and only logged, whether from looking up the package info or from
      // sending the event, so the blocker still shows.
      final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      analyticsHelper.sendEvent("App Update Blocker", "Blocker Displayed", versionName);
    } catch (Exception e) {
      Log.e("BlockerActivity", "Analytics failed: " + e.toString());
    }

    binding.button.setOnClickListener(
        v -> {
          final String appPackageName = getPackageName();

          try {
            // The market scheme is handled only by an installed store app; when none exists
            // startActivity throws ActivityNotFoundException, which selects the web fallback.
            Intent intent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
          } catch (ActivityNotFoundException anfe) {
            // No store app can handle the link, fall back to the web store
            final Intent webMarketIntent =
                new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(webMarketIntent);
          }
        });
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, not only on creation, so returning to the blocker is reported again.
    analyticsHelper.sendScreen(this, Screen.APP_VERSION_BLOCKER);
  }
}
