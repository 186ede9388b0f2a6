/*
 * Builds the create-person binding directly from an inflated root and keeps a one-bit dirty state.
 * The public constructor maps the view tree into a slot array and hands the slots to the base
 * class in the order it expects. It then marks the binding dirty and requests a rebind;
 * executeBindings later clears the bit. invalidateAll repeats that mark-and-request step on
 * demand.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class FragmentCreatePersonBindingImpl extends FragmentCreatePersonBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public FragmentCreatePersonBindingImpl(@NonNull View root) {
    // Seven slots: the root in slot 0 and the six ids of sViewsWithIds in slots 1 to 6, so
    // bindings[4] is buttonBrowsePhotos and bindings[1] is the scene view.
    this(root, ViewDataBinding.mapBindings(root, 7, null, sViewsWithIds));
  }
  private FragmentCreatePersonBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (Button) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (VideoSceneView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Bit 0x1 is the only flag. Setting it makes hasPendingBindings return true until the
        // requested pass clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules a new pass, in the same way as at construction.
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Stores nothing and reports true for every id.
    return true;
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
  static {
    // These slot numbers decide which bindings index each cast in the private constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sceneView, 1);
    sViewsWithIds.put(R.id.createPersonTitleTextView, 2);
    sViewsWithIds.put(R.id.createPersonDescriptionTextView, 3);
    sViewsWithIds.put(R.id.buttonBrowsePhotos, 4);
    sViewsWithIds.put(R.id.buttonChooseFace, 5);
    sViewsWithIds.put(R.id.buttonOpenCamera, 6);
  }
}
