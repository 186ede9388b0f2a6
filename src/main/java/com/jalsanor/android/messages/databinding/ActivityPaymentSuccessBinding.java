package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the payment success screen. The included app bar is held as its own binding,
 * so its pending state and rebinds go through this one.
 */
public abstract class ActivityPaymentSuccessBinding extends ViewDataBinding {
    public final AppBarLightFlatBindingImpl appBarLightFlat;
    public final ImageView congratsImageView;
    public final CoordinatorLayout container;
    public final Button returnButton;
    public final LinearLayout scrollableContainer;

    /**
     * Binds the given root view, tracking one local field for the included app bar.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityPaymentSuccessBinding(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ImageView congratsImageView, CoordinatorLayout container, Button returnButton, LinearLayout scrollableContainer) {
        // One tracked local field. Slot 0 is the app bar and must match the onFieldChange switch
        // in the subclass.
        super(1, root, bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.congratsImageView = congratsImageView;
        this.container = container;
        this.returnButton = returnButton;
        this.scrollableContainer = scrollableContainer;
    }
}
