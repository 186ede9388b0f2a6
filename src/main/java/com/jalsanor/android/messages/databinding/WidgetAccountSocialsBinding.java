/*
 * Exposes three AccountSocialView rows from widget_account_socials as fields. Callers use the
 * three-argument inflate, which looks up the default binding component and forwards to the
 * four-argument inflate. That overload inflates the layout against root and casts the binding to
 * this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.AccountSocialView;

public abstract class WidgetAccountSocialsBinding extends ViewDataBinding {
  public final AccountSocialView birthdaysView;

  public final AccountSocialView facebookView;

  public final AccountSocialView googleView;

  public WidgetAccountSocialsBinding(DataBindingComponent component, View view,
      AccountSocialView birthdaysView, AccountSocialView facebookView, AccountSocialView googleView) {
    super(component, view, 0);
    this.birthdaysView = birthdaysView;
    this.facebookView = facebookView;
    this.googleView = googleView;
  }

  public static WidgetAccountSocialsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WidgetAccountSocialsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, Object component) {
    // If attachToRoot is true and root is non-null, the inflated tree is added to root; otherwise
    // root, when present, only supplies layout parameters for the inflated root view.
    return (WidgetAccountSocialsBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.widget_account_socials, root, attachToRoot, component);
  }
}
