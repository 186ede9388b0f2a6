/*
 * Wraps the views of one video tile: a RatioFrameLayout container, a background view, a still
 * ImageView, a VideoSceneView, and a title TextView with separate title and shadow containers. The
 * three-argument inflate supplies the default binding component and delegates to the four-argument
 * one, which inflates videos_item_revamped_home and casts the result to this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class VideosItemRevampedHomeBinding extends ViewDataBinding {
  public final View background;

  public final RatioFrameLayout container;

  public final ImageView imageView;

  public final VideoSceneView sceneView;

  public final FrameLayout titleContainer;

  public final FrameLayout titleShadowContainer;

  public final TextView titleView;

  public VideosItemRevampedHomeBinding(DataBindingComponent component, View view,
      View background, RatioFrameLayout container, ImageView imageView,
      VideoSceneView sceneView, FrameLayout titleContainer, FrameLayout titleShadowContainer,
      TextView titleView) {
    // Zero tells ViewDataBinding that the binding has no observable local fields to watch.
    super(component, view, 0);
    this.background = background;
    this.container = container;
    this.imageView = imageView;
    this.sceneView = sceneView;
    this.titleContainer = titleContainer;
    this.titleShadowContainer = titleShadowContainer;
    this.titleView = titleView;
  }

  /**
   * When attachToRoot is false, root only supplies LayoutParams for the tile's root view, and the
   * caller adds the view itself, which is the usual pattern for list items.
   */
  public static VideosItemRevampedHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static VideosItemRevampedHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, Object component) {
    return (VideosItemRevampedHomeBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.videos_item_revamped_home, root, attachToRoot, component);
  }
}
