/*
 * An axis-aligned rectangle stored as an origin point and a size, whose edge accessors still work
 * when the width or height is negative.
 */
package com.jalsanor.android.render_library.type;

import androidx.annotation.NonNull;

public final class RLRect {

    public static final RLRect ZERO = new RLRect(0,0, 0, 0);

    public final RLPoint origin;
    public final RLSize size;

    public RLRect(float x, float y, float width, float height){
        this.origin = new RLPoint(x, y);
        this.size = new RLSize(width, height);
    }

    /**
     * Taking the min and max normalizes flipped rectangles: RLRect(10, 0, -4, 5) gives left 6 and
     * right 10.
     */
    public float left() {
        return Math.min(origin.x, origin.x + size.width);
    }

    public float right() {
        return Math.max(origin.x, origin.x + size.width);
    }

    /**
     * top and bottom apply the same rule to y: RLRect(0, 8, 2, -3) gives top 5 and bottom 8.
     */
    public float top() {
        return Math.min(origin.y, origin.y + size.height);
    }

    public float bottom() {
        return Math.max(origin.y, origin.y + size.height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RLRect)) return false;

        RLRect rlRect = (RLRect) o;

        // Equality delegates to RLPoint and RLSize, so two rectangles that cover the same area
        // with a flipped origin and size are not equal.
        if (!origin.equals(rlRect.origin)) return false;
        return size.equals(rlRect.size);
    }

    @Override
    public int hashCode() {
        int result = origin.hashCode();
        result = 31 * result + size.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder()
            .append("(")
            .append(origin).append(", ")
            .append(size).append(")").toString();
    }
}
