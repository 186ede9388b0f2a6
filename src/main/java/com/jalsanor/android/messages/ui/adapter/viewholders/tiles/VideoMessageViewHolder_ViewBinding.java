/*
 * Adds the video holder's scene view and debug text to the base message binding. The parent binds
 * first, and these fields are cleared after the parent's unbind.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

public class VideoMessageViewHolder_ViewBinding<T extends VideoMessageViewHolder> extends MessageViewHolder_ViewBinding<T> {
  @UiThread
  public VideoMessageViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    // The video scene view comes from the texture_view id and must be a SceneView, or the lookup
    // throws.
    target.mVideoSceneView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mVideoSceneView'", SceneView.class);
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the two extra fields can still be cleared once
    // super.unbind() has run.
    T target = this.target;

    super.unbind();

    target.mVideoSceneView = null;
    target.mDebugTextView = null;
  }
}
