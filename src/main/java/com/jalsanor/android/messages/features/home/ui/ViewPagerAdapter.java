/*
 * Feeds the home ViewPager a fixed list of five tabs, each described by a ScreenFragment, and
 * builds a tab's fragment only when the pager first asks for its position. Created fragments are
 * remembered by position, so later requests for the same position return the same instance rather
 * than running the factory again.
 */
package com.jalsanor.android.messages.features.home.ui;

import com.jalsanor.android.messages.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalsanor.android.messages.features.content.ecards.EcardsFragment;
import com.jalsanor.android.messages.features.content.gifs.GifsFragment;
import com.jalsanor.android.messages.features.content.shorties.ShortiesFragment;
import com.jalsanor.android.messages.features.content.videos.VideosFragment;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public final class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public final List<ScreenFragment> screens;
    public final WeakHashMap<Integer, Fragment> instantiatedFragments;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        // List order is tab order; each itemId equals its index, and getItem looks screens up by
        // position, not by itemId.
        this.screens = Arrays.asList(new ScreenFragment[]{
                new ScreenFragment(0, R.string.revamped_home_tab_home, () -> new RevampedHomeScreenFragment()),
                new ScreenFragment(1, R.string.home_tab_ecards, () -> new EcardsFragment()),
                new ScreenFragment(2, R.string.home_tab_shorties, () -> new ShortiesFragment()),
                new ScreenFragment(3, R.string.home_tab_videos, () -> new VideosFragment()),
                new ScreenFragment(4, R.string.home_tab_gifs, GifsFragment::newInstance)});
        // Starts empty; getItem adds one entry per position the first time that position is
        // requested.
        this.instantiatedFragments = new WeakHashMap<>();
    }

    @Override
    public final int getCount() {
        return screens.size();
    }

    /**
     * Reuses the fragment created earlier for this position; the factory runs only when none is
     * cached. A position outside the tab list throws.
     */
    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = instantiatedFragments.get(position);
        if (fragment == null) {
            // The raw Function0 returns Object, so the cast assumes the factory yields a Fragment.
            fragment = (Fragment) screens.get(position).createFragment.invoke();
            instantiatedFragments.put(position, fragment);
        }
        return fragment;
    }
}
