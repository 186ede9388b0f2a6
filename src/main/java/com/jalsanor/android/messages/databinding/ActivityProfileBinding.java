package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the profile screen, with the transparent app bar include held as a child
 * binding.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
    public final AppBarTransparentBindingImpl appBarTransparent;
    public final CoordinatorLayout container;

    /**
     * Binds the given root view, tracking one local field for the included app bar.
     *
     * @param bindingComponent The binding components provided by the user.
     * @param root             The view that we are binding to.
     */
    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root, AppBarTransparentBindingImpl appBarTransparent, CoordinatorLayout container) {
        // One tracked local field. Slot 0 is the transparent app bar and must match the
        // onFieldChange switch.
        super(1, root, bindingComponent);
        this.appBarTransparent = appBarTransparent;
        this.container = container;
    }

    public static ActivityProfileBinding inflate(android.view.LayoutInflater inflater) {
        return (ActivityProfileBinding) inflateInternal(inflater, com.jalsanor.android.messages.R.layout.activity_profile, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
