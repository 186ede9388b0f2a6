/*
 * Binds the swipe-refresh layout into a PersonFacePickerFragment on top of the bindings its base
 * class makes. The constructor runs the base binding first, then looks up the view, failing if it
 * is missing or of another type. unbind clears this field before delegating to the base unbind.
 */
package com.jalsanor.android.messages.features.person.casting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment_ViewBinding;

public class PersonFacePickerFragment_ViewBinding extends BaseFacesFragment_ViewBinding {
  public PersonFacePickerFragment target;

  @UiThread
  public PersonFacePickerFragment_ViewBinding(PersonFacePickerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonFacePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
