/*
 * Abstract binding for the category screen that exposes the light app bar binding, the root
 * coordinator and the fragment container as final fields set once by the constructor. Two inflate
 * overloads build it from activity_category: one uses the default binding component and the other
 * takes a caller-supplied component.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCategoryBinding extends ViewDataBinding {
    
    public ActivityCategoryBinding(DataBindingComponent _bindingComponent, View _root
        , AppBarLightBindingImpl appBarLight
        , CoordinatorLayout coordinatorLayout
        , FrameLayout fragmentContainer) {
        super(1, _root, _bindingComponent);
        this.appBarLight = appBarLight;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
    }
    public final AppBarLightBindingImpl appBarLight;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout fragmentContainer;

    public static final int initMarker = 0;

  /**
   * Delegates to the two-argument form with the default component, so both paths share one
   * inflation call.
   */
  public static ActivityCategoryBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component goes straight to inflateInternal; the view is inflated with no parent and is not
   * attached.
   */
  public static ActivityCategoryBinding inflate(android.view.LayoutInflater inflater, Object component) {
    return (ActivityCategoryBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_category, null, false, component);
  }
}
