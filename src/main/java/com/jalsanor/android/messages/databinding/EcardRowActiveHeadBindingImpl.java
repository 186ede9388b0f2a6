/*
 * Binds a head row layout whose root is a ConstraintLayout, keeping no view fields and no
 * variables. mapBindings fills a five-slot array from the id table, but only slot 0, the root, is
 * read. Its tag is cleared, then the binding is stored on the root and marked dirty.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class EcardRowActiveHeadBindingImpl extends ViewDataBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headItemImageContainer, 1);
    sViewsWithIds.put(R.id.headItemImageView, 2);
    sViewsWithIds.put(R.id.headItemPlusView, 3);
    sViewsWithIds.put(R.id.headItemLabelView, 4);
  }

  public EcardRowActiveHeadBindingImpl(View _root) {
    this(_root, mapBindings(null, _root, 5, null, sViewsWithIds));
  }

  private EcardRowActiveHeadBindingImpl(View _root, Object[] bindings) {
    super(null, _root, 0
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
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
  /**
   * The -1 initializer runs after the superclass constructor and before the constructor body, so
   * invalidateAll still leaves the value at 0x1.
   */
  public long mDirtyFlags = -1L;
}
