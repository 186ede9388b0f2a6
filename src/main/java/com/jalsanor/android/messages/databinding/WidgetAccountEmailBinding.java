/*
 * Holds the single TextView of an account email widget layout; with no inflate or bind factory, an
 * instance comes from a subclass constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetAccountEmailBinding extends ViewDataBinding {
  public final TextView emailView;

  public WidgetAccountEmailBinding(DataBindingComponent component, View view,
      TextView emailView) {
    super(component, view, 0);
    this.emailView = emailView;
  }
}
