/*
 * Wires a 28-view layout, rooted at a CoordinatorLayout, into the generated superclass and tracks
 * whether a rebind is pending; it has no variables or observed fields. The public constructor maps
 * every view into an array indexed by slot. The private one passes those views to the superclass,
 * clears the root's binding tag and sets the dirty flag to 1 before asking for a rebind.
 * executeBindings only clears that flag, and hasPendingBindings checks it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.toggle.ToggleButton;

public final class FragmentPaymentBindingImpl extends FragmentPaymentBinding {

    /**
     * Gives each of the 27 non-root ids its slot, 1 through 27, in the array mapBindings returns;
     * slot 0 is kept for the root. The count passed to mapBindings must exceed the highest slot
     * here, so slot 27 needs a count of 28. A new entry also has to be placed in the superclass
     * call.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero when no rebind is pending. It is set to -1 while the constructor maps views, then to 1,
     * and executeBindings clears it.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.scrollableContainer, 1);
        sparseIntArray.put(R.id.join_image_container, 2);
        sparseIntArray.put(R.id.fragment_container, 3);
        sparseIntArray.put(R.id.updatedPaywallContainer, 4);
        sparseIntArray.put(R.id.joinButtonsContainer, 5);
        sparseIntArray.put(R.id.annualSavingText, 6);
        sparseIntArray.put(R.id.purchase_buttons_center, 7);
        sparseIntArray.put(R.id.purchaseMonthlyButton, 8);
        sparseIntArray.put(R.id.purchaseAnnualButton, 9);
        sparseIntArray.put(R.id.pillVariantContainer, 10);
        sparseIntArray.put(R.id.pillAnnualSavingText, 11);
        sparseIntArray.put(R.id.pillMessage, 12);
        sparseIntArray.put(R.id.pillCenter, 13);
        sparseIntArray.put(R.id.pillAnnualButton, 14);
        sparseIntArray.put(R.id.pillMonthlyButton, 15);
        sparseIntArray.put(R.id.toggleVariantContainer, 16);
        sparseIntArray.put(R.id.subsToggleButton, 17);
        sparseIntArray.put(R.id.toggleSubs, 18);
        sparseIntArray.put(R.id.stackedVariantContainer, 19);
        sparseIntArray.put(R.id.subsStackedAnnualButton, 20);
        sparseIntArray.put(R.id.showStackedMonthlyButton, 21);
        sparseIntArray.put(R.id.join_label_2, 22);
        sparseIntArray.put(R.id.join_legal_copy, 23);
        sparseIntArray.put(R.id.privacyPolicyLink, 24);
        sparseIntArray.put(R.id.termsOfSaleLink, 25);
        sparseIntArray.put(R.id.termsOfService, 26);
        sparseIntArray.put(R.id.links_barrier, 27);
    }
    public FragmentPaymentBindingImpl(View view) {
        // 28 covers slot 0 for the root plus slots 1 to 27 from sViewsWithIds.
        this(view, mapBindings(view, 28, null, sViewsWithIds));
    }

    private FragmentPaymentBindingImpl(View view, Object[] objArrMapBindings) {
        // Passes no binding component and 0 ahead of the views, which then follow the superclass's
        // parameter order rather than slot order. Slot 6 (annualSavingText) comes first, slot 0
        // (the CoordinatorLayout root) second, and slot 4 (the LinearLayout) last. Each cast
        // throws ClassCastException if the layout puts a different view type in that slot.
        super(null, view, 0, (TextView) objArrMapBindings[6], (CoordinatorLayout) objArrMapBindings[0],
                (FrameLayout) objArrMapBindings[3], (ConstraintLayout) objArrMapBindings[5],
                (FrameLayout) objArrMapBindings[2], (TextView) objArrMapBindings[22], (TextView) objArrMapBindings[23],
                (Barrier) objArrMapBindings[27], (MaterialButton) objArrMapBindings[14],
                (TextView) objArrMapBindings[11], (Guideline) objArrMapBindings[13], (TextView) objArrMapBindings[12],
                (MaterialButton) objArrMapBindings[15], (ConstraintLayout) objArrMapBindings[10],
                (TextView) objArrMapBindings[24], (MaterialButton) objArrMapBindings[9],
                (Guideline) objArrMapBindings[7], (MaterialButton) objArrMapBindings[8],
                (ConstraintLayout) objArrMapBindings[1], (TextView) objArrMapBindings[21],
                (ConstraintLayout) objArrMapBindings[19], (TextView) objArrMapBindings[20],
                (TextView) objArrMapBindings[17], (TextView) objArrMapBindings[25], (TextView) objArrMapBindings[26],
                (ToggleButton) objArrMapBindings[18], (ConstraintLayout) objArrMapBindings[16],
                (LinearLayout) objArrMapBindings[4]);
        this.mDirtyFlags = -1L;
        TextView textView = (TextView) objArrMapBindings[6];
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) objArrMapBindings[0];
        FrameLayout frameLayout = (FrameLayout) objArrMapBindings[3];
        ConstraintLayout constraintLayout = (ConstraintLayout) objArrMapBindings[5];
        FrameLayout frameLayout2 = (FrameLayout) objArrMapBindings[2];
        TextView textView2 = (TextView) objArrMapBindings[22];
        TextView textView3 = (TextView) objArrMapBindings[23];
        Barrier barrier = (Barrier) objArrMapBindings[27];
        MaterialButton materialButton = (MaterialButton) objArrMapBindings[14];
        TextView textView4 = (TextView) objArrMapBindings[11];
        Guideline guideline = (Guideline) objArrMapBindings[13];
        TextView textView5 = (TextView) objArrMapBindings[12];
        MaterialButton materialButton2 = (MaterialButton) objArrMapBindings[15];
        ConstraintLayout constraintLayout2 = (ConstraintLayout) objArrMapBindings[10];
        TextView textView6 = (TextView) objArrMapBindings[24];
        MaterialButton materialButton3 = (MaterialButton) objArrMapBindings[9];
        Guideline guideline2 = (Guideline) objArrMapBindings[7];
        MaterialButton materialButton4 = (MaterialButton) objArrMapBindings[8];
        ConstraintLayout constraintLayout3 = (ConstraintLayout) objArrMapBindings[1];
        TextView textView7 = (TextView) objArrMapBindings[21];
        ConstraintLayout constraintLayout4 = (ConstraintLayout) objArrMapBindings[19];
        TextView textView8 = (TextView) objArrMapBindings[20];
        TextView textView9 = (TextView) objArrMapBindings[17];
        TextView textView10 = (TextView) objArrMapBindings[25];
        TextView textView11 = (TextView) objArrMapBindings[26];
        ToggleButton toggleButton = (ToggleButton) objArrMapBindings[18];
        ConstraintLayout constraintLayout5 = (ConstraintLayout) objArrMapBindings[16];
        LinearLayout linearLayout = (LinearLayout) objArrMapBindings[4];
        // Clears the root's binding tag now that mapping is done, then setRootTag records this
        // binding on view.
        coordinatorLayout.setTag(null);
        setRootTag(view);
        // Set under the instance lock, like every later access. requestRebind then schedules
        // executeBindings, which clears it back to 0.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
            return false;
    }
}
