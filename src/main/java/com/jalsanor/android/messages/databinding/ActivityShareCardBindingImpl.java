/*
 * Binds the share-card layout. The static tables tell mapBindings where the included app bar and
 * each view with an id sit in a ten-slot array, and the constructor casts chosen slots into public
 * fields. Rebind state lives in a bit mask, mDirtyFlags, guarded by this object's lock.
 * invalidateAll and onFieldChange set bits and requestRebind schedules a pass. executeBindings
 * clears the mask and then runs the included app bar's bindings, so the nested binding is updated
 * in the same pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public final class ActivityShareCardBindingImpl extends ViewDataBinding {

    /**
     * Slot 0, the root, includes app_bar_light at slot 1. The table is sized 10 to match the array
     * size passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 through 9. Slot 1 belongs to the include and slot 0 to the root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor replaces this with 0x2 before the first
     * rebind is requested.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"app_bar_light"}, new int[] {1}, new int[] {R.layout.app_bar_light});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.scroll_container, 3);
        sViewsWithIds.put(R.id.video_player_view_wrapper, 4);
        sViewsWithIds.put(R.id.playback_view, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.change_cast_button, 7);
        sViewsWithIds.put(R.id.share_fragment, 8);
        sViewsWithIds.put(R.id.starring_you_label, 9);
    }
    @Nullable
    public final AppBarLightBindingImpl appBarLight;
    @NonNull
    public final VideoPlayerView playbackView;
    @NonNull
    public final ConstraintLayout scrollContainer;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FrameLayout videoPlayerViewWrapper;
    @NonNull
    public final Button changeCastButton;
    public ActivityShareCardBindingImpl(@NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 10, indexed as the two
        // tables describe. For example, the VideoPlayerView with id playback_view lands in
        // bindings[5].
        this(root, mapBindings(root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityShareCardBindingImpl(View root, Object[] bindings) {
        super(null, root, 1);
        this.appBarLight = (AppBarLightBindingImpl) bindings[1];
        if (this.appBarLight != null) {
            // Links the nested binding back to this one, so its rebind requests are routed through
            // the containing binding.
            this.appBarLight.mContainingBinding = this;
        }
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the root layout's plain tag once mapBindings has read it.
        this.coordinatorLayout.setTag(null);
        this.playbackView = (VideoPlayerView) bindings[5];
        this.scrollContainer = (ConstraintLayout) bindings[3];
        this.scrollView = (NestedScrollView) bindings[2];
        this.videoPlayerViewWrapper = (FrameLayout) bindings[4];
        this.changeCastButton = (Button) bindings[7];
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        synchronized(this) {
                // Marks the layout dirty with the invalidate bit 0x2, the same value invalidateAll
                // writes.
                mDirtyFlags = 0x2L;
        }
        // The nested app bar is invalidated too, so its first pass runs when this binding's
        // executeBindings calls it.
        appBarLight.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked after this lock is released, so this lock and the nested binding's lock are not
        // held at the same time. Pending work in the app bar alone still makes this return true.
        if (appBarLight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarLight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist here, so every variable id is reported as unhandled.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0 on local field 0 sets bit 0x1. Any other pair, such as local 0
                // with field 3, returns false and leaves the mask unchanged.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The mask is cleared first, under the lock, so a change that arrives during the pass
            // sets fresh bits that stay pending for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the nested app bar's bindings directly, as part of this pass.
        appBarLight.executeBindingsInternal();
    }
}
