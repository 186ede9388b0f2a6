package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.PointF;

/**
 * Hears which jaw control point the finger has taken; null when the touch took none.
 */
public interface DraggingPointListener {
    void onDraggingPointChanged(PointF draggingPoint);
}
