package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.graphics.Rect;

/**
 * A pair of rects - the bounds that head view occupies on the screen, and the mask that is drawn
 * on top of the head view
 */
public final class ViewRects {
    /**
     * Bounds that head view occupies on the screen
     */
    public final Rect headRect;
    /**
     * The mask rect that is drawn on top of the head view
     */
    public final Rect maskRect;

    /**
     * Stores the given rects as they are. Rect is mutable, so changing them afterwards changes
     * equals and hashCode.
     */
    public ViewRects(final Rect headRect, final Rect maskRect) {
        this.headRect = headRect;
        this.maskRect = maskRect;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewRects)) {
            return false;
        }
        final ViewRects other = (ViewRects) o;
        // Compares by coordinates. A null rect throws here.
        return headRect.equals(other.headRect) && maskRect.equals(other.maskRect);
    }

    @Override
    public final int hashCode() {
        return headRect.hashCode() * 31 + maskRect.hashCode();
    }

    @Override
    public final String toString() {
        return "ViewRects(headRect=" + headRect + ", maskRect=" + maskRect + ")";
    }
}
