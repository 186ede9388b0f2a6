/*
 * Binding for the promo screen that builds itself from an inflated root view. The public
 * constructor collects the layout's views into an eight-slot array with mapBindings. The private
 * one casts the slots into typed fields, links the included transparent app bar, tags the root and
 * schedules a first rebind. After that it follows a dirty-mask cycle, with 0x1 for app bar changes
 * and 0x2 for a full rebind.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.BR;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;

public final class ActivityPromoBindingImpl extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: root 0, app bar 1, and the six id'd views 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_transparent"},
            new int[] {1},
            new int[] {R.layout.app_bar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollableContainer, 2);
        sViewsWithIds.put(R.id.top_border, 3);
        sViewsWithIds.put(R.id.video_container, 4);
        // video_container is slot 4 and video_view slot 5; the constructor reads slot 5 for
        // videoView.
        sViewsWithIds.put(R.id.video_view, 5);
        sViewsWithIds.put(R.id.playback_controls, 6);
        sViewsWithIds.put(R.id.watch_now_button, 7);
    }
    // views
    public final AppBarTransparentBindingImpl appBarTransparent;
    public final CoordinatorLayout container;
    public final PlaybackControlsView playbackControls;
    public final ConstraintLayout scrollableContainer;
    public final View topBorder;
    public final VideoView videoView;
    public final Button watchNowButton;

    public ActivityPromoBindingImpl(View root) {
        // mapBindings walks the root using the two tables and returns the views indexed by slot.
        this(root, mapBindings(root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPromoBindingImpl(View root, Object[] bindings) {
        // Passes no binding component and a local field count of 1 for the app bar.
        super(1, root, null);
        this.appBarTransparent = (com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) bindings[1];
        this.container = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.playbackControls = (com.jalsanor.android.messages.ui.widgets.PlaybackControlsView) bindings[6];
        this.scrollableContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.topBorder = (android.view.View) bindings[3];
        this.videoView = (android.widget.VideoView) bindings[5];
        this.watchNowButton = (android.widget.Button) bindings[7];
        this.mDirtyFlags = 0xffffffffffffffffL;
        if (this.appBarTransparent != null) {
            // Makes this binding the app bar's containing binding, so rebind requests from the app
            // bar go through this one.
            this.appBarTransparent.mContainingBinding = this;
        }
        this.container.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        synchronized(this) {
                // Replaces the all-ones value set above with the single full-rebind flag.
                mDirtyFlags = 0x2L;
        }
        appBarTransparent.invalidateAll();
        // The first executeBindings runs on a later frame, not inside the constructor.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        appBarTransparent.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): appBarTransparent
        flag 1 (0x2L): null
    flag mapping end*/
}
