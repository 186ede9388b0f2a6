/*
 * Fills and later clears the view fields of a BaseCardRevampedViewHolder. The constructor finds
 * each id in the source view and assigns it to the target. unbind then nulls those same fields and
 * drops its own target reference, so a second unbind call fails.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.render_library.widgets.SceneView;

public class BaseCardRevampedViewHolder_ViewBinding implements Unbinder {
  public BaseCardRevampedViewHolder target;

  public BaseCardRevampedViewHolder_ViewBinding(BaseCardRevampedViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source, and the quoted string names the
    // field in that error.
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", SceneView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // mBackgroundView is declared as a plain View, so it needs no typed lookup.
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseCardRevampedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes this binding single-use, because any later unbind hits the null
    // check above.
    this.target = null;

    target.mSceneView = null;
    target.mImageView = null;
    target.mBackgroundView = null;
    target.mDebugTextView = null;
  }
}
