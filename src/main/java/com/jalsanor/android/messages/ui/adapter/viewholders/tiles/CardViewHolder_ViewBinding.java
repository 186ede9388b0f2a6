/*
 * Binds the five card views from an inflated layout onto a CardViewHolder's fields and clears them
 * again on unbind. The layout must already be inflated, because every lookup is required. Unbind
 * works only once, because it drops the target reference.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders.tiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

public class CardViewHolder_ViewBinding<T extends CardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is absent or the view has the wrong type, and
    // the description string names the field in the error.
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mImageContainer'", RatioFrameLayout.class);
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", SceneView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mBackgroundView = null;
    target.mSceneView = null;
    target.mImageView = null;
    target.mDebugTextView = null;

    this.target = null;
  }
}
