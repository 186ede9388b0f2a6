/*
 * Immutable value of a float position and an int size. Equality and hashing cover all four fields,
 * and the text form uses a compact x, y, w, h layout.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;


/**
 * Minimal immutable rect given by a position and a size.
 */
public final class NudgeRect {
    public final float x;
    public final float y;
    public final int width;
    public final int height;

    /**
     * Width and height are stored as given, so zero or negative sizes are accepted.
     */
    public NudgeRect(final float x,
                     final float y,
                     final int width,
                     final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NudgeRect)) {
            return false;
        }
        NudgeRect rect = (NudgeRect) o;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0.0f as different from
        // -0.0f, which matches Float.hashCode, so equal rects always hash alike.
        if (Float.compare(x, rect.x) != 0) {
            return false;
        }
        if (Float.compare(y, rect.y) != 0) {
            return false;
        }
        if (width != rect.width) {
            return false;
        }
        return height == rect.height;
    }

    @Override
    public final int hashCode() {
        int result = (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31;
        result = (result + Integer.hashCode(width)) * 31;
        return Integer.hashCode(height) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("NudgeRect(x=").append(x).append(",y=")
                .append(y).append(",w=").append(width).append(",h=").append(height).append(')').toString();
    }
}
