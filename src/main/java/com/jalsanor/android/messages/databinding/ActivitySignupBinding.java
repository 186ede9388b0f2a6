/*
 * Declares the typed view fields for the signup screen, which the concrete binding passes in
 * through the constructor. These are the included onboarding app bar, the root coordinator, both
 * text input layouts, the legal copy text and the submit button. Each field is final and assigned
 * once, so the set of views stays fixed for the binding's life.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivitySignupBinding extends ViewDataBinding {
    @NonNull
    public final AppBarOnboardingBindingImpl appBarLayout;
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final TextInputLayout signupEmailTextField;
    @NonNull
    public final TextView signupLegalCopy;
    @NonNull
    public final TextInputLayout signupPasswordTextField;
    @NonNull
    public final Button submitButton;
    public ActivitySignupBinding(DataBindingComponent bindingComponent, View root
        , AppBarOnboardingBindingImpl appBarLayout, CoordinatorLayout container, TextInputLayout signupEmailTextField
        , TextView signupLegalCopy, TextInputLayout signupPasswordTextField, Button submitButton
    ) {
        // Must run first in the constructor. It hands the root view and the component to
        // ViewDataBinding before any view field is assigned.
        super(1, root, bindingComponent);
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.signupEmailTextField = signupEmailTextField;
        this.signupLegalCopy = signupLegalCopy;
        this.signupPasswordTextField = signupPasswordTextField;
        this.submitButton = submitButton;
    }

}
