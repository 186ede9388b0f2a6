/*
 * Declares the final, typed view references for a membership screen with several button layouts:
 * plain purchase buttons, a pill variant, a toggle variant and a stacked variant, along with legal
 * links, a logo and an included flat app bar binding. A subclass passes every reference into the
 * single constructor from mapped slots. Nothing here observes or updates the views; it only stores
 * them, and it reserves one observed slot for the app bar include.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityJoinBinding extends ViewDataBinding {
    /**
     * Fields follow name order, not slot order; ActivityJoinBindingImpl fills each from its mapped
     * slot, for example annualSavingText from slot 9.
     */
    @NonNull
    public final TextView annualSavingText;

    /**
     * The included app bar binding, which takes the single observed field slot reserved in the
     * constructor.
     */
    @NonNull
    public final AppBarLightFlatBindingImpl appBarLightFlat;

    @NonNull
    public final TextView becomeMemberText;

    /**
     * The layout's root view, taken from slot 0.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final ConstraintLayout joinButtonsContainer;

    @NonNull
    public final ImageView logoImage;

    /**
     * pillAnnualButton and pillMonthlyButton are both MaterialButton, so the compiler will not
     * catch their arguments being swapped.
     */
    @NonNull
    public final MaterialButton pillAnnualButton;

    @NonNull
    public final TextView pillAnnualSavingText;

    @NonNull
    public final TextView pillMessage;

    @NonNull
    public final MaterialButton pillMonthlyButton;

    @NonNull
    public final ConstraintLayout pillVariantContainer;

    @NonNull
    public final TextView privacyPolicyLink;

    /**
     * purchaseAnnualButton (slot 12) and purchaseMonthlyButton (slot 11) share a type, so swapped
     * arguments would still compile but bind each field to the other button.
     */
    @NonNull
    public final MaterialButton purchaseAnnualButton;

    @NonNull
    public final MaterialButton purchaseMonthlyButton;

    @NonNull
    public final ConstraintLayout scrollableContainer;

    @NonNull
    public final TextView showStackedMonthlyButton;

    @NonNull
    public final ConstraintLayout stackedVariantContainer;

    @NonNull
    public final TextView subsStackedAnnualButton;

    @NonNull
    public final TextView subsToggleButton;

    @NonNull
    public final TextView termsOfSaleLink;

    @NonNull
    public final TextView termsOfService;

    @NonNull
    public final ConstraintLayout toggleVariantContainer;

    /**
     * Twenty-two arguments in the same name order as the fields; many share the TextView,
     * MaterialButton or ConstraintLayout type, so a misordered caller is not caught at compile
     * time.
     */
    public ActivityJoinBinding(DataBindingComponent _bindingComponent, View _root,
            TextView annualSavingText,
            AppBarLightFlatBindingImpl appBarLightFlat, TextView becomeMemberText,
            CoordinatorLayout container, ConstraintLayout joinButtonsContainer, ImageView logoImage,
            MaterialButton pillAnnualButton, TextView pillAnnualSavingText, TextView pillMessage,
            MaterialButton pillMonthlyButton, ConstraintLayout pillVariantContainer,
            TextView privacyPolicyLink, MaterialButton purchaseAnnualButton,
            MaterialButton purchaseMonthlyButton, ConstraintLayout scrollableContainer,
            TextView showStackedMonthlyButton, ConstraintLayout stackedVariantContainer,
            TextView subsStackedAnnualButton, TextView subsToggleButton, TextView termsOfSaleLink,
            TextView termsOfService, ConstraintLayout toggleVariantContainer) {
        // Reserves one observed field slot, used as localFieldId 0 for appBarLightFlat in the
        // subclass.
        super(1, _root, _bindingComponent);
        // Each field is assigned once and nothing here checks for null, so the @NonNull promises
        // depend on the caller.
        this.annualSavingText = annualSavingText;
        this.appBarLightFlat = appBarLightFlat;
        this.becomeMemberText = becomeMemberText;
        this.container = container;
        this.joinButtonsContainer = joinButtonsContainer;
        this.logoImage = logoImage;
        this.pillAnnualButton = pillAnnualButton;
        this.pillAnnualSavingText = pillAnnualSavingText;
        this.pillMessage = pillMessage;
        this.pillMonthlyButton = pillMonthlyButton;
        this.pillVariantContainer = pillVariantContainer;
        this.privacyPolicyLink = privacyPolicyLink;
        this.purchaseAnnualButton = purchaseAnnualButton;
        this.purchaseMonthlyButton = purchaseMonthlyButton;
        this.scrollableContainer = scrollableContainer;
        this.showStackedMonthlyButton = showStackedMonthlyButton;
        this.stackedVariantContainer = stackedVariantContainer;
        this.subsStackedAnnualButton = subsStackedAnnualButton;
        this.subsToggleButton = subsToggleButton;
        this.termsOfSaleLink = termsOfSaleLink;
        this.termsOfService = termsOfService;
        this.toggleVariantContainer = toggleVariantContainer;
    }
}
