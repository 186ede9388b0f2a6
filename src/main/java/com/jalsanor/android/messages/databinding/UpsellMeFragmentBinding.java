/*
 * Binds the fragment_upsell_me layout, exposing a close ImageView, a create Button and a
 * VideoSceneView. Both inflate overloads build a standalone view: they pass no parent and never
 * attach, so the caller decides where the root view goes.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.render_library.widgets.VideoSceneView;

public abstract class UpsellMeFragmentBinding extends ViewDataBinding {
  public final ImageView upsellCloseBtn;

  public final Button upsellCreateMeBtn;

  public final VideoSceneView upsellMeScene;

  public UpsellMeFragmentBinding(DataBindingComponent component, View view,
      ImageView upsellCloseBtn, Button upsellCreateMeBtn, VideoSceneView upsellMeScene) {
    super(component, view, 0);
    this.upsellCloseBtn = upsellCloseBtn;
    this.upsellCreateMeBtn = upsellCreateMeBtn;
    this.upsellMeScene = upsellMeScene;
  }

  public static UpsellMeFragmentBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static UpsellMeFragmentBinding inflate(android.view.LayoutInflater inflater, Object component) {
    // With a null parent the inflater cannot build LayoutParams for the root, so layout_*
    // attributes on the root element are not applied by this inflation.
    return (UpsellMeFragmentBinding)inflateInternal(inflater, com.jalsanor.android.messages.R.layout.fragment_upsell_me, null, false, component);
  }
}
