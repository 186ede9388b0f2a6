package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the prepay wall screen. No child bindings or observed fields.
 */
public abstract class ActivityPrepayWallBinding extends ViewDataBinding {
    public final ConstraintLayout container;

    /**
     * Binds the given root view; no local fields are tracked.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityPrepayWallBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout container) {
        // Zero tracked local fields, so onFieldChange never has anything to route.
        super(0, root, bindingComponent);
        this.container = container;
    }

  public static ActivityPrepayWallBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPrepayWallBinding inflate(android.view.LayoutInflater inflater, Object component) {
    return (ActivityPrepayWallBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_prepay_wall, null, false, component);
  }
}
