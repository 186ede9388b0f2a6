/*
 * Binds the paygate fragment's video scene view from the inflated layout and clears it on unbind.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.v2.widgets.VideoSceneView;

public class UncastedPaygateSceneFragment_ViewBinding<T extends UncastedPaygateSceneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UncastedPaygateSceneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This is a required lookup: if the layout has no texture_view, or has a non-VideoSceneView
    // under that id, construction throws.
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mSceneView'", VideoSceneView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the reference is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSceneView = null;

    this.target = null;
  }
}
