/*
 * Handles taps in the home screen's navigation drawer by mapping each menu item id to an action on
 * the home activity. The actions are opening the account screen, starting sign-in for a guest,
 * opening the store's subscription page, showing the rate flow with the stored preferences, or
 * offering a share chooser. Handled items close the drawer and return true; any other id returns
 * false and leaves the drawer as it is.
 */
package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.R;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.account.AccountActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.RateDialogHelper;

/**
 * Listens for selections in the navigation drawer and holds the activity and preferences it was
 * built with: account, sign in, subscription, rate app and share app.
 */
public final class NavigationCoordinator implements NavigationView.OnNavigationItemSelectedListener {
    static {
        JJLog.getNormalizedTag("NavigationCoordinator");
    }

    public final RevampedHomeScreenActivity revampedHomeScreenActivity;
    public final ApplicationPreferences mAppPreferences;

    public NavigationCoordinator(RevampedHomeScreenActivity revampedHomeScreenActivity, ApplicationPreferences mAppPreferences) {
        this.revampedHomeScreenActivity = revampedHomeScreenActivity;
        this.mAppPreferences = mAppPreferences;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // All actions are started from the activity given at construction, which also owns the
        // drawer layout closed below.
        RevampedHomeScreenActivity activity = revampedHomeScreenActivity;
        int itemId = item.getItemId();
        if (itemId == R.id.nav_account) {
            AccountActivity.launch(activity);
        } else if (itemId == R.id.nav_sign_in) {
            // The guest signs in to an account of its own; home stays below and refreshes the
            // drawer when it resumes.
            activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("extra_convert_anonymous", true));
        } else if (itemId == R.id.nav_subscription) {
            // The package name is read at runtime, so the link points at whichever build is
            // installed; the intent names no target app, so the system picks a handler for the
            // https link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName())));
        } else if (itemId == R.id.nav_rate_app) {
            RateDialogHelper.rateApp(activity, mAppPreferences);
        } else if (itemId == R.id.nav_share_app) {
            // A plain-text send with the store listing link as its body; the chooser title comes
            // from the share item's string resource.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.navdrawer_item_share_app)));
        } else {
            // Unknown ids fall through without closing the drawer, and returning false tells the
            // NavigationView the item was not handled.
            return false;
        }
        // Reached only after one of the handled items has started its action.
        activity.getBinding().revampedDrawerLayout.closeDrawers();
        return true;
    }
}
