/*
 * Concrete binding for the casting card layout, and the only one among these that binds a value
 * itself. The constructor maps thirteen slots, links the included light app bar back to this
 * binding, keeps an unnamed helper TextView in mboundView1 and sets bit 0x2. executeBindings
 * copies and clears the flags under the lock, then sets the helper text from a string resource
 * only when bit 0x2 was set. Finally it runs the app bar's bindings. App bar changes set bit 0x1,
 * which reruns only the app bar part, because the text step checks bit 0x2 alone.
 */
package com.jalsanor.android.messages.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView;
import com.jalsanor.android.messages.ui.widgets.JalsaNorAutoCompleteTextView;

public final class ActivityCastCardBindingImpl extends ActivityCastCardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 root coordinator, 1 helper TextView, 2 included app bar, and 3 to 12 the
        // views found by id in the order listed. The app bar sits at slot 2 because slot 1 is
        // taken by the helper text.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light"},
            new int[] {2},
            new int[] {R.layout.app_bar_light});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_scroll_view, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.thumb_view, 5);
        sViewsWithIds.put(R.id.cast_spinner_background, 6);
        sViewsWithIds.put(R.id.casting_spinner, 7);
        sViewsWithIds.put(R.id.casting_spinner_dropdown, 8);
        sViewsWithIds.put(R.id.helperTextView, 9);
        sViewsWithIds.put(R.id.make_button, 10);
        sViewsWithIds.put(R.id.instruction_overlay, 11);
        sViewsWithIds.put(R.id.instruction_overlay_scrim_1, 12);
    }
    public final TextView mboundView1;

    /**
     * mapBindings fills 13 entries from the tables above; slots without a field here are still
     * counted in that size.
     */
    public ActivityCastCardBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCastCardBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (AppBarLightBindingImpl) bindings[2]
            , (MaterialCardView) bindings[6]
            , (TextInputLayout) bindings[7]
            , (JalsaNorAutoCompleteTextView) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[11]
            , (View) bindings[12]
            , (Button) bindings[10]
            , (CastingCardView) bindings[5]
            );
        if (this.appBarLight != null) {
            this.appBarLight.mContainingBinding = this;
        }
        this.coordinatorLayout.setTag(null);
        // Slot 1 is not in the id table, so mapBindings finds this view through its binding tag;
        // clearing the tag afterwards frees it.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Setting bit 0x2 here is what makes the first executeBindings load the helper
                // text.
                mDirtyFlags = 0x2L;
        }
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
        if (appBarLight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLight((AppBarLightBindingImpl) object, fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 sets bit 0x1 and returns true; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeAppBarLight(AppBarLightBindingImpl appBarLight, int fieldId) {
        // field id 0 means the whole included binding changed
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
        // The flags are copied and then zeroed inside one lock, so a change that arrives while
        // binding runs sets fresh bits and is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextTextViewAndroidStringDragAndDropFacesToCastMBoundView1 = null;

        // Example: after construction dirtyFlags is 0x2, so the string is loaded. If only the app
        // bar changed, dirtyFlags is 0x1, 0x1 & 0x2 is 0, and both text steps are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            androidTextTextViewAndroidStringDragAndDropFacesToCastMBoundView1 = mboundView1.getResources().getString(R.string.drag_and_drop_faces_to_cast);
        }
        // Uses the same bit as the load above, so the text is never set from the null initial
        // value.
        if ((dirtyFlags & 0x2L) != 0) {
            // the helper text is HTML formatted
            this.mboundView1.setText(Html.fromHtml(androidTextTextViewAndroidStringDragAndDropFacesToCastMBoundView1));
        }
        appBarLight.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLight
        flag 1 (0x2L): null
        flag mapping end*/
}
