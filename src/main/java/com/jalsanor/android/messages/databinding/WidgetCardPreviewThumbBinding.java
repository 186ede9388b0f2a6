/*
 * Abstract data-binding class for the card preview thumbnail layout, holding its background view,
 * debug text, pulsing image and ThumbnailSceneView as final fields. Callers get an instance
 * through the static inflate overloads, which both end in ViewDataBinding.inflateInternal with the
 * widget_card_preview_thumb layout. The constructor only passes the binding arguments to
 * ViewDataBinding and stores the four views.
 */
package com.jalsanor.android.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public abstract class WidgetCardPreviewThumbBinding extends ViewDataBinding {
  
  @NonNull
  public final View background;
  
  @NonNull
  public final TextView debugTv;
  
  @NonNull
  public final ImageView pulsingView;
  
  @NonNull
  public final ThumbnailSceneView sceneView;
  
  /**
   * Views are assigned by position, so callers must pass them in signature order; unlike the
   * fields, these parameters carry no null annotations.
   */
  public WidgetCardPreviewThumbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View background, TextView debugTv, ImageView pulsingView,
      ThumbnailSceneView sceneView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.debugTv = debugTv;
    this.pulsingView = pulsingView;
    this.sceneView = sceneView;
  }
  
  /**
   * Overload that inflates with the default binding component; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static WidgetCardPreviewThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Typed wrapper over inflateInternal; a null component falls to whatever default ViewDataBinding
   * applies.
   */
  @NonNull
  public static WidgetCardPreviewThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetCardPreviewThumbBinding>inflateInternal(inflater, R.layout.widget_card_preview_thumb, root, attachToRoot, component);
  }
}
