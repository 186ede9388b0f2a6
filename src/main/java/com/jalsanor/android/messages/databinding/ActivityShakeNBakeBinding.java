/*
 * Declares the debug screen's view handles: the environment, version and launch web app value
 * texts, and the containers for the environment, launch web app, registration flow, search type
 * and monthly and yearly subscription rows. It also holds the view model variable the concrete
 * subclass reads. The subclass fills these fields from its mapped views and implements
 * setViewModel.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.app.ui.debug.ShakeNBakeActivityViewModel;

public abstract class ActivityShakeNBakeBinding extends ViewDataBinding {
    public final LinearLayout environmentContainer;
    public final TextView environmentValue;
    public final LinearLayout launchWebAppContainer;
    public final TextView launchWebappValue;
    public final LinearLayout registrationFlowContainer;
    public final LinearLayout searchTypeContainer;
    public final LinearLayout subscriptionMonthlyContainer;
    public final LinearLayout subscriptionYearlyContainer;
    public final TextView versionValue;
    /**
     * Assigned in setViewModel, which also flags a rebind; writing the field directly flags
     * nothing.
     */
    public ShakeNBakeActivityViewModel mViewModel;

    public ActivityShakeNBakeBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout environmentContainer, TextView environmentValue, LinearLayout launchWebAppContainer, TextView launchWebappValue, LinearLayout registrationFlowContainer, LinearLayout searchTypeContainer, LinearLayout subscriptionMonthlyContainer, LinearLayout subscriptionYearlyContainer, TextView versionValue) {
        // The count 7 matches the seven LiveData slots, 0 to 6, that the subclass observes and
        // dispatches in onFieldChange.
        super(_bindingComponent, _root, 7);
        this.environmentContainer = environmentContainer;
        this.environmentValue = environmentValue;
        this.launchWebAppContainer = launchWebAppContainer;
        this.launchWebappValue = launchWebappValue;
        this.registrationFlowContainer = registrationFlowContainer;
        this.searchTypeContainer = searchTypeContainer;
        this.subscriptionMonthlyContainer = subscriptionMonthlyContainer;
        this.subscriptionYearlyContainer = subscriptionYearlyContainer;
        this.versionValue = versionValue;
    }

    public abstract void setViewModel(ShakeNBakeActivityViewModel viewModel);
}
