/*
 * Extends the base card binding with one extra view, the watermark note, found after the base
 * constructor has bound its own fields.
 */
package com.jalsanor.android.messages.features.home.viewHolders;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder_ViewBinding;

public class EcardRowViewHolder_ViewBinding extends BaseCardViewHolder_ViewBinding {
  public EcardRowViewHolder target;

  public EcardRowViewHolder_ViewBinding(EcardRowViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Stored as a plain View, so no type check is made on it.
    target.mWatermarkNoteView = Utils.findRequiredView(source, R.id.watermark_note_view, "field 'mWatermarkNoteView'");
  }

  @Override
  public void unbind() {
    EcardRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWatermarkNoteView = null;

    // Base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
