/*
 * Binds the account screen, whose root scroll view holds a container with two included widget
 * layouts (email and membership) plus help, logout, legal and version views found by id. The
 * constructor maps all eight views in one pass and links both includes to this binding. It then
 * marks everything dirty and requests the first rebind. Dirty state lives in mDirtyFlags and is
 * changed only under the object lock: 0x1 and 0x2 record a change reported by the email or
 * membership include, and 0x4 asks for a full rebind. executeBindings clears the word and then
 * binds both includes in the same pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class FragmentAccountBindingImpl extends FragmentAccountBinding {

    /**
     * The view at index 1, the container, holds two includes, and their bindings take slots 2 and
     * 3 of the eight-slot array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[] {"widget_account_email", "widget_account_membership"},
                new int[] {2, 3},
                new int[] {R.layout.widget_account_email, R.layout.widget_account_membership});
        // These views have an id but no binding expressions; they fill slots 4 to 7, which the
        // constructor casts by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.helpView, 4);
        sViewsWithIds.put(R.id.logoutButton, 5);
        sViewsWithIds.put(R.id.legalView, 6);
        sViewsWithIds.put(R.id.versionView, 7);
    }
    /**
     * Starts with every bit set, but the constructor overwrites it with 0x4 before any binding
     * pass can run.
     */
    public long mDirtyFlags = -1L;

    public FragmentAccountBindingImpl(android.view.View root) {
        // mapBindings walks the tree once and returns eight slots: 0 is the root scroll view, 1
        // the container, 2 and 3 the include bindings, and 4 to 7 the id-only views.
        this(root, ViewDataBinding.mapBindings(root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(android.view.View root, java.lang.Object[] bindings) {
        super(null, root
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.jalsanor.android.messages.databinding.WidgetAccountEmailBindingImpl) bindings[2]
            , (com.jalsanor.android.messages.databinding.WidgetAccountMembershipBindingImpl) bindings[3]
            );
        // Clears the tags left on the bound views once they have been mapped into slots.
        this.container.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Pointing each include at this binding makes the include's rebind requests run through
        // the parent.
        if (this.widgetAccountEmail != null) {
            this.widgetAccountEmail.mContainingBinding = this;
        }
        if (this.widgetAccountMembership != null) {
            this.widgetAccountMembership.mContainingBinding = this;
        }
        // Ties this binding to the root view.
        setRootTag(root);
        // 0x4 is the full-rebind bit, and both includes are invalidated too, so the first pass
        // binds all three.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        widgetAccountEmail.invalidateAll();
        widgetAccountMembership.invalidateAll();
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned, not ORed, so any pending 0x1 or 0x2 bit is replaced by the single
        // full-rebind bit.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        widgetAccountEmail.invalidateAll();
        widgetAccountMembership.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so none is accepted.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports work if this binding or either include still has work, checking its own bits
        // first.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked after the lock is released because each one guards its own
        // flags.
        if (widgetAccountEmail.hasPendingBindings()) {
            return true;
        }
        if (widgetAccountMembership.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the email include and 1 is the membership include; any other id is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetAccountEmail((com.jalsanor.android.messages.databinding.WidgetAccountEmailBindingImpl) object, fieldId);
            case 1 :
                return onChangeWidgetAccountMembership((com.jalsanor.android.messages.databinding.WidgetAccountMembershipBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWidgetAccountEmail(com.jalsanor.android.messages.databinding.WidgetAccountEmailBindingImpl WidgetAccountEmail, int fieldId) {
        // Only field id 0 marks the include dirty. For example, an email change turns 0x0 into
        // 0x1, or 0x4 into 0x5 when a full rebind is already pending.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetAccountMembership(com.jalsanor.android.messages.databinding.WidgetAccountMembershipBindingImpl WidgetAccountMembership, int fieldId) {
        // Same rule as for email, but with bit 0x2, so a change from both includes leaves 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are cleared before the includes bind, so a change reported during their binding
        // sets a fresh bit for a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Both includes bind now, email first, rather than waiting for their own scheduled
        // rebinds.
        widgetAccountEmail.executeBindingsInternal();
        widgetAccountMembership.executeBindingsInternal();
    }
}
