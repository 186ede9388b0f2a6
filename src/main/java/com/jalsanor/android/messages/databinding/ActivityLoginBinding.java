/*
 * Holds the sign-in screen's views as final typed fields: two TextInputLayouts, a submit button, a
 * TextView, two floating action buttons, the coordinator root and the included onboarding app bar
 * binding. The constructor only stores views that a subclass has already found in the tree, so the
 * fields stay fixed for the binding's life.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final AppBarOnboardingBindingImpl appBarOnboarding;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final FloatingActionButton facebookButton;

    @NonNull
    public final TextView forgotPasswordButton;

    @NonNull
    public final FloatingActionButton googlePlusButton;

    @NonNull
    public final TextInputLayout signinEmailTextField;

    @NonNull
    public final TextInputLayout signinPasswordTextField;

    @NonNull
    public final Button submitButton;

    public ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
        AppBarOnboardingBindingImpl appBarOnboarding, CoordinatorLayout container,
        FloatingActionButton facebookButton, TextView forgotPasswordButton,
        FloatingActionButton googlePlusButton, TextInputLayout signinEmailTextField,
        TextInputLayout signinPasswordTextField, Button submitButton) {
        // Reserves one observed local field slot, used as id 0 to watch the included onboarding
        // app bar binding. The component is passed through unchanged.
        super(1, _root, _bindingComponent);
        this.appBarOnboarding = appBarOnboarding;
        this.container = container;
        this.facebookButton = facebookButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.googlePlusButton = googlePlusButton;
        this.signinEmailTextField = signinEmailTextField;
        this.signinPasswordTextField = signinPasswordTextField;
        this.submitButton = submitButton;
    }
}
