/*
 * Binds the home screen layout, whose views are held in six slots: a drawer root (slot 0), a
 * coordinator layout (1), an included app bar (2), an included navigation drawer (3), a view pager
 * (4) and an image view (5). Pending work is a bit mask in mDirtyFlags: 0x1 means the app bar
 * changed, 0x2 means the drawer changed, and 0x4 means a full invalidation. executeBindings clears
 * the mask and runs the two included bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalsanor.android.messages.fbmessenger.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include at slot 0 puts nav_drawer_view into slot 3, and the include at slot 1 puts
        // app_bar_home into slot 2; these slot numbers must match the casts in the three-argument
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"nav_drawer_view"},
            new int[] {3},
            new int[] {R.layout.nav_drawer_view});
        sIncludes.setIncludes(1, 
            new String[] {"app_bar_home"},
            new int[] {2},
            new int[] {R.layout.app_bar_home});
        // Views found by id fill the remaining slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.current_head, 5);
    }

    /**
     * Starts with every bit set until invalidateAll in the constructor narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two local fields that onFieldChange handles: 0 for the app bar
        // and 1 for the drawer.
        super(bindingComponent, root, 2
            , (AppBarHomeBinding) bindings[2]
            , (CoordinatorLayout) bindings[1]
            , (ImageView) bindings[5]
            , (DrawerLayout) bindings[0]
            , (NavDrawerViewBinding) bindings[3]
            , (ViewPager) bindings[4]
            );
        setContainedBinding(this.appBarHome);
        this.coordinatorLayout.setTag(null);
        this.drawerLayout.setTag(null);
        setContainedBinding(this.navDrawerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to mDirtyFlags share this lock with the onChange methods and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appBarHome.invalidateAll();
        navDrawerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this mask is non-zero or either included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarHome((AppBarHomeBinding) object, fieldId);
            case 1 :
                return onChangeNavDrawerView((NavDrawerViewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeAppBarHome(AppBarHomeBinding AppBarHome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true after setting the bit tells the caller that this change needs
                    // a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNavDrawerView(NavDrawerViewBinding NavDrawerView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change that arrives during binding
            // sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarHome);
        executeBindingsOn(navDrawerView);
    }
}
