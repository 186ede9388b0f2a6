/*
 * Binds the make-message screen directly on ViewDataBinding and holds its views as final fields.
 * These include an EditText, a VideoSceneView, an ImageView, four plain pick views, a button, a
 * gesture view, several containers and the included light app bar binding. mapBindings fills a
 * 19-slot array from the static include and id tables. The private constructor casts the slots
 * into the fields, links the app bar and schedules a first full rebind. After that, only
 * whole-binding changes from the app bar mark it dirty, and executeBindings clears the flags and
 * runs the app bar's pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

/**
 * Extends ViewDataBinding itself, so the view fields, their casts and the observed-field count all
 * live in this one class.
 */
public final class ActivityMakeMessageBindingImpl extends ViewDataBinding  {

    /**
     * The 19 slots hold the root in 0, the app bar in 1 and the id-mapped views in 2 to 18.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light"},
            new int[] {1},
            new int[] {R.layout.app_bar_light});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.scroll_container, 3);
        sViewsWithIds.put(R.id.message_container, 4);
        sViewsWithIds.put(R.id.texture_view, 5);
        sViewsWithIds.put(R.id.placeholder_image_view, 6);
        sViewsWithIds.put(R.id.text_container, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        // The picker takes slot 9 and the four pick views follow in slots 10 to 13. The
        // constructor reads them by these numbers, for example pickBlack from slot 11.
        sViewsWithIds.put(R.id.make_message_text_color_picker, 9);
        sViewsWithIds.put(R.id.pick_white, 10);
        sViewsWithIds.put(R.id.pick_black, 11);
        sViewsWithIds.put(R.id.pick_yellow, 12);
        sViewsWithIds.put(R.id.pick_pink, 13);
        sViewsWithIds.put(R.id.debug_tv, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.change_cast_button, 16);
        sViewsWithIds.put(R.id.share_fragment, 17);
        sViewsWithIds.put(R.id.gesture_detector_view, 18);
    }

    /**
     * Each field is filled once in the constructor from the slot array and is never reassigned.
     */
    public final AppBarLightBindingImpl appBarLight;
    public final Button changeCastButton;
    public final CoordinatorLayout coordinatorLayout;
    public final EditText editText;
    public final TransformationByGestureView gestureDetectorView;
    public final LinearLayout makeMessageTextColorPicker;
    public final RatioFrameLayout messageContainer;
    public final View pickBlack;
    public final View pickPink;
    public final View pickWhite;
    public final View pickYellow;
    public final ImageView placeholderImageView;
    public final ConstraintLayout scrollContainer;
    public final FrameLayout textContainer;
    public final VideoSceneView textureView;

    public ActivityMakeMessageBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMakeMessageBindingImpl(View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, for the app bar. No binding component is
        // used.
        super(1, root, null);
        // Each cast uses the slot number set in sViewsWithIds. A slot holding a view of another
        // type throws ClassCastException here.
        this.appBarLight = (AppBarLightBindingImpl) bindings[1];
        this.changeCastButton = (Button) bindings[16];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.editText = (EditText) bindings[8];
        this.gestureDetectorView = (TransformationByGestureView) bindings[18];
        this.makeMessageTextColorPicker = (LinearLayout) bindings[9];
        this.messageContainer = (RatioFrameLayout) bindings[4];
        this.pickBlack = (View) bindings[11];
        this.pickPink = (View) bindings[13];
        this.pickWhite = (View) bindings[10];
        this.pickYellow = (View) bindings[12];
        this.placeholderImageView = (ImageView) bindings[6];
        this.scrollContainer = (ConstraintLayout) bindings[3];
        this.textContainer = (FrameLayout) bindings[7];
        this.textureView = (VideoSceneView) bindings[5];
        // Sets all 64 bits first. They are narrowed to bit 1 alone under the lock below.
        mDirtyFlags = 0xffffffffffffffffL;
        if (this.appBarLight != null) {
            // Routes the app bar's rebind requests through this binding so both rebind in one
            // pass.
            this.appBarLight.mContainingBinding = this;
        }
        // Clears the layout tag on the root once mapBindings has read it.
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        synchronized(this) {
                // Bit 1 requests a full rebind. It is written under the lock that
                // hasPendingBindings and executeBindings also take.
                mDirtyFlags = 0x2L;
        }
        // The app bar is fully invalidated before the rebind request, so the scheduled pass covers
        // both bindings.
        appBarLight.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked under the lock. The app bar is asked only when they are 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty app bar alone makes this return true.
        if (appBarLight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is observed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLight((com.jalsanor.android.messages.databinding.AppBarLightBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLight(com.jalsanor.android.messages.databinding.AppBarLightBindingImpl AppBarLight, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a pending full-rebind bit, so with both pending the flags read
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears every bit first, then lets the app bar run its own pass.
            mDirtyFlags = 0;
        }
        appBarLight.executeBindingsInternal();
    }
    // bit 0: included app bar changed, bit 1: full rebind requested
    public long mDirtyFlags;
}
