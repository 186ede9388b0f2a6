/*
 * Maps a ten-slot layout to fields declared here and coordinates two included bindings: a help
 * widget and a transparent app bar. Each include gets its own dirty bit (0x1 and 0x2), and a third
 * bit, 0x4, stands for this binding itself. The constructor links both includes, sets only 0x4,
 * invalidates both includes and requests a rebind. Pending checks and execution visit this
 * binding's bits first, then the help widget, then the app bar.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityJawCutBindingImpl extends ViewDataBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, widget_jaw_cut_help at 1, app_bar_transparent at 2, and the
        // id-mapped views at 3 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"widget_jaw_cut_help", "app_bar_transparent"},
            new int[] {1, 2},
            new int[] {R.layout.widget_jaw_cut_help, R.layout.app_bar_transparent});
        // main_layout, title_view and subtitle_view fill slots 3, 6 and 7 but keep no field; the
        // other ids become the fields below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.jaw_cut_view, 4);
        sViewsWithIds.put(R.id.controlsContainer, 5);
        sViewsWithIds.put(R.id.title_view, 6);
        sViewsWithIds.put(R.id.subtitle_view, 7);
        sViewsWithIds.put(R.id.apply_button, 8);
        sViewsWithIds.put(R.id.show_help_button, 9);
    }
    @NonNull
    public final com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl appBarTransparent;
    @Nullable
    public final com.google.android.material.floatingactionbutton.FloatingActionButton applyButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;
    @NonNull
    public final com.jalsanor.android.messages.ui.widgets.jaw.JawCutView jawCutView;
    @Nullable
    public final com.google.android.material.floatingactionbutton.FloatingActionButton showHelpButton;
    @NonNull
    public final com.jalsanor.android.messages.databinding.WidgetJawCutHelpBindingImpl widgetJawCutHelp;

    public ActivityJawCutBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityJawCutBindingImpl(View root, Object[] bindings) {
        // Two observed field slots: 0 for the help widget include and 1 for the app bar include,
        // matching the cases in onFieldChange.
        super(2, root, null);
        this.applyButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8];
        this.controlsContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.jawCutView = (com.jalsanor.android.messages.ui.widgets.jaw.JawCutView) bindings[4];
        this.showHelpButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9];
        this.widgetJawCutHelp = (com.jalsanor.android.messages.databinding.WidgetJawCutHelpBindingImpl) bindings[1];
        // Sets this binding as the help widget include's containing binding.
        if (this.widgetJawCutHelp != null) {
            this.widgetJawCutHelp.mContainingBinding = this;
        }
        this.appBarTransparent = (com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) bindings[2];
        // Sets this binding as the app bar include's containing binding.
        if (this.appBarTransparent != null) {
            this.appBarTransparent.mContainingBinding = this;
        }
        // The root coordinator in slot 0 is held only long enough to clear its tag before
        // setRootTag stores this binding on the root.
        androidx.coordinatorlayout.widget.CoordinatorLayout oldViewRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        oldViewRoot.setTag(null);
        setRootTag(root);
        // Bits 0x1 and 0x2 belong to the includes, so 0x4 marks only this binding as pending for
        // the first pass.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated before requestRebind, so the first pass covers all three
        // sources.
        widgetJawCutHelp.invalidateAll();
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
        // Own bits are checked first, then each include in turn; the first pending source ends the
        // check with true.
        if (widgetJawCutHelp.hasPendingBindings()) {
            return true;
        }
        if (appBarTransparent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId maps to the include registered in that slot; an unknown id returns
        // false and nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetJawCutHelp((com.jalsanor.android.messages.databinding.WidgetJawCutHelpBindingImpl) object, fieldId);
            case 1 :
                return onChangeAppBarTransparent((com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidgetJawCutHelp(com.jalsanor.android.messages.databinding.WidgetJawCutHelpBindingImpl WidgetJawCutHelp, int fieldId) {
        // fieldId 0 from the help widget sets bit 0x1 and returns true; other ids leave the bits
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppBarTransparent(com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl AppBarTransparent, int fieldId) {
        // fieldId 0 from the app bar sets bit 0x2 and returns true; other ids leave the bits
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // After the bits are cleared, the help widget executes before the app bar; this binding
        // sets no view values of its own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        widgetJawCutHelp.executeBindingsInternal();
        appBarTransparent.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widgetJawCutHelp
        flag 1 (0x2L): appBarTransparent
        flag 2 (0x4L): null
        flag mapping end*/
}
