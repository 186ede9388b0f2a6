/*
 * Connects an AccountSocialsFragment to three AccountSocialView widgets in its layout, and later
 * disconnects them. The constructor looks up each view by id in the source view and stores it in a
 * field of the fragment. unbind clears those fields so the fragment no longer holds the views.
 */
package com.jalsanor.android.messages.features.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.AccountSocialView;

public class AccountSocialsFragment_ViewBinding implements Unbinder {
    public AccountSocialsFragment target;

    public AccountSocialsFragment_ViewBinding(AccountSocialsFragment target, View source) {
        this.target = target;

        target.mBirthdaysView = Utils.findRequiredViewAsType(source, R.id.birthdays_view, "field 'mBirthdaysView'", AccountSocialView.class);
        target.mFacebookView = Utils.findRequiredViewAsType(source, R.id.facebook_view, "field 'mFacebookView'", AccountSocialView.class);
        target.mGoogleView = Utils.findRequiredViewAsType(source, R.id.google_view, "field 'mGoogleView'", AccountSocialView.class);
    }

    @Override
    public void unbind() {
        AccountSocialsFragment target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBirthdaysView = null;
        target.mFacebookView = null;
        target.mGoogleView = null;
    }
}
