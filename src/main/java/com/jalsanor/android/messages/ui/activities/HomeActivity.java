/*
 * The home screen: a toolbar, a navigation drawer, a search view and a fragment container, with
 * navigation handled by a NavigationCoordinator. onCreate may leave early by redirecting: to
 * LaunchActivity when assets must be prepared again, or to WelcomeActivity when no Head record
 * exists; it simply finishes when no user is logged in. Otherwise it wires up the toolbar, drawer,
 * navigation view and search, then either restores the selected drawer item or navigates to the
 * default one. Opening search hides the floating head, and mShowUponSearchClose decides whether it
 * is revealed on close. A fragment lifecycle callback tracks any attached AccountSocialsFragment
 * so activity results can be forwarded to it.
 */
package com.jalsanor.android.messages.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.api.model.user.User;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.activities.authentication.LaunchActivity;
import com.jalsanor.android.messages.ui.activities.helpers.home.NavigationCoordinator;
import com.jalsanor.android.messages.ui.fragments.AccountSocialsFragment;
import com.jalsanor.android.messages.ui.fragments.EverythingFragment;
import com.jalsanor.android.messages.ui.fragments.GifsFragment;
import com.jalsanor.android.messages.ui.fragments.MessagesFragment;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.RateDialogHelper;
import com.jalsanor.android.messages.utilities.SearchPresenter;
import com.jalsanor.android.messages.utilities.Utils;
import com.lapism.searchview.SearchView;

public class HomeActivity extends BaseFloatingHeadActivity implements SearchPresenter.Searchable {

    private static final String TAG = Log.getNormalizedTag(HomeActivity.class);
    /**
     * Bundle key under which mSelectedItemId survives recreation; written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String STATE_SELECTED_ITEM = "out_state_selected_item";

    @BindView(R.id.nav_view) protected NavigationView mNavigationView;
    @BindView(R.id.container) protected ViewGroup mContainer;
    @BindView(R.id.drawer_layout) protected DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar_title) protected TextView mToolbarTitle;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.search_view) protected SearchView mSearchView;
    protected ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.app_bar_layout) protected AppBarLayout mAppbarLayout;

    /**
     * Drawer item shown as selected. It starts at nav_everything, so a fresh start navigates
     * there, and after recreation it holds the saved value.
     */
    @IdRes private int mSelectedItemId = R.id.nav_everything;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which is why the visibility
     * updaters check for null first.
     */
    private MenuItem mPaygateMenuItem;
    private MenuItem mSearchMenuItem;
    private NavigationCoordinator mNavigationCoordinator;
    /**
     * Whether the head should be revealed when the search view closes. onOpen sets it from the
     * head's visibility, revealCurrentHead sets it while search is open, and search() clears it.
     */
    private boolean mShowUponSearchClose;
    /**
     * Set on attach and cleared on detach by mFragmentLifecycleListener; null whenever no
     * AccountSocialsFragment is attached.
     */
    private AccountSocialsFragment mSocialsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, which restores the shown fragments. Recursive
        // registration also reports nested child fragments, so an AccountSocialsFragment is found
        // wherever it sits, also when it comes back after recreation. Tracked until onDestroy.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleListener, true);
        super.onCreate(savedInstanceState);
        // Injection runs before the startup checks below, which read mPreferences and
        // accountManager.
        JJApp.getAppComponent().inject(this);
        Log.d(TAG, "onCreate. action: " + getIntent().getAction());

        // Each early return below has already called finish(), so none of the toolbar, drawer or
        // search setup runs on those paths.
        if (checkAssetsReadiness()) return;

        mNavigationCoordinator = new NavigationCoordinator(this);

        // A stale session is cleared with logout() and the activity closes without starting any
        // other screen.
        if (!accountManager.isLoggedIn()) {
            accountManager.logout();
            finish();
            return;
        }

        if (createHeadIfNecessary()) return;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupNavDrawer();
        setupNavigationView();
        setupSearchView();

        // Lets the coordinator react to back stack changes; removed again in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(mNavigationCoordinator);
        // After recreation the fragment manager has already restored the fragments, so only the
        // checked item and the colors are reapplied. A fresh start performs real navigation to
        // nav_everything.
        if (savedInstanceState != null) {
            setSelectedItemId(savedInstanceState.getInt(STATE_SELECTED_ITEM));
            updateColors(mNavigationCoordinator.getItems());
        } else {
            mNavigationCoordinator.navigateTo(mSelectedItemId);
        }
        // A pending search stored in preferences runs only once: it is cleared before running, and
        // it is posted to the main looper so it starts after onCreate and the first navigation
        // finish.
        Search searchOnStart = mPreferences.getSearchOnStart();
        if (searchOnStart != null) {
            mPreferences.setSearchOnStart(null);
            new Handler().post(() -> search(searchOnStart));
        }
    }

    /**
     * Returns true after redirecting. The launching intent is reused with only its target class
     * changed, so its action and extras reach LaunchActivity.
     */
    private boolean checkAssetsReadiness() {
        boolean isAnyAssetWasRemoved = Utils.needToPrepareAssets(this, mPreferences);
        if (isAnyAssetWasRemoved) {
            Intent intent = getIntent();
            intent.setClass(this, LaunchActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after super has restored view state, so the coordinator can bring the toolbar back
        // in line with the restored fragment.
        mNavigationCoordinator.syncToolbarState();
    }

    /**
     * The toggle draws the hamburger or up icon in the toolbar. Opening the drawer closes an open
     * search, so the two never cover each other.
     */
    private void setupNavDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (mSearchView != null && mSearchView.isSearchOpen()) {
                    mSearchView.close(true);
                }
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // When the drawer indicator is off, a toolbar navigation click goes through onBackPressed,
        // which lets the coordinator handle it first.
        mDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        mDrawerToggle.syncState();
    }

    private void setupNavigationView() {
        mNavigationView.setNavigationItemSelectedListener(mNavigationCoordinator);
        // A null tint list shows drawer icons in their own colors instead of the default tint.
        mNavigationView.setItemIconTintList(null);

        // User.currentUser() is read without a null check because the login check in onCreate has
        // already passed.
        final TextView emailTextView = mNavigationView.getHeaderView(0).findViewById(R.id.email_text_view);
        emailTextView.setText(User.currentUser().email);
    }

    private boolean createHeadIfNecessary() {
        boolean result = false;
        long headCount = Head.count();
        // A count of zero, or any lower value, sends the user through setup.
        if (headCount <= 0) {
            // Default head doesn't exist so go through Floating Head Setup process
            mPreferences.setHeadLocationType(HeadLocationType.FirstTimeUserExperience);
            startActivityFromNewTask(WelcomeActivity.getIntent(this));
            finish();
            result = true;
        }
        return result;
    }

    private void setupSearchView() {
        mSearchView.setArrowOnly(false);
        mSearchView.setOnOpenCloseListener(mSearchOpenCloseListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the Messenger reply registration always matches the current
        // intent's action.
        if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
            // Started with ACTION_PICK: this activity replies to Messenger.
            FacebookManager.getInstance().setMessengerReplyActivity(this);
        } else {
            FacebookManager.getInstance().setMessengerReplyActivity(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_activity, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mPaygateMenuItem = menu.findItem(R.id.action_become_a_member);
        // Search shows only for some fragments, and "become a member" only for unpaid users; both
        // are computed as soon as the menu exists.
        updateSearchMenuItemVisibility(getCurrentFragment());
        updatePaygateMenuItemVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_account:
                mNavigationCoordinator.navigateTo(R.id.nav_account);
                return true;
            case R.id.action_become_a_member:
                JoinActivity.launch(this, JoinActivity.Location.OPTIONS_MENU);
                return true;
            case R.id.action_search:
                openSearchView();
                return true;
            case R.id.action_help:
                Utils.showHelp(this, mToolbar);
                return true;
            case R.id.action_share_app:
                Utils.shareApp(this);
                return true;
            case R.id.action_rate_n_review:
                RateDialogHelper.rateApp(this, mPreferences);
                return true;
            default:
                // Unhandled items, such as the toolbar home button, go to the drawer toggle first,
                // then to the default handling.
                return mDrawerToggle.onOptionsItemSelected(menuItem)
                        || super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * A no-op until the options menu has been created.
     */
    public void updateSearchMenuItemVisibility(Fragment fragment) {
        if (mSearchMenuItem != null) {
            mSearchMenuItem.setVisible(shouldShowSearchMenuItem(fragment));
        }
    }

    /**
     * Hidden for paid users. With no current user the item keeps its inflated visibility.
     */
    private void updatePaygateMenuItemVisibility() {
        if (mPaygateMenuItem != null) {
            final User user = User.currentUser();
            if (user != null) {
                mPaygateMenuItem.setVisible(!user.isPaid);
            }
        }
    }

    /**
     * True only for EverythingFragment and GifsFragment; a null fragment gives false.
     */
    private boolean shouldShowSearchMenuItem(Fragment fragment) {
        return fragment instanceof EverythingFragment ||
                fragment instanceof GifsFragment;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Null when the container is empty. Any fragment placed there must be a BaseFragment, or the
     * cast throws.
     */
    @Nullable
    public BaseFragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        return (BaseFragment) manager.findFragmentById(R.id.container);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_ITEM, mSelectedItemId);
    }

    /**
     * Removes both listeners that onCreate registered, so the fragment manager holds no reference
     * to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleListener);
        getSupportFragmentManager().removeOnBackStackChangedListener(mNavigationCoordinator);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the attached socials fragment whatever its request code, so
        // that fragment must ignore codes it does not own.
        if (mSocialsFragment != null) {
            mSocialsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title shows the large logotype instead of text. Any non-empty title
        // hides the logo, e.g. setTitle("") shows the logo while setTitle("Gifs") shows text.
        if (TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(null);
            mToolbar.setLogo(R.drawable.jj_logotype_large_white);
        } else {
            mToolbarTitle.setText(title);
            mToolbar.setLogo(null);
        }
    }

    @Override
    public void setTitle(int titleRes) {
        // A resource id of 0 means no title and shows the logo, matching the CharSequence
        // overload.
        if (titleRes == 0) {
            mToolbarTitle.setText(null);
            mToolbar.setLogo(R.drawable.jj_logotype_large_white);
        } else {
            mToolbar.setLogo(null);
            mToolbarTitle.setText(titleRes);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        mToolbarTitle.setOnClickListener(listener);
    }

    /**
     * Only updates the checked drawer item; it does not navigate.
     */
    public void setSelectedItemId(@IdRes int selectedItemId) {
        mSelectedItemId = selectedItemId;
        mNavigationView.setCheckedItem(mSelectedItemId);
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    @Override
    public void search(Search searchParams) {
        // Cleared so that closing search after running a query does not reveal the head again. The
        // query is placed in the view with submit set to false, and the coordinator runs the
        // search.
        mShowUponSearchClose = false;
        mSearchView.setQuery(searchParams.query, false);
        mNavigationCoordinator.search(searchParams);
        mAnalyticsHelper.logSearch(searchParams.query, searchParams.source);
    }

    @Override
    public String getQuery() {
        return mSearchView.getQuery().toString();
    }

    public void openSearchView() {
        mSearchView.open(true, mSearchMenuItem);
    }

    @Override
    public void revealCurrentHead() {
        // While search is open, revealing is postponed until the search view's onClose.
        if (mSearchView.isSearchOpen()) {
            mShowUponSearchClose = true;
        } else {
            super.revealCurrentHead();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    public void onBackPressed() {
        // The coordinator gets the first chance to consume back. Otherwise default back runs, and
        // if a MessagesFragment comes back into view it gets this activity as its head callback
        // again and its search controls are reset.
        if (!mNavigationCoordinator.onBackPressed()) {
            super.onBackPressed();
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof MessagesFragment) {
                MessagesFragment messagesFragment = (MessagesFragment) currentFragment;
                messagesFragment.setHeadRevealCallback(this);
                messagesFragment.actualizeSearchControls(null);
            }
        }
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mNavigationView);
    }

    public void closeNavDrawer() {
        mDrawerLayout.closeDrawer(mNavigationView);
    }

    public void colorizeToolbar(int color) {
        colorizeToolbar(color, mToolbar, mDrawerLayout);
    }

    public void showHomeIconAsHamburger() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Visits the menu's top-level items. The checked item takes its NavigationItem color and all
     * others take the inactive color. Every checked item's id must be a key in items, or get()
     * returns null. toString() drops earlier spans, so repeated calls don't stack colors.
     */
    public void invalidateMenuTextColors(SparseArray<NavigationCoordinator.NavigationItem> items) {
        Resources res = getResources();
        int defColor = ResourcesCompat.getColor(res, R.color.nav_drawer_inactive_item_text, null);
        Menu menu = mNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            String title = menuItem.getTitle().toString();
            int color = menuItem.isChecked() ? items.get(menuItem.getItemId()).color : defColor;
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            menuItem.setTitle(s);
        }
    }

    public void showHomeIconAsUp() {
        // With the drawer indicator off, the navigation icon becomes an up arrow, and its click
        // listener is set again to route through onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
    }

    public void updateColors(SparseArray<NavigationCoordinator.NavigationItem> items) {
        // mSelectedItemId must be a key in items; the item's color tints the toolbar and the
        // checked menu entry.
        NavigationCoordinator.NavigationItem napNavItem = items.get(mSelectedItemId);
        colorizeToolbar(napNavItem.color);
        invalidateMenuTextColors(items);
    }

    /**
     * On open, remembers whether the head was visible and hides it. On close, reveals it only if
     * that flag is still true; search() and revealCurrentHead can change the flag in between.
     */
    private SearchView.OnOpenCloseListener mSearchOpenCloseListener = new SearchView.OnOpenCloseListener() {
        @Override
        public boolean onOpen() {
            mShowUponSearchClose = mHeadDisplayer.isShown();
            hideCurrentHead();
            return false;
        }

        @Override
        public boolean onClose() {
            if (mShowUponSearchClose) {
                revealCurrentHead();
            }
            return false;
        }
    };

    /**
     * Registered recursively in onCreate, so attach and detach events also arrive for nested child
     * fragments.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleListener = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            Log.d(TAG, "fragment attached: " + f);
            if (f instanceof AccountSocialsFragment) {
                mSocialsFragment = (AccountSocialsFragment) f;
            }
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            if (f instanceof AccountSocialsFragment) {
                mSocialsFragment = null;
                Log.d(TAG, "fragment detached: " + f);
            }
        }
    };
}
