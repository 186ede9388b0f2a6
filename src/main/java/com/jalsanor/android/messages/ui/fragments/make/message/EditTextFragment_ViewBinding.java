/*
 * Connects EditTextFragment's two view fields and four color-button click handlers to a view
 * hierarchy, and undoes that in unbind. The constructor looks up each view by id, and a missing
 * view throws with the field or method description given. Each button gets a listener that calls
 * the matching fragment method. The button views are kept in fields so unbind can detach their
 * listeners. unbind works once; the second call throws because target has been cleared.
 */
package com.jalsanor.android.messages.ui.fragments.make.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;

public class EditTextFragment_ViewBinding<T extends EditTextFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the marker that unbind already ran.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor.
   */
  private View pickWhiteView;
  private View pickBlackView;
  private View pickYellowView;
  private View pickPinkView;

  @UiThread
  public EditTextFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContainerView = Utils.findRequiredView(source, R.id.container, "field 'mContainerView'");
    target.mGestureDetectorView = Utils.findRequiredViewAsType(source, R.id.gesture_detector_view, "field 'mGestureDetectorView'", TransformationByGestureView.class);
    view = Utils.findRequiredView(source, R.id.pick_white, "method 'onWhiteClick'");
    pickWhiteView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // sends one color change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_black, "method 'onBlackClick'");
    pickBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBlackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_yellow, "method 'onYellowClick'");
    pickYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYellowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_pink, "method 'onPinkClick'");
    pickPinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPinkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerView = null;
    target.mGestureDetectorView = null;

    // Removing each listener stops the button views from holding the fragment after unbinding.
    pickWhiteView.setOnClickListener(null);
    pickWhiteView = null;
    pickBlackView.setOnClickListener(null);
    pickBlackView = null;
    pickYellowView.setOnClickListener(null);
    pickYellowView = null;
    pickPinkView.setOnClickListener(null);
    pickPinkView = null;

    this.target = null;
  }
}
