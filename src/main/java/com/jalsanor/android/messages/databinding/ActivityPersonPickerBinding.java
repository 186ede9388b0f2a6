package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the person picker screen, with the included app bar exposed as a child
 * binding.
 */
public abstract class ActivityPersonPickerBinding extends ViewDataBinding {
    public final AppBarLightFlatBindingImpl appBarLightFlat;
    public final CoordinatorLayout container;
    public final NestedScrollView scrollView;

    /**
     * Binds the given root view, tracking one local field for the included app bar.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityPersonPickerBinding(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, CoordinatorLayout container, NestedScrollView scrollView) {
        // One tracked local field. Slot 0 is the app bar, matching the subclass's onFieldChange.
        super(1, root, bindingComponent);
        this.appBarLightFlat = appBarLightFlat;
        this.container = container;
        this.scrollView = scrollView;
    }

  public static ActivityPersonPickerBinding inflate(android.view.LayoutInflater inflater) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.jalsanor.android.messages.R.layout.activity_person_picker, null, false);
  }
}
