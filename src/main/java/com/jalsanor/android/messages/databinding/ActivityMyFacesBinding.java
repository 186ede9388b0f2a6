package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the faces layout: one include, the root container and the scroll view.
 */
public abstract class ActivityMyFacesBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLightFlatBindingImpl appBarLightFlat;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final NestedScrollView scrollView;

    public ActivityMyFacesBinding(DataBindingComponent _bindingComponent, View _root,
        AppBarLightFlatBindingImpl appBarLightFlat, CoordinatorLayout container,
        NestedScrollView scrollView) {
        // One observed local field, id 0, for the included app bar. Parameter order must match the
        // casts in ActivityMyFacesBindingImpl.
        super(1, _root, _bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.container = container;
        this.scrollView = scrollView;
    }
}
