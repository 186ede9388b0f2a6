/*
 * Holds the three views of a grid card item in final fields: a background view, a RatioFrameLayout
 * container and a ThumbnailSceneView. The subclass constructor assigns them once, and callers then
 * read them directly.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public abstract class GridItemCardBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final RatioFrameLayout container;

  @NonNull
  public final ThumbnailSceneView sceneView;

  public GridItemCardBinding(DataBindingComponent _bindingComponent, View _root,
      View background, RatioFrameLayout container, ThumbnailSceneView sceneView) {
    // Zero observable local fields; nothing bound here is watched for changes.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.container = container;
    this.sceneView = sceneView;
  }
}
