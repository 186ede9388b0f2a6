package com.jalsanor.android.messages.features.cvp.card.cast;

import android.view.View;

/**
 * Host of the casting card: shows the casting instructions at a point and starts dragging a head
 * out of a role.
 */
public interface OnShowInstructionsListener {
    void onShowInstructions(float x, float y, int role, long personId);

    void startDragHead(String headShortId, View headView, int role, String label);
}
