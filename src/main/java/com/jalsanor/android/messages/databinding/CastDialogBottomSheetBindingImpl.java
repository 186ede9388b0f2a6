/*
 * Builds the cast dialog bottom sheet binding from an inflated root. mapBindings fills a five-slot
 * array from the id table. The title and list views from slots 1 and 4 go to the base constructor,
 * and the root ConstraintLayout in slot 0 has its tag cleared. The binding is then stored on the
 * root and marked dirty; with no variables, executeBindings only clears mDirtyFlags.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class CastDialogBottomSheetBindingImpl extends CastDialogBottomSheetBinding {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, before invalidateAll in the constructor narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.personTitle, 1);
    sViewsWithIds.put(R.id.textView, 2);
    sViewsWithIds.put(R.id.linearLayout2, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  public CastDialogBottomSheetBindingImpl(View _root) {
    this(_root, mapBindings(null, _root, 5, null, sViewsWithIds));
  }

  private CastDialogBottomSheetBindingImpl(View _root, Object[] bindings) {
    super(null, _root
        , (TextView) bindings[1]
        , (RecyclerView) bindings[4]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(_root);
    invalidateAll();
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
