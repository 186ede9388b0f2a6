/*
 * Declares typed view fields for a featured video item: a background view, a RatioFrameLayout
 * container, an image, a VideoSceneView, two title frames and a title TextView. The constructor
 * passes zero observed fields to ViewDataBinding and stores each view unchanged. The class has no
 * static bind or inflate helper.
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

public abstract class FeaturedVideoItemRevampedHomeBinding extends ViewDataBinding {
  public final View background;

  public final RatioFrameLayout container;

  public final ImageView imageView;

  public final VideoSceneView sceneView;

  public final FrameLayout titleContainer;

  public final FrameLayout titleShadowContainer;

  public final TextView titleView;

  public FeaturedVideoItemRevampedHomeBinding(DataBindingComponent _bindingComponent, View _root,
      View background, RatioFrameLayout container, ImageView imageView,
      VideoSceneView sceneView, FrameLayout titleContainer, FrameLayout titleShadowContainer,
      TextView titleView) {
    // A count of zero means no observable objects are registered for this binding.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.container = container;
    this.imageView = imageView;
    this.sceneView = sceneView;
    this.titleContainer = titleContainer;
    this.titleShadowContainer = titleShadowContainer;
    this.titleView = titleView;
  }
}
