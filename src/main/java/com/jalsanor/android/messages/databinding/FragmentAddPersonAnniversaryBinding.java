/*
 * Base binding for the add-person anniversary layout. It keeps final references to the month and
 * day edit texts, the controls container and the included person navigation buttons. The static
 * bind methods attach a binding to an already inflated view through the
 * fragment_add_person_anniversary layout id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddPersonAnniversaryBinding extends ViewDataBinding {
    public final android.widget.EditText addPersonAnniversaryDayEditText;
    public final android.widget.EditText addPersonAnniversaryMonthEditText;
    public final android.widget.LinearLayout controlsContainer;
    public final LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons;
    /**
     * Every field is assigned once here and is final, so callers read the views straight from the
     * binding.
     */
    public FragmentAddPersonAnniversaryBinding(DataBindingComponent _bindingComponent, View _root
        , android.widget.EditText addPersonAnniversaryDayEditText
        , android.widget.EditText addPersonAnniversaryMonthEditText
        , android.widget.LinearLayout controlsContainer
        , LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons
    ) {
        super(1, _root, _bindingComponent);
        this.addPersonAnniversaryDayEditText = addPersonAnniversaryDayEditText;
        this.addPersonAnniversaryMonthEditText = addPersonAnniversaryMonthEditText;
        this.controlsContainer = controlsContainer;
        this.layoutPersonNavButtons = layoutPersonNavButtons;
    }

  /**
   * Passes whatever default component DataBindingUtil currently holds.
   */
  public static FragmentAddPersonAnniversaryBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddPersonAnniversaryBinding bind(android.view.View view, Object component) {
    // Delegates to the shared ViewDataBinding bind helper, keyed by this layout's id, and casts
    // the result to this type.
    return (FragmentAddPersonAnniversaryBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person_anniversary);
  }
}
