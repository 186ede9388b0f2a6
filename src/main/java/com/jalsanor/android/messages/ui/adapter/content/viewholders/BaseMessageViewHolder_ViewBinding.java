/*
 * Binds the message view holder's layout views into its fields and releases them later. The
 * constructor resolves each required id against the source view, casting where a type is given,
 * while unbind nulls every bound field. Unbind may run only once per binding object.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.RatioFrameLayout;
import com.jalsanor.android.render_library.v2.widgets.SceneView;

public class BaseMessageViewHolder_ViewBinding implements Unbinder {
	/**
	 * Bound holder; null after unbind, so its value marks whether bindings are still live.
	 */
	public BaseMessageViewHolder target;

	public BaseMessageViewHolder_ViewBinding(BaseMessageViewHolder target, View source) {
		this.target = target;

		target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mImageContainer'", RatioFrameLayout.class);
		target.mSceneView = Utils.findRequiredViewAsType(source, R.id.scene_view, "field 'mSceneView'", SceneView.class);
		target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
		target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
		target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'mDebugTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		BaseMessageViewHolder target = this.target;
		// Second unbind throws rather than proceeding with no holder to clear.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImageContainer = null;
		target.mSceneView = null;
		target.mImageView = null;
		target.mBackgroundView = null;
		target.mDebugTextView = null;
	}
}
