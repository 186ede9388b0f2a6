package com.jalsanor.android.messages.features.cvp.card.cast;

/**
 * Declares no methods; implementing it requires no callbacks at all.
 */
public interface OnShowInstructionsListener {
}
