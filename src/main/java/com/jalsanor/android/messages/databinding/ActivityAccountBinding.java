/*
 * Abstract binding for the account activity layout that exposes the included light flat app bar
 * binding as a final field, which the concrete subclass supplies through this constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountBinding extends ViewDataBinding {
    
    public ActivityAccountBinding(DataBindingComponent _bindingComponent, View _root
        , AppBarLightFlatBindingImpl appBar) {
        super(1, _root, _bindingComponent);
        this.appBar = appBar;
    }
    public final AppBarLightFlatBindingImpl appBar;

    public static final int initMarker = 0;
}
