/*
 * Extends the card binding with CardViewHolder's watermark note view. The base constructor binds
 * the shared views first. Unbind clears this subclass's field, then delegates to the base unbind,
 * so a repeated call fails on this class's own check before reaching the base.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders.card;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.BaseCardViewHolder_ViewBinding;

public class CardViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
	public CardViewHolder target;

	public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
		super(target, source);

		this.target = target;

		target.mWatermarkNoteView = Utils.findRequiredView(source, R.id.watermark_note_view, "field 'mWatermarkNoteView'");
	}

	@Override
	public void unbind() {
		CardViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWatermarkNoteView = null;

		super.unbind();
	}
}
