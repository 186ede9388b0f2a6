/*
 * Abstract binding for the person-info layout. It holds the included app bar binding and the
 * container views, and inflate builds a concrete one from that layout.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPersonInfoBinding extends ViewDataBinding {
    public final AppBarLightFlatBindingImpl appBarLightFlat;
    public final ConstraintLayout container;
    public final FrameLayout controlsFragmentContainer;
    public final FrameLayout headFragmentContainer;
    public final FrameLayout personFacePickerFragmentContainer;
    public final CoordinatorLayout rootContainer;

    /**
     * Binds the given root view, tracking one local field for the included app bar.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityPersonInfoBinding(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ConstraintLayout container, FrameLayout controlsFragmentContainer, FrameLayout headFragmentContainer, FrameLayout personFacePickerFragmentContainer, CoordinatorLayout rootContainer) {
        // A local field count of 1 reserves the one slot the concrete binding uses to observe the
        // app bar.
        super(1, root, bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.container = container;
        this.controlsFragmentContainer = controlsFragmentContainer;
        this.headFragmentContainer = headFragmentContainer;
        // Each field keeps exactly the view passed in; no lookup happens here.
        this.personFacePickerFragmentContainer = personFacePickerFragmentContainer;
        this.rootContainer = rootContainer;
    }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add it to a window or view itself.
   */
  public static ActivityPersonInfoBinding inflate(android.view.LayoutInflater inflater) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.jalsanor.android.messages.R.layout.activity_person_info, null, false);
  }
}
