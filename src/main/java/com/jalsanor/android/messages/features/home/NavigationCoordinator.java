package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.R;
import android.util.SparseArray;

import com.google.android.material.navigation.NavigationView$OnNavigationItemSelectedListener;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.utilities.JJLog;

import kotlin.time.Duration$Companion;

/**
 * Listens for selections in the navigation drawer and holds the activity and preferences it was
 * built with.
 */
public final class NavigationCoordinator implements NavigationView$OnNavigationItemSelectedListener {
    static {
        JJLog.getNormalizedTag("NavigationCoordinator");
    }

    public final RevampedHomeScreenActivity revampedHomeScreenActivity;
    public final ApplicationPreferences mAppPreferences;

    public NavigationCoordinator(RevampedHomeScreenActivity revampedHomeScreenActivity, ApplicationPreferences mAppPreferences) {
        // Keyed by drawer menu item id. SparseArray.put replaces an existing key, so each id keeps
        // only its last entry.
        SparseArray<Duration$Companion> navMap = new SparseArray<>();
        this.revampedHomeScreenActivity = revampedHomeScreenActivity;
        this.mAppPreferences = mAppPreferences;

        // The account, rate-app and share-app items are registered in that order, each after
        // reading its string resource.
        revampedHomeScreenActivity.getString(R.string.navdrawer_item_account);
        navMap.put(R.id.nav_account, new Duration$Companion(23));

        revampedHomeScreenActivity.getString(R.string.navdrawer_item_rate_app);
        navMap.put(R.id.nav_rate_app, new Duration$Companion(23));

        revampedHomeScreenActivity.getString(R.string.navdrawer_item_share_app);
        navMap.put(R.id.nav_share_app, new Duration$Companion(23));
    }
}
