/*
 * Binding for a previewable card with background, ratio layout, image and thumbnail scene view.
 * The constructor takes these views directly from the caller. The dirty flag stays at its default
 * 0 until invalidateAll sets 1 and requests a rebind, and executeBindings then resets it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public final class PreviewableItemCardBindingImpl extends PreviewableItemCardBinding {
  /**
   * Lists the same five ids as the list item card, including the watermark. Only four views reach
   * the parent here.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.scene_view, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.image_view, 3);
    sViewsWithIds.put(R.id.debug_tv, 4);
    sViewsWithIds.put(R.id.watermark_note_view, 5);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the flag to 1, its only bit, and requests the rebind that makes hasPendingBindings true
   * until executeBindings runs.
   */
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = (long) 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  /**
   * Receives already found views and leaves the flag at 0, so hasPendingBindings is false after
   * construction.
   */
  public PreviewableItemCardBindingImpl(DataBindingComponent bindingComponent, View v, View background, RatioFrameLayout ratioLayout, ImageView imageView, ThumbnailSceneView sceneView) {
    super(bindingComponent, v, background, ratioLayout, imageView, sceneView);
  }
}
