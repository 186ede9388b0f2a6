/*
 * Implements the featured video item binding with no variables, forwarding the caller's views to
 * the base class unchanged. sViewsWithIds pairs nine view ids with slots 1 to 9, including a debug
 * text and a timestamp that have no field here. The constructor does no mapping, no root tagging
 * and no invalidateAll call, so mDirtyFlags stays at zero until invalidateAll sets it.
 * executeBindings clears it and writes no view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class FeaturedVideoItemRevampedHomeBindingImpl extends FeaturedVideoItemRevampedHomeBinding {

  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Answers true for every variable id, although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.scene_view, 2);
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.image_view, 4);
    sViewsWithIds.put(R.id.debug_tv, 5);
    sViewsWithIds.put(R.id.title_shadow_container, 6);
    sViewsWithIds.put(R.id.title_container, 7);
    sViewsWithIds.put(R.id.title_view, 8);
    sViewsWithIds.put(R.id.timeStamp, 9);
  }

  public FeaturedVideoItemRevampedHomeBindingImpl(DataBindingComponent _bindingComponent,
      View _root, View background, RatioFrameLayout container, ImageView imageView,
      VideoSceneView sceneView, FrameLayout titleContainer, FrameLayout titleShadowContainer,
      TextView titleView) {
    super(_bindingComponent, _root
        , background
        , container
        , imageView
        , sceneView
        , titleContainer
        , titleShadowContainer
        , titleView
        );
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Taking the lock makes a flag set by invalidateAll on another thread visible here.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
