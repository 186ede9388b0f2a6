/*
 * Binds a coordinator-rooted layout to typed view references and keeps one included app bar
 * binding in step with it. The static tables tell mapBindings which slot each view or include
 * fills. The constructor passes those slots to the base class, links the include back to this
 * binding and schedules a first pass. A long of dirty bits, guarded by this object's lock, records
 * what needs work: onFieldChange sets bits, hasPendingBindings reads them, and executeBindings
 * clears them before running the include's own bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityCreatePersonBindingImpl extends ActivityCreatePersonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized 5 for slots 0 to 4; setIncludes on slot 0, the root, places the
        // app_bar_transparent include in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_transparent"},
            new int[] {1},
            new int[] {R.layout.app_bar_transparent});
        // Each id maps to a slot; fragment_container fills slot 2, but the constructor passes no
        // field for that slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.facesDetectionPlaceholderView, 3);
        sViewsWithIds.put(R.id.facesFoundView, 4);
    }

    public ActivityCreatePersonBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePersonBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (com.jalsanor.android.messages.ui.widgets.FacesFoundView) bindings[4]
            );
        // Sets this binding as the include's containing binding.
        if (this.appBarTransparent != null) {
            this.appBarTransparent.mContainingBinding = this;
        }
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Bit 0x2 belongs to no include, so setting only that bit marks this binding itself as
        // pending.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarTransparent.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own bits are zero, so a pending include alone still
        // makes the result true.
        if (appBarTransparent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarTransparent((com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarTransparent(com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl AppBarTransparent, int fieldId) {
        // Only fieldId 0 counts: it sets the include's bit 0x1 and returns true to report this
        // binding dirty, while any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are cleared before the include runs, so a change that arrives during the
        // include's pass sets a bit again and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        appBarTransparent.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarTransparent
        flag 1 (0x2L): null
        flag mapping end*/
}
