/*
 * Wraps the account socials widget around three AccountSocialView instances the caller has already
 * found, for birthdays, Facebook and Google. They are forwarded with the binding component to the
 * parent. Nothing here maps the tree or requests a rebind, and mDirtyFlags starts at 0. So
 * hasPendingBindings stays false until some other code sets a bit.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.AccountSocialView;

public final class WidgetAccountSocialsBindingImpl extends WidgetAccountSocialsBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.socials_section_title, 1);
        sViewsWithIds.put(R.id.birthdays_view, 2);
        sViewsWithIds.put(R.id.facebook_view, 3);
        sViewsWithIds.put(R.id.google_view, 4);
    }

    public WidgetAccountSocialsBindingImpl(DataBindingComponent bindingComponent, View root,
            AccountSocialView birthdaysView, AccountSocialView facebookView, AccountSocialView googleView) {
        super(bindingComponent, root, birthdaysView, facebookView, googleView);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notification can dirty the binding.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
