/*
 * Binds the account membership widget. The constructor maps the tree into six slots and passes
 * three to the parent: the membership label text (slot 4), the root ConstraintLayout (slot 0) and
 * the upgrade button (slot 5). The root is both a parent field and the view whose tag is cleared
 * and then set to this binding. invalidateAll sets bit 0x1 of mDirtyFlags, and executeBindings
 * clears it without touching any view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class WidgetAccountMembershipBindingImpl extends WidgetAccountMembershipBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.membership_section_title, 1);
        sViewsWithIds.put(R.id.learn_about_membership_layout, 2);
        sViewsWithIds.put(R.id.membership_image, 3);
        sViewsWithIds.put(R.id.membershipLabelView, 4);
        sViewsWithIds.put(R.id.upgradeButton, 5);
    }

    public long mDirtyFlags;

    public WidgetAccountMembershipBindingImpl(View root) {
        // Six slots: the root plus five ids. membership_section_title,
        // learn_about_membership_layout and membership_image are mapped, but no field keeps them.
        this(root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    private WidgetAccountMembershipBindingImpl(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[4], (ConstraintLayout) bindings[0], (Button) bindings[5]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
