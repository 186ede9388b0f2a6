/*
 * Connects CastCardActivity's layout to its fields and click handlers. The constructor looks up
 * each view by id and stores it in the matching target field, throwing if a view is missing. It
 * also routes taps on the thumbnail and the make button to onThumbClick and onMakeClick. unbind
 * reverses all of this and may be called only once.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.ui.widgets.CardPreviewThumbnailView;
import com.onesignal.R;

public class CastCardActivity_ViewBinding<T extends CastCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View thumbClickView;
  private View makeClickView;

  @UiThread
  public CastCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCastCountSpinner = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.R.id.cast_count_spinner, "field 'mCastCountSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.thumb_view, "field 'mThumbView' and method 'onThumbClick'");
    target.mThumbView = Utils.castView(view, com.jalsanor.android.messages.R.id.thumb_view, "field 'mThumbView'", CardPreviewThumbnailView.class);
    thumbClickView = view;
    // Uses ButterKnife's debouncing listener, which passes the tap on through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThumbClick();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.make_button, "field 'mMakeButton' and method 'onMakeClick'");
    target.mMakeButton = Utils.castView(view, com.jalsanor.android.messages.R.id.make_button, "field 'mMakeButton'", Button.class);
    makeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeClick();
      }
    });
    // The list order matches the @BindViews declaration: the overlay first, then the two scrims.
    target.mInstructionOverlayViews = Utils.listOf(
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.instruction_overlay, "field 'mInstructionOverlayViews'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.instruction_overlay_scrim_1, "field 'mInstructionOverlayViews'"), 
        Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.instruction_overlay_scrim_2, "field 'mInstructionOverlayViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCastCountSpinner = null;
    target.mThumbView = null;
    target.mMakeButton = null;
    target.mInstructionOverlayViews = null;

    // Removing the listeners drops their references to the activity held by these views.
    thumbClickView.setOnClickListener(null);
    thumbClickView = null;
    makeClickView.setOnClickListener(null);
    makeClickView = null;

    this.target = null;
  }
}
