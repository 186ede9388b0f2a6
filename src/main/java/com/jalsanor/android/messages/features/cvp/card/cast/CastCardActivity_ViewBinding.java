/*
 * ButterKnife binding for CastCardActivity. The constructor finds each required view in the source
 * view and stores it on the activity. It also attaches a debounced click listener to the make
 * button that calls onMakeClick, and collects the two instruction overlay views into one list.
 * unbind() clears every field it set and detaches that listener, and may run only once per
 * binding.
 */
package com.jalsanor.android.messages.features.cvp.card.cast;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.JalsaNorAutoCompleteTextView;

public class CastCardActivity_ViewBinding implements Unbinder {
  public CastCardActivity target;

  /**
   * Keeps the make button view so unbind() can remove its click listener after the activity's
   * fields are nulled.
   */
  public View makeButtonView;

  public CastCardActivity_ViewBinding(CastCardActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not in the layout, so a missing view fails here at
    // bind time rather than later as a null field.
    target.coordinatorLayout = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mCastCountLayout = Utils.findRequiredViewAsType(source, R.id.casting_spinner, "field 'mCastCountLayout'", TextInputLayout.class);
    target.mCastCountSpinner = Utils.findRequiredViewAsType(source, R.id.casting_spinner_dropdown, "field 'mCastCountSpinner'", JalsaNorAutoCompleteTextView.class);
    target.mCastCountBackgroundView = Utils.findRequiredView(source, R.id.cast_spinner_background, "field 'mCastCountBackgroundView'");
    target.mThumbView = Utils.findRequiredViewAsType(source, R.id.thumb_view, "field 'mThumbView'", CastingCardView.class);
    // The description names both the field and the method, so a lookup failure reports every
    // binding that depends on this view.
    View view = Utils.findRequiredView(source, R.id.make_button, "field 'mMakeButton' and method 'onMakeClick'");
    target.mMakeButton = Utils.castView(view, R.id.make_button, "field 'mMakeButton'", Button.class);
    makeButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap calls onMakeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeClick();
      }
    });
    // Both overlay views are required, and listFilteringNull packs them into one list in this
    // order: overlay first, scrim second.
    target.mInstructionOverlayViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.instruction_overlay, "field 'mInstructionOverlayViews'"), 
        Utils.findRequiredView(source, R.id.instruction_overlay_scrim_1, "field 'mInstructionOverlayViews'"));
  }

  @Override
  public void unbind() {
    CastCardActivity target = this.target;
    // Clearing target first means a second unbind() fails at this check instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.container = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCastCountLayout = null;
    target.mCastCountSpinner = null;
    target.mCastCountBackgroundView = null;
    target.mThumbView = null;
    target.mMakeButton = null;
    target.mInstructionOverlayViews = null;

    // Removing the listener stops the inner class, which captures target, from keeping the
    // activity reachable through the button.
    makeButtonView.setOnClickListener(null);
    makeButtonView = null;
  }
}
