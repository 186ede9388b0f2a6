/*
 * Binds the account email widget. The constructor maps the tree into four slots and passes slot 3
 * to the parent. It then clears the ConstraintLayout root's tag, tags the root with this binding
 * and calls invalidateAll. invalidateAll narrows mDirtyFlags to 0x1 and schedules a rebind.
 * executeBindings clears the flags and changes no view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

/**
 * Keeps only emailView; the other mapped views have no field.
 */
public final class WidgetAccountEmailBindingImpl extends WidgetAccountEmailBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_section_title, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.emailView, 3);
    }

    public long mDirtyFlags;

    public WidgetAccountEmailBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 4, null, sViewsWithIds));
    }

    private WidgetAccountEmailBindingImpl(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[3]);
        // The field has no initializer, so this sets every bit explicitly; invalidateAll below
        // then narrows them to 0x1.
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
