/*
 * ButterKnife binding that adds the swipe-refresh layout to the views bound by
 * BaseFacesFragment_ViewBinding, and clears it again when unbinding.
 */
package com.jalsanor.android.messages.features.head.casting;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class CastFacesPickerFragment_ViewBinding extends BaseFacesFragment_ViewBinding {
  public CastFacesPickerFragment target;

  public CastFacesPickerFragment_ViewBinding(CastFacesPickerFragment target, View source) {
    // The base binding runs first, so the base fragment's views are bound before this subclass
    // view.
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CastFacesPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    // The subclass field is cleared before the base binding clears its own fields and target.
    super.unbind();
  }
}
