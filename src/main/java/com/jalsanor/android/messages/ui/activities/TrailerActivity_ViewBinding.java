/*
 * Looks up TrailerActivity's video view and playback controls in the given root view and assigns
 * them to its fields. It also wires the watch-now button to onWatchClick through a debouncing
 * click listener. unbind reverses all of this by clearing both fields and the button's listener,
 * and it can run only once.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView;

public class TrailerActivity_ViewBinding<T extends TrailerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View view2131362286;

  @UiThread
  public TrailerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mPlaybackControlsView = Utils.findRequiredViewAsType(source, R.id.playback_controls, "field 'mPlaybackControlsView'", PlaybackControlsView.class);
    view = Utils.findRequiredView(source, R.id.watch_now_button, "method 'onWatchClick'");
    view2131362286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mPlaybackControlsView = null;

    // Removing the listener stops later clicks from reaching an activity that has already been
    // unbound.
    view2131362286.setOnClickListener(null);
    view2131362286 = null;

    this.target = null;
  }
}
