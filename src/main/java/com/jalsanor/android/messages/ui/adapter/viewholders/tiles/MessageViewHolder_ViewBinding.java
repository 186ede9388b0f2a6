/*
 * Assigns the five @BindView fields of a MessageViewHolder from its item view by id, and unbind
 * sets them back to null. Unbind may run only once: target is cleared at the end, so a second call
 * throws IllegalStateException.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

public class MessageViewHolder_ViewBinding<T extends MessageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mImageContainer'", RatioFrameLayout.class);
    // The scene view is looked up as plain SceneView and assigned to the generic SceneViewT field.
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", SceneView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mSceneView = null;
    target.mImageView = null;
    target.mBackgroundView = null;
    target.mDebugTextView = null;

    this.target = null;
  }
}
