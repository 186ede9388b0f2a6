package com.jalsanor.android.messages.features.home.ui;

import com.jalsanor.android.messages.R;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.Fragment$SavedState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adobe.xmp.impl.XMPNodeUtils;
import com.algolia.client.model.search.Value$$ExternalSyntheticLambda3;
import com.facebook.login.LoginFragment$$ExternalSyntheticBUOutline0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Dispatcher;

/**
 * Pager adapter that keeps one fragment per page position. When a page is destroyed, its saved
 * state is kept by position so the page can be rebuilt later.
 */
public final class ViewPagerAdapter extends PagerAdapter {

    public final FragmentManager mFragmentManager;
    public BackStackRecord mCurTransaction = null;


    public final ArrayList mSavedState;
    public final ArrayList mFragments;
    public Fragment mCurrentPrimaryItem = null;
    public boolean mExecutingFinishUpdate;
    public final List screens;
    public final WeakHashMap instantiatedFragments;

    public ViewPagerAdapter(FragmentManager fm) {
        mSavedState = new ArrayList();
        mFragments = new ArrayList();
        this.mFragmentManager = fm;
        // Tab order is fixed: each itemId equals its list index (0 to 4), and each entry carries a
        // title resource and a factory for its fragment.
        this.screens = XMPNodeUtils.listOf(new ViewPagerAdapter$ScreenFragment[]{
                new ViewPagerAdapter$ScreenFragment(0, R.string.revamped_home_tab_home, new Value$$ExternalSyntheticLambda3(7)),
                new ViewPagerAdapter$ScreenFragment(1, R.string.home_tab_ecards, new Value$$ExternalSyntheticLambda3(8)),
                new ViewPagerAdapter$ScreenFragment(2, R.string.home_tab_shorties, new Value$$ExternalSyntheticLambda3(9)),
                new ViewPagerAdapter$ScreenFragment(3, R.string.home_tab_videos, new Value$$ExternalSyntheticLambda3(10)),
                new ViewPagerAdapter$ScreenFragment(4, R.string.home_tab_gifs, new Value$$ExternalSyntheticLambda3(11))});
        // Weak keys, so an entry does not keep its fragment alive once nothing else refers to it.
        this.instantiatedFragments = new WeakHashMap<>();
    }

    @Override
    public final void startUpdate(ViewPager container) {
        // A container that has an id returns here. Only one without an id (-1) reaches the call
        // carrying the "requires a view id" message.
        if (container.getId() != -1) {
            return;
        }
        LoginFragment$$ExternalSyntheticBUOutline0.m(this, "ViewPager with adapter ", " requires a view id");
    }

    @Override
    public final void destroyItem(int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Created lazily and shared by every removal until finishUpdate runs it.
        if (this.mCurTransaction == null) {
            this.mCurTransaction = new BackStackRecord(this.mFragmentManager);
        }

        // Pad with nulls so set(position) stays in range. For example, size 2 and position 4 adds
        // three nulls.
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }

        Fragment$SavedState savedState = null;
        FragmentManager fragmentManager = this.mFragmentManager;
        // State is captured only for added fragments. Otherwise null is stored for this position.
        if (fragment.isAdded()) {
            Dispatcher fragmentStore = fragmentManager.mFragmentStore;
            String who = fragment.mWho;
            FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) fragmentStore.readyAsyncCalls).get(who);
            // The store entry under this id must be this exact instance, or the fragment manager
            // rejects the call.
            if (stateManager == null || stateManager.mFragment != fragment) {
                fragmentManager.throwException(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                throw null;
            }
            if (stateManager.mFragment.mState > -1) {
                savedState = new Fragment$SavedState(stateManager.saveState());
            }
        }

        mSavedState.set(position, savedState);
        // mFragments is not padded here, so it must already have an entry at position.
        this.mFragments.set(position, null);
        this.mCurTransaction.remove(fragment);
        // Drops the primary reference so a removed fragment is not treated as current.
        if (fragment == this.mCurrentPrimaryItem) {
            this.mCurrentPrimaryItem = null;
        }

    }


    @Override
    public final void finishUpdate() {
        if (this.mCurTransaction != null) {
            // Guards against re-entry. A nested call skips execution but still clears the pending
            // transaction.
            if (!this.mExecutingFinishUpdate) {
                try {
                    this.mExecutingFinishUpdate = true;
                    BackStackRecord transaction = this.mCurTransaction;
                    // Pager transactions are never put on the back stack.
                    if (transaction.mAddToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.mAllowAddToBackStack = false;
                    // This matches commitNowAllowingStateLoss: it runs immediately and tolerates
                    // state that has already been saved.
                    transaction.mManager.execSingleAction(transaction, true);
                } finally {
                    // Reset in finally so a failed run does not block later commits.
                    this.mExecutingFinishUpdate = false;
                }
            }

            this.mCurTransaction = null;
        }

    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists as they are.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader must be set before reading, so the parcelled Fragment$SavedState
            // entries can be unmarshalled.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.mSavedState.clear();
            this.mFragments.clear();
            if (fss != null) {
                for (Parcelable parcelable : fss) {
                    this.mSavedState.add((Fragment$SavedState) parcelable);
                }
            }

            // Keys of the form "f<index>" map a page index to a fragment id, so "f3" goes to index
            // 3. Other keys such as "states" are skipped. A non-numeric suffix after "f" throws
            // NumberFormatException.
            for (String key : bundle.keySet()) {
                if (!key.startsWith("f")) {
                    continue;
                }

                int index = Integer.parseInt(key.substring(1));
                FragmentManager fragmentManager = this.mFragmentManager;

                // Look up the active fragment stored under this key by its unique id
                String who = bundle.getString(key);
                Fragment f;
                if (who == null) {
                    f = null;
                } else {
                    f = fragmentManager.mFragmentStore.findActiveFragment(who);
                    if (f == null) {
                        fragmentManager.throwException(new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + who));
                        throw null;
                    }
                }

                if (f != null) {
                    while (this.mFragments.size() <= index) {
                        this.mFragments.add(null);
                    }

                    // Restored fragments start with their menu hidden.
                    if (f.mMenuVisible) {
                        f.mMenuVisible = false;
                    }
                    this.mFragments.set(index, f);
                } else {
                    // A null id is only logged. An id with no active fragment throws above.
                    Log.w("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                }
            }
        }
    }
}
