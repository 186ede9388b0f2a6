/*
 * Binds CardPreviewActivity's views. The constructor finds each required view, casts it to its
 * field's type and stores it on the activity, and it wires the make button's clicks to
 * onMakeClick; unbind clears every field and the listener. If a required view is missing from the
 * layout, the lookup throws with the field named in the message.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public class CardPreviewActivity_ViewBinding<T extends CardPreviewActivity> implements Unbinder {
  protected T target;

  private View makeButtonView;

  @UiThread
  public CardPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The make button is found as a plain View first, so the same reference can be kept for unbind
    // and given the click listener before it is cast.
    view = Utils.findRequiredView(source, R.id.make_button, "field 'mMakeButton' and method 'onMakeClick'");
    target.mMakeButton = Utils.castView(view, R.id.make_button, "field 'mMakeButton'", Button.class);
    makeButtonView = view;
    // Debouncing keeps a double tap from launching CastCardActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mVideoPlayerWrapper = Utils.findRequiredViewAsType(source, R.id.video_player_view_wrapper, "field 'mVideoPlayerWrapper'", ViewGroup.class);
    target.mVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.playback_view, "field 'mVideoPlayerView'", VideoPlayerView.class);
    target.mMemberExclusiveBadge = Utils.findRequiredView(source, R.id.member_exclusive_badge, "field 'mMemberExclusiveBadge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mMakeButton = null;
    target.mScrollView = null;
    target.mVideoPlayerWrapper = null;
    target.mVideoPlayerView = null;
    target.mMemberExclusiveBadge = null;

    // Fields are nulled before the listener is removed; the stored view keeps that step possible
    // after mMakeButton is cleared.
    makeButtonView.setOnClickListener(null);
    makeButtonView = null;

    this.target = null;
  }
}
