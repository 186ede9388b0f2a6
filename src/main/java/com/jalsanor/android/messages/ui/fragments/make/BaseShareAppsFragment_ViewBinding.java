/*
 * Connects BaseShareAppsFragment's three view fields and its Messenger send-button click to views
 * found by id under a root view, and disconnects them again. The constructor fails through
 * findRequiredView and findRequiredViewAsType when a view is missing or of the wrong type. unbind
 * nulls the fields, removes the click listener and can run only once.
 */
package com.jalsanor.android.messages.ui.fragments.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class BaseShareAppsFragment_ViewBinding<T extends BaseShareAppsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View messengerSendButton;

  @UiThread
  public BaseShareAppsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSharingOptionsContainer = Utils.findRequiredViewAsType(source, R.id.sharing_options_container, "field 'mSharingOptionsContainer'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sharing_options_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFbMessengerButtonContainer = Utils.findRequiredViewAsType(source, R.id.fb_messenger_send_button_container, "field 'mFbMessengerButtonContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.messenger_send_button, "method 'onFbMessengerButtonClick'");
    messengerSendButton = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, then
    // calls the fragment's Messenger handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFbMessengerButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSharingOptionsContainer = null;
    target.mRecyclerView = null;
    target.mFbMessengerButtonContainer = null;

    messengerSendButton.setOnClickListener(null);
    messengerSendButton = null;

    this.target = null;
  }
}
