/*
 * Looks up the recycler view in a layout and stores it on the fragment, and unbind clears it
 * again; subclasses call this constructor first and this unbind last.
 */
package com.jalsanor.android.messages.features.head.casting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class BaseFacesFragment_ViewBinding implements Unbinder {
  public BaseFacesFragment target;

  public BaseFacesFragment_ViewBinding(BaseFacesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseFacesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
