/*
 * Holds a label TextView, a ConstraintLayout status container and an upgrade Button for a
 * membership widget layout. It only stores the views passed to its constructor, and the zero count
 * in super shows that it registers no observable fields with ViewDataBinding.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetAccountMembershipBinding extends ViewDataBinding {
  public final TextView membershipLabelView;

  public final ConstraintLayout membershipStatusContainer;

  public final Button upgradeButton;

  public WidgetAccountMembershipBinding(DataBindingComponent component, View view,
      TextView membershipLabelView,
      ConstraintLayout membershipStatusContainer, Button upgradeButton) {
    super(component, view, 0);
    this.membershipLabelView = membershipLabelView;
    this.membershipStatusContainer = membershipStatusContainer;
    this.upgradeButton = upgradeButton;
  }
}
