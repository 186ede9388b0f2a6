/*
 * Adds the swipe-refresh layout to the recycler view the base binding has already looked up;
 * unbind clears this field before handing on to the base.
 */
package com.jalsanor.android.messages.features.head.casting;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public final class MyFacesFragment_ViewBinding extends BaseFacesFragment_ViewBinding {
  public MyFacesFragment target;

  public MyFacesFragment_ViewBinding(MyFacesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFacesFragment target = this.target;
    // Setting target to null first makes a repeated unbind fail here, before the base is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
