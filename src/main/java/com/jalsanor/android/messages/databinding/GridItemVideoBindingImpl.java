package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

/**
 * Connects a video grid item layout to its views: card, scene view, background, image, debug text,
 * and title containers. mapBindings fills the slots from the id table, and the constructor passes
 * them to the parent and schedules one rebind. No variable or field feeds the views. Because of
 * that, executeBindings only clears the dirty flag, and hasPendingBindings reports whether that
 * flag is still set.
 */
public final class GridItemVideoBindingImpl extends GridItemVideoBinding {

  /**
   * Slot numbers for mapBindings. The root ratio layout is slot 0, and ids fill slots 1 to 8, so
   * mapBindings is called with size 9. Adding a view id means raising that size and extending the
   * parent call.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.scene_view, 2);
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.image_view, 4);
    sViewsWithIds.put(R.id.debug_tv, 5);
    sViewsWithIds.put(R.id.title_shadow_container, 6);
    sViewsWithIds.put(R.id.title_container, 7);
    sViewsWithIds.put(R.id.title_view, 8);
  }


  public GridItemVideoBindingImpl(View v) {
    this(v, mapBindings(v, 9, null, sViewsWithIds));
  }

  private GridItemVideoBindingImpl(View v, Object[] bindings) {
    // Argument order follows the parent's parameters, not slot order. The title containers are
    // passed 7 then 6, so the inner container comes before the shadow container. Swapping two
    // slots of the same type compiles but binds the wrong view.
    super(null, v, 0, (View) bindings[3], (CardView) bindings[1], (RatioFrameLayout) bindings[0],
        (TextView) bindings[5], (ImageView) bindings[4], (VideoSceneView) bindings[2], (FrameLayout) bindings[7],
        (FrameLayout) bindings[6], (TextView) bindings[8]);
    CardView cardView = (CardView) bindings[1];
    RatioFrameLayout ratioLayout = (RatioFrameLayout) bindings[0];
    TextView debugTv = (TextView) bindings[5];
    ImageView imageView = (ImageView) bindings[4];
    FrameLayout titleContainer = (FrameLayout) bindings[7];
    FrameLayout titleShadowContainer = (FrameLayout) bindings[6];
    TextView titleTv = (TextView) bindings[8];
    // Set to -1, with every bit on, before the root is tagged; the synchronized write below then
    // narrows it to 1.
    mDirtyFlags = -1L;
    ratioLayout.setTag(null);
    setRootTag(v);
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
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = (long) 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


}
