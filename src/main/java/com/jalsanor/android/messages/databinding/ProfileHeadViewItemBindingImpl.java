/*
 * Binds the profile head layout. The one-argument constructor scans the inflated tree once with
 * mapBindings. sViewsWithIds places four id-bearing views in slots 1–4, after the root in slot 0,
 * and those views go to the parent. The constructor and invalidateAll set bit 0x1 of mDirtyFlags
 * and call requestRebind. hasPendingBindings reports any set bit, and executeBindings clears the
 * bits without changing a view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ProfileHeadViewItemBindingImpl extends ProfileHeadViewItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileActiveHeadContainer, 1);
        sViewsWithIds.put(R.id.addPerson, 2);
        sViewsWithIds.put(R.id.profileActiveHead, 3);
        sViewsWithIds.put(R.id.dateOfBirthOrAnniversary, 4);
    }

    public ProfileHeadViewItemBindingImpl(View root) {
        // The count 5 is the array size: the root plus the four mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }
    private ProfileHeadViewItemBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer runs right after super and sets every bit, so this narrows the
        // state to the single 0x1 bit before the rebind is requested.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
