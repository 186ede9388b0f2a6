/*
 * Base binding for the add-person birthday layout. It holds final references to the month and day
 * edit texts, the controls container and the included navigation buttons. The static bind methods
 * wrap an already inflated view through the fragment_add_person_birthday layout id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddPersonBirthdayBinding extends ViewDataBinding {
    public final android.widget.EditText addPersonBirthdayDayEditText;
    public final android.widget.EditText addPersonBirthdayMonthEditText;
    public final android.widget.LinearLayout controlsContainer;
    public final LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons;
    /**
     * Only stores the views it is handed; finding and casting them is left to the caller.
     */
    public FragmentAddPersonBirthdayBinding(DataBindingComponent _bindingComponent, View _root
        , android.widget.EditText addPersonBirthdayDayEditText
        , android.widget.EditText addPersonBirthdayMonthEditText
        , android.widget.LinearLayout controlsContainer
        , LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons
    ) {
        super(1, _root, _bindingComponent);
        this.addPersonBirthdayDayEditText = addPersonBirthdayDayEditText;
        this.addPersonBirthdayMonthEditText = addPersonBirthdayMonthEditText;
        this.controlsContainer = controlsContainer;
        this.layoutPersonNavButtons = layoutPersonNavButtons;
    }

  /**
   * Shortcut that supplies the default component held by DataBindingUtil.
   */
  public static FragmentAddPersonBirthdayBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddPersonBirthdayBinding bind(android.view.View view, Object component) {
    // Delegates to the shared ViewDataBinding bind helper, keyed by this layout's id, and casts
    // the result.
    return (FragmentAddPersonBirthdayBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_add_person_birthday);
  }
}
