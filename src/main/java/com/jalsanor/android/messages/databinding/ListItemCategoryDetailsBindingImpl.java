/*
 * Connects a category section layout to its views: a name text, a see-all button and a recycler
 * view of items. mapBindings collects them by id, and the constructor passes them to the parent
 * and marks one rebind. Nothing is bound from data, so executeBindings only clears the dirty flag
 * that hasPendingBindings tests.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class ListItemCategoryDetailsBindingImpl extends ListItemCategoryDetailsBinding {

  /**
   * The root ConstraintLayout is slot 0. The name, button and recycler fill slots 1 to 3, matching
   * the size 4 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 and is set to 1 in the constructor. Either value keeps hasPendingBindings true
   * until the first executeBindings.
   */
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.categoryNameTextView, 1);
    sViewsWithIds.put(R.id.categorySeeAllButton, 2);
    sViewsWithIds.put(R.id.categoryItemsRecyclerView, 3);
  }


  public ListItemCategoryDetailsBindingImpl(View v) {
    this(v, mapBindings(v, 4, null, sViewsWithIds));
  }

  private ListItemCategoryDetailsBindingImpl(View v, Object[] bindings) {
    // The parent's order is recycler (3), name text (1), button (2), which differs from slot
    // order.
    super(null, v, 0, (RecyclerView) bindings[3], (TextView) bindings[1], (Button) bindings[2]);
    // A changed view type in the layout fails here with a
    // ClassCastException.
    RecyclerView rv = (RecyclerView) bindings[3];
    TextView categoryNameTextView = (TextView) bindings[1];
    Button categorySeeAllButton = (Button) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


}
