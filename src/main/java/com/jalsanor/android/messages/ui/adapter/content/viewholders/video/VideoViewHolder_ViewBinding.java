/*
 * Adds VideoViewHolder's title text view and its two frame containers to the shared card bindings.
 * The base constructor binds the common views before these three lookups run. Unbind nulls the
 * title fields first and then hands off to the base unbind.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseCardViewHolder_ViewBinding;

public class VideoViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
	public VideoViewHolder target;

	public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
		super(target, source);

		this.target = target;

		target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
		target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
		target.mTitleShadowContainer = Utils.findRequiredViewAsType(source, R.id.title_shadow_container, "field 'mTitleShadowContainer'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		VideoViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleView = null;
		target.mTitleContainer = null;
		target.mTitleShadowContainer = null;

		// Base unbind runs last so the common fields are cleared only after this subclass's own
		// check passes.
		super.unbind();
	}
}
