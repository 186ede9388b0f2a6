/*
 * Adds ClipViewHolder's watermark note view on top of the shared card bindings, which the base
 * constructor sets first. Unbind clears the watermark field, then calls the base unbind; a second
 * call throws at this class's own target check.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.clip;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseCardViewHolder_ViewBinding;

public class ClipViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
	public ClipViewHolder target;

	public ClipViewHolder_ViewBinding(ClipViewHolder target, View source) {
		super(target, source);

		this.target = target;

		target.mWatermarkNoteView = Utils.findRequiredView(source, R.id.watermark_note_view, "field 'mWatermarkNoteView'");
	}

	@Override
	public void unbind() {
		ClipViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWatermarkNoteView = null;

		super.unbind();
	}
}
