package com.jalsanor.android.messages.features.cvp.card.cast;

/**
 * Receives the heads dropped on the card (DragListener).
 */
public interface OnHeadDroppedListener {
    boolean dropHead(long headId, int role, float x, float y, Long personId);

    void openMultipleHeadsBottomSheet(float x, float y, int role, long personId);
}
