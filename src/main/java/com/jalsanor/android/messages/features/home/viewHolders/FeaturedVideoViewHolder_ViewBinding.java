/*
 * Adds a title text, a timestamp text and two frame layouts for the title and its shadow to the
 * views the base card binding has already found. Unbind clears these four fields and then
 * delegates to the base, so a holder is released in the reverse of its binding order.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder_ViewBinding;

public class FeaturedVideoViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
  public FeaturedVideoViewHolder target;

  public FeaturedVideoViewHolder_ViewBinding(FeaturedVideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup checks the view's type and throws with the field name in the message if the id
    // is missing or the view is of another class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'mTimeStamp'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
    target.mTitleShadowContainer = Utils.findRequiredViewAsType(source, R.id.title_shadow_container, "field 'mTitleShadowContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeaturedVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTimeStamp = null;
    target.mTitleContainer = null;
    target.mTitleShadowContainer = null;

    super.unbind();
  }
}
