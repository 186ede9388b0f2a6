/*
 * Declares the account screen's views: a container, a help frame, legal and version texts, a
 * logout button and two included widget bindings for email and membership. It passes 2 as the
 * observed-field count to ViewDataBinding, where the other bindings in this package pass 0. bind
 * asks the library for the binding attached to an inflated view, using the fragment account layout
 * id, and casts the result to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final FrameLayout helpView;

  public final TextView legalView;

  public final Button logoutButton;

  public final TextView versionView;

  public final WidgetAccountEmailBindingImpl widgetAccountEmail;

  public final WidgetAccountMembershipBindingImpl widgetAccountMembership;

  public FragmentAccountBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout container, FrameLayout helpView, TextView legalView,
      Button logoutButton, TextView versionView, WidgetAccountEmailBindingImpl widgetAccountEmail,
      WidgetAccountMembershipBindingImpl widgetAccountMembership) {
    // Two observed local fields are reserved, so a subclass can track two objects through
    // onFieldChange.
    super(_bindingComponent, _root, 2);
    this.container = container;
    this.helpView = helpView;
    this.legalView = legalView;
    this.logoutButton = logoutButton;
    this.versionView = versionView;
    this.widgetAccountEmail = widgetAccountEmail;
    this.widgetAccountMembership = widgetAccountMembership;
  }

  public static FragmentAccountBinding bind(android.view.View view) {
    // The default component is null unless one has been set app-wide.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAccountBinding bind(android.view.View view, Object component) {
    return (FragmentAccountBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_account);
  }
}
