/*
 * Looks up a view holder's container, scene view, image view, background and debug text view in
 * one item layout and stores them on the holder; unbind nulls the same five fields and marks the
 * binding spent. No listeners are attached, so nothing else needs undoing.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.widgets.SceneView;

public class BaseGifRevampedViewHolder_ViewBinding implements Unbinder {
  public BaseGifRevampedViewHolder target;

  public BaseGifRevampedViewHolder_ViewBinding(BaseGifRevampedViewHolder target, View source) {
    this.target = target;

    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.gifContainer, "field 'mImageContainer'", ConstraintLayout.class);
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", SceneView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // The background is kept as a plain View, so any view type with this id is accepted without a
    // cast.
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseGifRevampedViewHolder target = this.target;
    // Calling unbind a second time throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageContainer = null;
    target.mSceneView = null;
    target.mImageView = null;
    target.mBackgroundView = null;
    target.mDebugTextView = null;
  }
}
