/*
 * Builds the launch-screen binding from an inflated view tree and keeps it in step with its
 * included app bar. Static tables map the included layout and each view id to a fixed slot. The
 * public constructor has mapBindings fill a 21-slot array, and the private one casts the slots
 * into the base class fields, links the app bar back to this binding and schedules a first full
 * rebind. Later, a whole-binding change reported by the app bar sets a dirty bit,
 * hasPendingBindings reports it, and executeBindings clears the bits and runs the app bar's own
 * bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityLaunchBindingImpl extends ActivityLaunchBinding {

    /**
     * The 21 slots cover the root (slot 0), the included app bar (slot 1) and the id-mapped views
     * in slots 2 to 20. The count must match the size passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    public static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 0 holds one include, the app_bar_light_flat layout, whose
        // binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light_flat"},
            new int[] {1},
            new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry pairs a view id with its slot. For example, close_button goes to slot 2,
        // which the private constructor casts to ImageView for closeButton, so moving a slot here
        // needs the same change in the cast list.
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.background_white, 3);
        sViewsWithIds.put(R.id.backgroundImageView, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.photo_container, 6);
        sViewsWithIds.put(R.id.join_label, 7);
        sViewsWithIds.put(R.id.join_image_container, 8);
        sViewsWithIds.put(R.id.fragment_container, 9);
        sViewsWithIds.put(R.id.save_your_faces_label, 10);
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.create_account_label, 12);
        sViewsWithIds.put(R.id.titleTextView, 13);
        sViewsWithIds.put(R.id.launchButtonsContainer, 14);
        sViewsWithIds.put(R.id.googlePlusButton, 15);
        sViewsWithIds.put(R.id.facebookButton, 16);
        sViewsWithIds.put(R.id.emailButton, 17);
        sViewsWithIds.put(R.id.signInButton, 18);
        sViewsWithIds.put(R.id.signInButtonLight, 19);
        sViewsWithIds.put(R.id.testCodecSceneView, 20);
    }

    public ActivityLaunchBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityLaunchBindingImpl(View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. That is why
        // backgroundImageView reads slot 4 while the next argument, backgroundWhite, reads slot 3.
        super(null, root
            , (com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) bindings[1]
            , (com.jalsanor.android.messages.ui.widgets.LoopImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (com.jalsanor.android.render_library.widgets.TestCodecVideoSceneView) bindings[20]
            , (android.widget.TextView) bindings[13]
            );
        if (this.appBarLightFlat != null) {
            // Linking the app bar to its containing binding routes its rebind requests through
            // this binding, so both rebind in one pass.
            this.appBarLightFlat.mContainingBinding = this;
        }
        // Clears the layout tag on the root container once mapBindings has read it.
        this.container.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        synchronized(this) {
                // Bit 1 marks a full rebind. It is written under the lock because
                // hasPendingBindings and executeBindings read and clear the flags under the same
                // lock.
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated fully as well, so its first pass binds everything.
        this.appBarLightFlat.invalidateAll();
        // The rebind is requested only after both bindings are marked dirty, so the pass it
        // schedules finds work to do.
        requestRebind();
    }

    /**
     * Repeats the constructor's reset: this binding and the app bar are both marked fully dirty,
     * then one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarLightFlat.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked under the lock first. The app bar is asked afterwards, so flags of
        // 0 with a dirty app bar still return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLightFlat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the single observed slot reserved in the base constructor. Any other id
        // is not watched and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a full-rebind bit that is already set, so with both pending the
                    // flags read 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // All bits are cleared before binding. The only work done afterwards is the app bar's
            // own pass.
            mDirtyFlags = 0;
        }
        appBarLightFlat.executeBindingsInternal();
    }
    // bit 0: included app bar changed, bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
