/*
 * Holds final references to the views captured from the payment fragment layout: coordinator and
 * scrolling containers, separate containers named for pill, stacked and toggle variants, annual
 * and monthly purchase buttons, saving texts and legal links. Every reference arrives through the
 * one constructor and stays fixed for the binding's lifetime. The class is abstract and declares
 * no inflate or bind helpers, so every instance is a subclass that supplies these views.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class FragmentPaymentBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Text view separate from pillAnnualSavingText; the two are distinct views and setting one
     * does not touch the other.
     */
    public final android.widget.TextView annualSavingText;
    /**
     * CoordinatorLayout container, declared with the same name as the ConstraintLayout container
     * in other bindings but a different type.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout container;
    public final android.widget.FrameLayout fragmentContainer;
    public final android.widget.FrameLayout joinImageContainer;
    public final android.widget.TextView joinLabel2;
    public final android.widget.TextView joinLegalCopy;
    /**
     * Declared after joinImageContainer here but passed before it in the constructor, so field
     * order gives no guide to argument order.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout joinButtonsContainer;
    /**
     * A ConstraintLayout Barrier draws nothing; it only marks the farthest edge of the views it
     * references, so views constrained to it move with the largest of them.
     */
    public final androidx.constraintlayout.widget.Barrier linksBarrier;
    public final androidx.constraintlayout.widget.ConstraintLayout pillVariantContainer;
    public final com.google.android.material.button.MaterialButton pillAnnualButton;
    public final androidx.constraintlayout.widget.ConstraintLayout scrollableContainer;
    public final android.widget.TextView pillAnnualSavingText;
    /**
     * An invisible ConstraintLayout Guideline; it has no size and never draws, so only its
     * position matters to the views constrained to it.
     */
    public final androidx.constraintlayout.widget.Guideline pillCenter;
    public final android.widget.TextView pillMessage;
    public final com.google.android.material.button.MaterialButton pillMonthlyButton;
    public final android.widget.TextView privacyPolicyLink;
    public final com.google.android.material.button.MaterialButton purchaseAnnualButton;
    /**
     * Guideline separate from pillCenter, so moving one does not shift the views anchored to the
     * other.
     */
    public final androidx.constraintlayout.widget.Guideline purchaseButtonsCenter;
    public final com.google.android.material.button.MaterialButton purchaseMonthlyButton;
    public final android.widget.TextView showStackedMonthlyButton;
    public final androidx.constraintlayout.widget.ConstraintLayout stackedVariantContainer;
    public final android.widget.TextView subsStackedAnnualButton;
    public final android.widget.TextView subsToggleButton;
    public final android.widget.TextView termsOfSaleLink;
    public final android.widget.TextView termsOfService;
    /**
     * Custom ToggleButton from the app's toggle widgets package, not android.widget.ToggleButton,
     * so platform ToggleButton methods are not available through it.
     */
    public final com.jalsanor.android.messages.ui.widgets.toggle.ToggleButton toggleSubs;
    public final androidx.constraintlayout.widget.ConstraintLayout toggleVariantContainer;
    /**
     * LinearLayout, unlike the ConstraintLayout variant containers, so its children stack in one
     * direction rather than by constraints.
     */
    public final android.widget.LinearLayout updatedPaywallContainer;
    /**
     * Parameters run in alphabetical order of view ids, not field order. Several share a type,
     * such as purchaseAnnualButton and purchaseMonthlyButton or the many TextViews, so swapping
     * two of them compiles but wires the wrong views.
     */
    public FragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.TextView annualSavingText, androidx.coordinatorlayout.widget.CoordinatorLayout container,
          android.widget.FrameLayout fragmentContainer,
          androidx.constraintlayout.widget.ConstraintLayout joinButtonsContainer,
          android.widget.FrameLayout joinImageContainer, android.widget.TextView joinLabel2,
          android.widget.TextView joinLegalCopy, androidx.constraintlayout.widget.Barrier linksBarrier,
          com.google.android.material.button.MaterialButton pillAnnualButton,
          android.widget.TextView pillAnnualSavingText, androidx.constraintlayout.widget.Guideline pillCenter,
          android.widget.TextView pillMessage, com.google.android.material.button.MaterialButton pillMonthlyButton,
          androidx.constraintlayout.widget.ConstraintLayout pillVariantContainer,
          android.widget.TextView privacyPolicyLink,
          com.google.android.material.button.MaterialButton purchaseAnnualButton,
          androidx.constraintlayout.widget.Guideline purchaseButtonsCenter,
          com.google.android.material.button.MaterialButton purchaseMonthlyButton,
          androidx.constraintlayout.widget.ConstraintLayout scrollableContainer,
          android.widget.TextView showStackedMonthlyButton,
          androidx.constraintlayout.widget.ConstraintLayout stackedVariantContainer,
          android.widget.TextView subsStackedAnnualButton, android.widget.TextView subsToggleButton,
          android.widget.TextView termsOfSaleLink, android.widget.TextView termsOfService,
          com.jalsanor.android.messages.ui.widgets.toggle.ToggleButton toggleSubs,
          androidx.constraintlayout.widget.ConstraintLayout toggleVariantContainer,
          android.widget.LinearLayout updatedPaywallContainer) {
        // The base class sizes its table of observers for observable local fields from
        // _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.annualSavingText = annualSavingText;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.joinButtonsContainer = joinButtonsContainer;
        this.joinImageContainer = joinImageContainer;
        this.joinLabel2 = joinLabel2;
        this.joinLegalCopy = joinLegalCopy;
        this.linksBarrier = linksBarrier;
        this.pillAnnualButton = pillAnnualButton;
        this.pillAnnualSavingText = pillAnnualSavingText;
        this.pillCenter = pillCenter;
        this.pillMessage = pillMessage;
        this.pillMonthlyButton = pillMonthlyButton;
        this.pillVariantContainer = pillVariantContainer;
        this.privacyPolicyLink = privacyPolicyLink;
        this.purchaseAnnualButton = purchaseAnnualButton;
        this.purchaseButtonsCenter = purchaseButtonsCenter;
        this.purchaseMonthlyButton = purchaseMonthlyButton;
        this.scrollableContainer = scrollableContainer;
        this.showStackedMonthlyButton = showStackedMonthlyButton;
        this.stackedVariantContainer = stackedVariantContainer;
        this.subsStackedAnnualButton = subsStackedAnnualButton;
        this.subsToggleButton = subsToggleButton;
        this.termsOfSaleLink = termsOfSaleLink;
        this.termsOfService = termsOfService;
        this.toggleSubs = toggleSubs;
        this.toggleVariantContainer = toggleVariantContainer;
        this.updatedPaywallContainer = updatedPaywallContainer;
    }
}
