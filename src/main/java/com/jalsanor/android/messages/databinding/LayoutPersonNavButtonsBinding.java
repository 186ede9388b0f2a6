/*
 * Exposes the next and skip buttons of one inflated layout as final fields, so callers reach them
 * without view lookups.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutPersonNavButtonsBinding extends ViewDataBinding {
    public final Button personNextButton;
    public final Button personSkipButton;

    public LayoutPersonNavButtonsBinding(DataBindingComponent bindingComponent,
            View root,
            Button personNextButton,
            Button personSkipButton) {
        // The zero tells the base class this binding watches no observable fields.
        super(bindingComponent, root, 0);
        this.personNextButton = personNextButton;
        this.personSkipButton = personSkipButton;
    }
}
