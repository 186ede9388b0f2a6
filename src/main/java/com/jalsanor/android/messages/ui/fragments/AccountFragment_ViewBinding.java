/*
 * Binds an AccountFragment's views from a layout root. The constructor looks up each required view
 * by id, casts it into the fragment's fields, and attaches debounced click listeners that forward
 * to the fragment's legal-info, upgrade and logout handlers. The three clicked views are kept in
 * fields so unbind can detach their listeners. unbind nulls every field it set and then the
 * target, so each binding can be unbound only once.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the legal view so unbind can clear its click listener. The next two fields do the same
   * for the upgrade and logout buttons.
   */
  private View view2131362015;

  private View view2131362272;

  private View view2131362024;

  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mMembershipStatusCard = Utils.findRequiredViewAsType(source, R.id.membership_status_card, "field 'mMembershipStatusCard'", ViewGroup.class);
    target.mMembershipStatusIcon = Utils.findRequiredViewAsType(source, R.id.membership_status_icon, "field 'mMembershipStatusIcon'", ImageView.class);
    target.mMembershipStatusView = Utils.findRequiredViewAsType(source, R.id.membership_text_view, "field 'mMembershipStatusView'", TextView.class);
    target.mUpgradeButtonContainer = Utils.findRequiredViewAsType(source, R.id.upgrade_button_container, "field 'mUpgradeButtonContainer'", ViewGroup.class);
    target.mBirthdaysSwitch = Utils.findRequiredViewAsType(source, R.id.birthdays_switch, "field 'mBirthdaysSwitch'", Switch.class);
    target.mBirthdaysLabel = Utils.findRequiredViewAsType(source, R.id.birthdays_switch_label, "field 'mBirthdaysLabel'", TextView.class);
    // The legal view is both a field and a click target. It is found once untyped, cast for the
    // field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.legal, "field 'mLegalInfo' and method 'onLegalInfoClick'");
    target.mLegalInfo = Utils.castView(view, R.id.legal, "field 'mLegalInfo'", TextView.class);
    view2131362015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalInfoClick();
      }
    });
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    // The upgrade and logout buttons only get listeners. The fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.upgrade_button, "method 'onUpgradeButtonClick'");
    view2131362272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'logout'");
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmail = null;
    target.mMembershipStatusCard = null;
    target.mMembershipStatusIcon = null;
    target.mMembershipStatusView = null;
    target.mUpgradeButtonContainer = null;
    target.mBirthdaysSwitch = null;
    target.mBirthdaysLabel = null;
    target.mLegalInfo = null;
    target.mVersion = null;

    // Removing the listeners drops the anonymous classes, which hold the target captured in the
    // constructor.
    view2131362015.setOnClickListener(null);
    view2131362015 = null;
    view2131362272.setOnClickListener(null);
    view2131362272 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;

    this.target = null;
  }
}
