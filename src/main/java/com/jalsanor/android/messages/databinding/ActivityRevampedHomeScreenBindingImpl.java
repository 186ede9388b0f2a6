/*
 * Binds the home screen, which has no variables of its own, so its job is to keep the two included
 * layouts in step with the outer binding. invalidateAll and the field change hooks set bits in
 * mDirtyFlags, and executeBindings clears them and runs each included binding's own pass.
 * hasPendingBindings reports work if either the outer flags or an included binding still has some.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalsanor.android.messages.R;

public final class ActivityRevampedHomeScreenBindingImpl extends ActivityRevampedHomeScreenBinding {

    /**
     * Include slots for an eight-view layout: the view at index 0 includes nav_drawer_view as view
     * 3, and the view at index 1 includes app_bar_home as view 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Plain views located by id, each paired with its slot in the bound view array; they take
     * slots 4 to 7, after the included layouts' slots 2 and 3.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"nav_drawer_view"}, new int[] {3}, new int[] {R.layout.nav_drawer_view});
        sIncludes.setIncludes(1, new String[] {"app_bar_home"}, new int[] {2}, new int[] {R.layout.app_bar_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.revampedViewPager, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.plus_sign, 6);
        sViewsWithIds.put(R.id.current_head, 7);
    }

    public ActivityRevampedHomeScreenBindingImpl(DataBindingComponent _bindingComponent, View _root, AppBarHomeBindingImpl appBarHome, CoordinatorLayout coordinatorLayout, NavDrawerViewBindingImpl navDrawerView, ImageView plusSign, DrawerLayout revampedDrawerLayout, ViewPager revampedViewPager) {
        super(_bindingComponent, _root, appBarHome, coordinatorLayout, navDrawerView, plusSign, revampedDrawerLayout, revampedViewPager);
    }

    @Override
    public final void executeBindings() {
        // Which bits were set is ignored: the pass clears the flags and lets each included binding
        // apply its own pending changes.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        appBarHome.executeBindingsInternal();
        navDrawerView.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (appBarHome.hasPendingBindings()) {
            return true;
        }
        if (navDrawerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Sets 0x4, a bit no field change uses, so a rebind is pending even when neither included
     * binding changed; both included bindings are invalidated as well.
     */
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        appBarHome.invalidateAll();
        navDrawerView.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0 is the app bar include and 1 is the drawer include; any other id reports no
     * change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarHome((AppBarHomeBindingImpl) object, fieldId);
            case 1 :
                return onChangeNavDrawerView((NavDrawerViewBindingImpl) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole included binding
    private boolean onChangeAppBarHome(AppBarHomeBindingImpl AppBarHome, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavDrawerView(NavDrawerViewBindingImpl NavDrawerView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
