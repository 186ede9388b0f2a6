/*
 * Binds the swipe-refresh layout on top of the recycler view bound by the base binding, whose
 * constructor runs first.
 */
package com.jalsanor.android.messages.features.head.casting;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public final class FacesPickerFragment_ViewBinding extends BaseFacesFragment_ViewBinding {
  /**
   * Typed as the subclass so unbind can reach mSwipeRefreshLayout; the base keeps its own target
   * field for the same holder.
   */
  public FacesPickerFragment target;

  public FacesPickerFragment_ViewBinding(FacesPickerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FacesPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    // Runs last, after this class's field is cleared, so the base field is released as well.
    super.unbind();
  }
}
