/*
 * Abstract binding for the head-positioning layout. It stores the app bar binding and container
 * views, resolves two extra frame references from them, and offers static bind and inflate entry
 * points. The bind overloads wrap an already inflated view, while the inflate overloads build the
 * view tree from the layout. Each overload without a component argument uses the default component
 * from DataBindingUtil.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPositionHeadBinding extends ViewDataBinding {
    public final AppBarLightFlatBindingImpl appBarLightFlat;
    public final ConstraintLayout container;
    public final FrameLayout controlsFragmentContainer;
    public final CoordinatorLayout rootContainer;
    /** The frame that holds the head fragment. */
    public final FrameLayout headContainer;
    /** The frame that holds the controls fragment. */
    public final FrameLayout faceControlsContainer;

    /**
     * Binds the given root view, tracking one local field for the included app bar.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityPositionHeadBinding(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ConstraintLayout container, FrameLayout controlsFragmentContainer, CoordinatorLayout rootContainer) {
        super(1, root, bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.container = container;
        this.controlsFragmentContainer = controlsFragmentContainer;
        this.rootContainer = rootContainer;
        // Found by the id fragment_container under the root. If the layout has no view with that
        // id, this field is null.
        this.headContainer = root.findViewById(com.jalsanor.android.messages.R.id.fragment_container);
        // Same object as controlsFragmentContainer, so both names refer to one frame.
        this.faceControlsContainer = controlsFragmentContainer;
    }

    public static ActivityPositionHeadBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPositionHeadBinding bind(android.view.View view, Object component) {
        // Delegates to the base class bind with this layout id and casts the result to this type.
        return (ActivityPositionHeadBinding) bind(component, view, com.jalsanor.android.messages.R.layout.activity_position_head);
    }

    public static ActivityPositionHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPositionHeadBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // No parent and no attach, so the inflated root has no parent layout params.
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_position_head, null, false, component);
    }

    /**
     * Passes the parent so its layout params apply. The view is added to it only when attachToRoot
     * is true.
     */
    public static ActivityPositionHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_position_head, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
