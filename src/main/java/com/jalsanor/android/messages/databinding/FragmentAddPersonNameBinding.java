/*
 * Base binding for the add-person name layout. It keeps final references to the name edit text,
 * its text field layout, the controls container and the included navigation buttons. The static
 * bind methods wrap an already inflated view through the fragment_add_person_name layout id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddPersonNameBinding extends ViewDataBinding {
    public final com.google.android.material.textfield.TextInputEditText addPersonNameEditText;
    /**
     * Both the outer text field layout and its inner edit text are kept, so callers can reach
     * either one.
     */
    public final com.google.android.material.textfield.TextInputLayout addPersonNameTextField;
    public final android.widget.LinearLayout controlsContainer;
    public final LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons;
    public FragmentAddPersonNameBinding(DataBindingComponent _bindingComponent, View _root
        , com.google.android.material.textfield.TextInputEditText addPersonNameEditText
        , com.google.android.material.textfield.TextInputLayout addPersonNameTextField
        , android.widget.LinearLayout controlsContainer
        , LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons
    ) {
        // The trailing 1 is the observed local field count, covering the navigation include.
        super(_bindingComponent, _root, 1);
        this.addPersonNameEditText = addPersonNameEditText;
        this.addPersonNameTextField = addPersonNameTextField;
        this.controlsContainer = controlsContainer;
        this.layoutPersonNavButtons = layoutPersonNavButtons;
    }

  /**
   * Supplies the default component held by DataBindingUtil.
   */
  public static FragmentAddPersonNameBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddPersonNameBinding bind(android.view.View view, Object component) {
    // Delegates to the shared bind helper, keyed by this layout's id, and casts the result.
    return (FragmentAddPersonNameBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person_name);
  }
}
