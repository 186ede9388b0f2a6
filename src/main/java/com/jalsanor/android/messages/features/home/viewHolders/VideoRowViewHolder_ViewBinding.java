/*
 * Looks up a title text, a timestamp text and the frame layouts holding the title and its shadow,
 * after the base card binding has bound its fields; unbind reverses this, clearing these four
 * before calling the base.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder_ViewBinding;

public final class VideoRowViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
  /**
   * Hides the base binding's target field with the subclass type; both point at the same holder
   * until each unbind nulls its own.
   */
  public VideoRowViewHolder target;

  public VideoRowViewHolder_ViewBinding(VideoRowViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeStamp, "field 'mTimeStamp'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
    target.mTitleShadowContainer = Utils.findRequiredViewAsType(source, R.id.title_shadow_container, "field 'mTitleShadowContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoRowViewHolder target = this.target;
    // Nulling target first means a second unbind throws here before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTimeStamp = null;
    target.mTitleContainer = null;
    target.mTitleShadowContainer = null;

    super.unbind();
  }
}
