/*
 * Supplies the home screen's pager with four tab fragments (all, ecards, videos, gifs) in the
 * order of the screens list. getItem builds a tab's fragment from its factory on first request and
 * records it by position, so later calls reuse that instance while the map still holds it.
 * getInstantiatedFragment returns null for a position getItem has not yet filled.
 */
package com.jalsanor.android.messages.features.home

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.jalsanor.android.messages.features.content.all.AllFragment
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment
import com.jalsanor.android.messages.features.content.gifs.GifsFragment
import com.jalsanor.android.messages.features.content.videos.VideosFragment
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.utilities.Log

import java.util.WeakHashMap

class ViewPagerAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    private val TAG = Log.getNormalizedTag(ViewPagerAdapter::class.java)

    /**
     * List index is the pager position, so reordering entries reorders the tabs, and getCount
     * follows the list size.
     */
    val screens = listOf(
        ScreenFragment(
            0,
            R.string.home_tab_all,
            { AllFragment.newInstance() }
        ),
        ScreenFragment(
            1,
            R.string.home_tab_ecards,
            { EcardsFragment.newInstance() }
        ),
        ScreenFragment(
            2,
            R.string.home_tab_videos,
            { VideosFragment.newInstance() }
        ),
        ScreenFragment(
            3,
            R.string.home_tab_gifs,
            { GifsFragment.newInstance() }
        )
    )

    private val instantiatedFragments = WeakHashMap<Int, Fragment>()

    override fun getCount(): Int {
        return screens.size
    }

    fun getInstantiatedFragment(position: Int): Fragment? {
        return instantiatedFragments[position]
    }

    /**
     * A position outside 0 to 3 throws from the screens lookup.
     */
    override fun getItem(position: Int): Fragment {
        Log.d(TAG, "getItem $position")
        // Reuse the fragment created earlier for this position, if any
        return instantiatedFragments[position] ?: let {
            screens[position].createFragment().also {
                instantiatedFragments[position] = it
            }
        }
    }

    /**
     * Pairs a tab's numeric id and title resource with the factory that getItem calls when no
     * cached fragment exists.
     */
    data class ScreenFragment(
        @IdRes val itemId: Int,
        @StringRes val title: Int,
        val createFragment: () -> Fragment
    )
}
