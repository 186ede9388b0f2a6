/*
 * Holds final, typed references to one layout's views: an included onboarding app bar binding, the
 * coordinator root, an email text input with its surrounding layout, and a submit button. A
 * subclass supplies each of them from a mapped slot.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final AppBarOnboardingBindingImpl appBarLayout;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final TextInputEditText forgotPasswordEmailEditText;

    @NonNull
    public final TextInputLayout forgotPasswordEmailTextField;

    @NonNull
    public final Button submitButton;

    public ActivityForgotPasswordBinding(DataBindingComponent _bindingComponent,
            View _root, AppBarOnboardingBindingImpl appBarLayout,
            CoordinatorLayout container, TextInputEditText forgotPasswordEmailEditText,
            TextInputLayout forgotPasswordEmailTextField, Button submitButton) {
        // Reserves one observed field slot, which the subclass uses as localFieldId 0 for the app
        // bar include.
        super(_bindingComponent, _root, 1);
        // Each field is assigned once and nothing here checks for null, so the @NonNull promises
        // rest on the caller.
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.forgotPasswordEmailEditText = forgotPasswordEmailEditText;
        this.forgotPasswordEmailTextField = forgotPasswordEmailTextField;
        this.submitButton = submitButton;
    }
}
