/*
 * Holds the faces screen's views as final fields: the coordinator root, a nested scroll view and
 * the included light flat app bar binding. It also offers static factories that either bind an
 * existing view tree or inflate the activity_my_faces layout. The factories without a component
 * argument fetch DataBindingUtil's default component and forward to the overloads that take one.
 * Every path therefore ends in ViewDataBinding.bind or inflateInternal with the same layout id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
        // Reserves one observed local field slot, id 0, for the included app bar binding.
        super(1, _root, _bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.container = container;
        this.scrollView = scrollView;
    }

    /**
     * Uses DataBindingUtil's default component and defers to the two-argument bind.
     */
    public static ActivityMyFacesBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands the view to ViewDataBinding.bind with the activity_my_faces layout id and casts the
     * result to this type.
     */
    public static ActivityMyFacesBinding bind(android.view.View view, Object component) {
        return (ActivityMyFacesBinding) bind(component, view, com.jalsanor.android.messages.R.layout.activity_my_faces);
    }

    public static ActivityMyFacesBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root view comes back detached for the
     * caller to place.
     */
    public static ActivityMyFacesBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_my_faces, null, false, component);
    }

    /**
     * Passes the given parent and attach flag through. The parent supplies layout params, and when
     * attachToRoot is true the root is also added to it.
     */
    public static ActivityMyFacesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_my_faces, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
