/*
 * Maps navigation-drawer menu ids to a colour and a title, swaps the home screen's fragment when
 * an item is chosen, and keeps the toolbar's icon, title and title click in step with the fragment
 * back stack. navigateTo builds the fragment for an id, and changeScreen commits it only when no
 * fragment of that class is attached, clearing the back stack first so that each section screen
 * sits alone at the bottom. search pushes a results fragment on top of that root entry.
 * onBackStackChanged then switches the toolbar to up-arrow mode whenever more than one entry
 * exists. The item map is filled in the constructor and shared with the activity for colouring.
 */
package com.jalsanor.android.messages.ui.activities.helpers.home;

import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BaseFragment;
import com.jalsanor.android.messages.ui.activities.HomeActivity;
import com.jalsanor.android.messages.ui.fragments.AccountFragment;
import com.jalsanor.android.messages.ui.fragments.CategoriesFragment;
import com.jalsanor.android.messages.ui.fragments.ClipsFragment;
import com.jalsanor.android.messages.ui.fragments.EverythingFragment;
import com.jalsanor.android.messages.ui.fragments.GifsFragment;
import com.jalsanor.android.messages.ui.fragments.MusicVideosFragment;
import com.jalsanor.android.messages.ui.fragments.SearchResultsFragment;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.SearchPresenter;

@SuppressWarnings("ConstantConditions")
public class NavigationCoordinator implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {

    private static final String TAG = Log.getNormalizedTag(NavigationCoordinator.class);

    private HomeActivity mActivity;
    /**
     * Keyed by menu item id. Only the six ids added in initNavigationItems have entries, and
     * navigateTo and syncToolbarState use the lookup result without a null check.
     */
    private SparseArray<NavigationItem> mNavigationItems = new SparseArray<>();

    public NavigationCoordinator(@NonNull final HomeActivity activity) {
        mActivity = activity;
        initNavigationItems();
    }

    @SuppressWarnings("deprecation")
    private void initNavigationItems() {
        final Resources resources = mActivity.getResources();
        // The everything entry has a null title, so the root title is set to null whenever this
        // section is selected.
        mNavigationItems.put(R.id.nav_everything,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_everything, null), null));
        mNavigationItems.put(R.id.nav_ecards,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_ecards, null),
                        mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_ecards)));
        mNavigationItems.put(R.id.nav_music_videos,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_music_videos, null),
                        mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_music_videos)));
        mNavigationItems.put(R.id.nav_gifs,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_gifs, null),
                        mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_gifs)));
        mNavigationItems.put(R.id.nav_clips,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_clips, null),
                        mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_clips)));
        mNavigationItems.put(R.id.nav_account,
                new NavigationItem(ResourcesCompat.getColor(resources, com.jalsanor.android.messages.fbmessenger.R.color.section_account_make, null),
                        mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_account)));
    }

    /**
     * itemId must be one of the registered ids, because any other id makes the lookup return null
     * and reading its title throws before the switch is reached.
     */
    public void navigateTo(@IdRes final int itemId) {
        final NavigationItem navigationItem = mNavigationItems.get(itemId);
        final CharSequence screenTitle = navigationItem.screenTitle;

        switch (itemId) {
            case R.id.nav_ecards:
                // The head is hidden 100 ms later on the calling thread's looper, after the
                // fragment transaction below has been queued.
                new Handler().postDelayed(mActivity::hideCurrentHead, 100);
                changeScreen(CategoriesFragment.newInstance(), screenTitle, itemId);
                break;
            case R.id.nav_everything:
                changeScreen(EverythingFragment.newInstance(null), screenTitle, itemId);
                break;
            case R.id.nav_music_videos:
                changeScreen(MusicVideosFragment.newInstance(), screenTitle, itemId);
                break;
            case R.id.nav_clips:
                changeScreen(ClipsFragment.newInstance(), screenTitle, itemId);
                break;
            case R.id.nav_gifs:
                changeScreen(GifsFragment.newInstance(null), screenTitle, itemId);
                break;
            case R.id.nav_account:
                new Handler().postDelayed(mActivity::hideCurrentHead, 100);
                changeScreen(AccountFragment.newInstance(), screenTitle, itemId);
                break;
        }
    }

    private void changeScreen(@NonNull final Fragment newScreenFragment,
                              final CharSequence screenTitle,
                              @IdRes final int itemId) {
        // The title and selection change only when a new fragment was actually shown, but colours
        // are refreshed in either case.
        if (showFragment(newScreenFragment)) {
            mActivity.setTitle(screenTitle);
            mActivity.setSelectedItemId(itemId);
        }
        mActivity.updateColors(mNavigationItems);
    }

    private boolean showFragment(@NonNull final Fragment fragment) {
        final FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // The tag is the fragment's class name, so each section class has at most one tagged
        // instance; reselecting the current section finds it and leaves the screen unchanged.
        final String tag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            // Emptying the stack first means the new section becomes the single back-stack entry.
            // A count of one is what syncToolbarState treats as the root screen and what
            // onBackPressed uses to decide to finish.
            clearBackStack(fragmentManager);
            // Clears any search text without submitting it, so an old query does not carry into
            // the new section.
            mActivity.getSearchView().setQuery("", false);
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
            mActivity.updateSearchMenuItemVisibility(fragment);
            return true;
        } else return false;
    }

    private void clearBackStack(final FragmentManager fragmentManager) {
        while (fragmentManager.popBackStackImmediate()) ;
    }

    public void search(@NonNull final SearchPresenter.Searchable.Search searchModel) {
        // Read before the pop below, so the type checks further down test the fragment that was on
        // top, not the one the pop reveals.
        final BaseFragment currentFragment = mActivity.getCurrentFragment();
        final FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // Stays the raw query when the current fragment is neither an EverythingFragment nor a
        // GifsFragment.
        String screenTitle = searchModel.query;
        // More than one entry means a search result is already on top. Popping it lets the new
        // results replace the old ones instead of stacking on them.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            if (currentFragment instanceof SearchResultsFragment) {
                ((SearchResultsFragment) currentFragment).skipNextAnalyticsScreenTrack();
            }
            fragmentManager.popBackStackImmediate();
        }
        if (currentFragment instanceof EverythingFragment) {
            EverythingFragment fragment = (EverythingFragment) currentFragment;
            // Detaches the outgoing fragment's head reveal callback before it is replaced.
            fragment.setHeadRevealCallback(null);
            screenTitle = search(searchModel.query, fragmentManager, EverythingFragment.newInstance(searchModel));
        } else if (currentFragment instanceof GifsFragment) {
            GifsFragment fragment = (GifsFragment) currentFragment;
            fragment.setHeadRevealCallback(null);
            screenTitle = search(searchModel.query, fragmentManager, GifsFragment.newInstance(searchModel));
        }
        mActivity.setTitle(screenTitle);
    }

    @NonNull
    private String search(@NonNull final String searchQuery,
                          @NonNull final FragmentManager fragmentManager,
                          @NonNull final Fragment fragment) {
        final String screenTitle;
        // An empty query pushes nothing and falls back to the everything title. Because the pop
        // above has already run, an empty search returns to the root screen.
        if (!TextUtils.isEmpty(searchQuery)) {
            screenTitle = searchQuery;
            showSearchFragment(fragmentManager, fragment);
        } else {
            screenTitle = mActivity.getString(com.jalsanor.android.messages.fbmessenger.R.string.navdrawer_item_everything);
        }
        return screenTitle;
    }

    private void showSearchFragment(final FragmentManager fragmentManager, final Fragment fragment) {
        // Every results screen shares one tag. Adding it to the back stack raises the count to
        // two, which switches the toolbar to up mode, and Back returns to the section.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, "search_fragment_tag")
                .addToBackStack("search_fragment_tag")
                .commit();
    }

    private void makeTitleOpenSearchOnClick(final boolean shouldOpenSearch) {
        // Passing null removes the click listener, so the title is clickable only off the root
        // screen.
        mActivity.setTitleClickListener(shouldOpenSearch ? v -> mActivity.openSearchView() : null);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        navigateTo(item.getItemId());
        // The selection is set here even when changeScreen skipped it, so the drawer shows the
        // tapped item although the fragment was already present.
        mActivity.setSelectedItemId(item.getItemId());
        mActivity.closeNavDrawer();
        mActivity.checkAppVersion();
        // Returning true tells NavigationView to display the item as selected.
        return true;
    }

    @Override
    public void onBackStackChanged() {
        syncToolbarState();
    }

    public void syncToolbarState() {
        final FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        int backStackSize = fragmentManager.getBackStackEntryCount();
        Log.d(TAG, "Fragment back stack entries " + backStackSize);
        // Zero or one entry counts as the root screen. The title then comes from the selected
        // item, so the selected id must have an entry in the map.
        final boolean atRootScreen = backStackSize <= 1;
        if (atRootScreen) {
            mActivity.showHomeIconAsHamburger();
            mActivity.setTitle(mNavigationItems.get(mActivity.getSelectedItemId()).screenTitle);
        } else {
            mActivity.showHomeIconAsUp();
            // Off the root screen the toolbar title mirrors the search view's current query text.
            mActivity.setTitle(mActivity.getSearchView().getQuery());
        }
        makeTitleOpenSearchOnClick(!atRootScreen);
    }

    /**
     * Returns true when the press was handled here. At a single entry the activity finishes
     * instead of popping that last entry. Returning false leaves the default Back handling to the
     * caller.
     */
    public boolean onBackPressed() {
        if (mActivity.isDrawerOpen()) {
            mActivity.closeNavDrawer();
            return true;
        } else if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            mActivity.finish();
            return true;
        }
        return false;
    }

    public SparseArray<NavigationItem> getItems() {
        // Returns the live map, the same one passed to updateColors, so changes made through it
        // affect the coordinator.
        return mNavigationItems;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its coordinator. The fields
     * are public and mutable.
     */
    public class NavigationItem {
        public int color;
        public CharSequence screenTitle;

        public NavigationItem(@ColorInt int color, CharSequence screenTitle) {
            this.color = color;
            this.screenTitle = screenTitle;
        }
    }
}
