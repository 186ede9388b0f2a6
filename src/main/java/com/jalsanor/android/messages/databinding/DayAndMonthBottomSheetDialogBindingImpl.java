/*
 * Creates the day and month picker binding from an inflated root. mapBindings fills a five-slot
 * array from the id table. The constructor passes the cancel text, day picker, month picker and OK
 * button from slots 3, 2, 1 and 4, in the order the base constructor expects. It then clears the
 * root ConstraintLayout's tag, stores this binding on the root and marks it dirty. The remaining
 * methods set, test and clear mDirtyFlags under the object's lock.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsanor.android.messages.R;
import com.jalsanor.app.ui.widgets.PickerView;

public final class DayAndMonthBottomSheetDialogBindingImpl extends DayAndMonthBottomSheetDialogBinding {

  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.month_picker, 1);
    sViewsWithIds.put(R.id.day_picker, 2);
    sViewsWithIds.put(R.id.cancel_btn, 3);
    sViewsWithIds.put(R.id.ok_btn, 4);
  }

  public DayAndMonthBottomSheetDialogBindingImpl(View _root) {
    this(_root, mapBindings(null, _root, 5, null, sViewsWithIds));
  }

  private DayAndMonthBottomSheetDialogBindingImpl(View _root, Object[] bindings) {
    super(null, _root
        , (TextView) bindings[3]
        , (PickerView) bindings[2]
        , (PickerView) bindings[1]
        , (Button) bindings[4]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 rather than 0x1; any nonzero value keeps hasPendingBindings true until
        // executeBindings zeroes it.
        mDirtyFlags = 0x2L;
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
