/*
 * Has the same shape as the card item binding, but its scene view is a VideoSceneView. The
 * background, RatioFrameLayout container and scene view are stored once in final fields for the
 * item code to read.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class GridItemClipBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final RatioFrameLayout container;

  @NonNull
  public final VideoSceneView sceneView;

  public GridItemClipBinding(DataBindingComponent _bindingComponent, View _root,
      View background, RatioFrameLayout container, VideoSceneView sceneView) {
    // No observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.container = container;
    this.sceneView = sceneView;
  }
}
