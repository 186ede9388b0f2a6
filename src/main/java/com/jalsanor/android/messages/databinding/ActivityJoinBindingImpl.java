/*
 * Fills the membership screen's view references from a 31-slot mapping and keeps the included flat
 * app bar binding in step with this one. The static tables place the root at slot 0, the include
 * at 1 and the id-mapped views at 2 to 30. The constructor passes the needed slots to the base
 * class in its name order, links the include and schedules a first pass using this binding's own
 * bit, 0x2. Reported changes set bit 0x1. Pending checks and execution handle this binding's bits
 * before deferring to the include.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityJoinBindingImpl extends ActivityJoinBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 31 slots: the root at 0, the app_bar_light_flat include at 1 and the id-mapped views at
        // 2 to 30.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light_flat"},
            new int[] {1},
            new int[] {R.layout.app_bar_light_flat});
        // Nine mapped ids get no field in the base class: slots 3, 6, 7, 10, 16, 21, 25, 26 and
        // 30. mapBindings fills them, but the constructor passes none of them on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollableContainer, 2);
        sViewsWithIds.put(R.id.join_image_container, 3);
        sViewsWithIds.put(R.id.become_member_text, 4);
        sViewsWithIds.put(R.id.logo_image, 5);
        sViewsWithIds.put(R.id.fragment_container, 6);
        sViewsWithIds.put(R.id.updatedPaywallContainer, 7);
        sViewsWithIds.put(R.id.joinButtonsContainer, 8);
        sViewsWithIds.put(R.id.annualSavingText, 9);
        sViewsWithIds.put(R.id.purchase_buttons_center, 10);
        sViewsWithIds.put(R.id.purchaseMonthlyButton, 11);
        sViewsWithIds.put(R.id.purchaseAnnualButton, 12);
        sViewsWithIds.put(R.id.pillVariantContainer, 13);
        sViewsWithIds.put(R.id.pillAnnualSavingText, 14);
        sViewsWithIds.put(R.id.pillMessage, 15);
        sViewsWithIds.put(R.id.pillCenter, 16);
        sViewsWithIds.put(R.id.pillAnnualButton, 17);
        sViewsWithIds.put(R.id.pillMonthlyButton, 18);
        sViewsWithIds.put(R.id.toggleVariantContainer, 19);
        sViewsWithIds.put(R.id.subsToggleButton, 20);
        sViewsWithIds.put(R.id.toggleSubs, 21);
        sViewsWithIds.put(R.id.stackedVariantContainer, 22);
        sViewsWithIds.put(R.id.subsStackedAnnualButton, 23);
        sViewsWithIds.put(R.id.showStackedMonthlyButton, 24);
        sViewsWithIds.put(R.id.join_label_2, 25);
        sViewsWithIds.put(R.id.join_legal_copy, 26);
        sViewsWithIds.put(R.id.privacyPolicyLink, 27);
        sViewsWithIds.put(R.id.termsOfSaleLink, 28);
        sViewsWithIds.put(R.id.termsOfService, 29);
        sViewsWithIds.put(R.id.links_barrier, 30);
    }

    public ActivityJoinBindingImpl(@NonNull View root) {
        // The array returned here has 31 entries, one per slot, and the private constructor casts
        // each kept entry to its view type.
        this(root, ViewDataBinding.mapBindings(root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityJoinBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, so the slot numbers jump around; for
        // instance, purchaseAnnualButton comes from slot 12 and purchaseMonthlyButton from slot
        // 11, and swapping them would still compile.
        super(null, root
            , (android.widget.TextView) bindings[9]
            , (com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            );
        // Sets this binding as the app bar include's containing binding.
        if (this.appBarLightFlat != null) {
            this.appBarLightFlat.mContainingBinding = this;
        }
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.container.setTag(null);
        setRootTag(root);
        // Bit 0x1 belongs to the include, so 0x2 marks only this binding as pending.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the include before requestRebind makes the first pass run its bindings too.
        appBarLightFlat.invalidateAll();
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
        if (appBarLightFlat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the one slot the base constructor reserved; any other id returns false
        // without marking anything.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true to mark this binding dirty; other ids are
        // ignored.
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
        // Bits are cleared before the include executes, so a change reported during its pass sets
        // a bit again instead of being dropped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        appBarLightFlat.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLightFlat
        flag 1 (0x2L): null
        flag mapping end*/
}
