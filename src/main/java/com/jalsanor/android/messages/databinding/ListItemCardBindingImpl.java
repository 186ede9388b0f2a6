/*
 * Connects a list card layout to its views: scene view, background, image, debug text and a
 * watermark image. mapBindings fills the slots from the id table. The constructor passes them to
 * the parent, tags the root, and sets the dirty flag to 1 so one rebind runs. No variables exist,
 * so executeBindings only resets the flag that hasPendingBindings checks.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

public final class ListItemCardBindingImpl extends ListItemCardBinding {

  /**
   * Slots 1 to 5 hold the mapped ids and slot 0 the root ratio layout, so mapBindings gets size 6.
   * The watermark image in slot 5 is the only view that differs from the grid message card.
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


  public ListItemCardBindingImpl(View v) {
    this(v, mapBindings(v, 6, null, sViewsWithIds));
  }

  private ListItemCardBindingImpl(View v, Object[] bindings) {
    // The parent receives background, root, debug text, image, scene view, then watermark. Both
    // ImageView arguments share a type, so swapping slots 3 and 5 would still compile.
    super(null, v, 0, (View) bindings[2], (RatioFrameLayout) bindings[0], (TextView) bindings[4],
        (ImageView) bindings[3], (ThumbnailSceneView) bindings[1], (ImageView) bindings[5]);
    RatioFrameLayout ratioLayout = (RatioFrameLayout) bindings[0];
    TextView debugTv = (TextView) bindings[4];
    ImageView imageView = (ImageView) bindings[3];
    ImageView watermarkNoteView = (ImageView) bindings[5];
    mDirtyFlags = -1L;
    ratioLayout.setTag(null);
    setRootTag(v);
    // The synchronized write overrides the earlier -1 and leaves exactly one pending bit for the
    // first frame.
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


}
