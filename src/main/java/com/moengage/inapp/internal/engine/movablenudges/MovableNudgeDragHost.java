package com.moengage.inapp.internal.engine.movablenudges;

import com.moengage.inapp.internal.engine.movablenudges.utils.DragBounds;

import kotlin.Pair;

/**
 * Read + write capability for drag touch handling and snap.
 */
public interface MovableNudgeDragHost {

    /**
     * Current nudge position. The raw Pair carries no element types, so callers must cast each
     * part themselves.
     */
    Pair getNudgePosition();

    /**
     * Whether a drag is in progress.
     */
    void setDragging(boolean dragging);

    /**
     * Bounds the nudge may be dragged within.
     */
    DragBounds getSafeAreaBounds();

    /**
     * Current nudge width.
     */
    int getNudgeWidth();

    /**
     * Touch slop used to tell taps from drags.
     */
    int getTouchSlop();

    /**
     * Moves the nudge to the given position.
     */
    void setNudgePosition(float x, float y);
}
