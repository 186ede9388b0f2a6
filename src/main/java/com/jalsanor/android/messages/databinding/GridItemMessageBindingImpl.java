/*
 * Connects a grid message item layout to its views. The static id table tells mapBindings which
 * views to collect into array slots. The private constructor passes those views to the parent
 * binding, tags the root, and marks one rebind as pending. The binding has no variables or
 * observed fields, so the dirty flag is its only state: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class GridItemMessageBindingImpl extends GridItemMessageBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root ratio
   * layout, so the ids start at 1. The array size of 5 passed to mapBindings is one more than the
   * highest slot.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.scene_view, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.image_view, 3);
    sViewsWithIds.put(R.id.debug_tv, 4);
  }


  public GridItemMessageBindingImpl(View v) {
    this(v, mapBindings(v, 5, null, sViewsWithIds));
  }

  private GridItemMessageBindingImpl(View v, Object[] bindings) {
    // The parent takes the views in its own order, not slot order: background (2), root (0), debug
    // text (4), image (3), then scene view (1).
    super(null, v, 0, (View) bindings[2], (RatioFrameLayout) bindings[0], (TextView) bindings[4],
        (ImageView) bindings[3], (VideoSceneView) bindings[1]);
    RatioFrameLayout ratioLayout = (RatioFrameLayout) bindings[0];
    TextView debugTv = (TextView) bindings[4];
    ImageView imageView = (ImageView) bindings[3];
    mDirtyFlags = -1L;
    ratioLayout.setTag(null);
    setRootTag(v);
    // A nonzero value means a rebind is pending. Leaving it at 1 makes hasPendingBindings true
    // until executeBindings first runs.
    synchronized(this) {
      mDirtyFlags = (long) 1L;
    }
    requestRebind();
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

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }


}
