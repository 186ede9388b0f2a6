/*
 * A float width and height pair with value equality and a "(w, h)" text form that createFrom reads
 * back; unlike RLPoint, its fields can be reassigned.
 */
package com.jalsanor.android.render_library.type;

import android.text.TextUtils;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public final class RLSize {
    @NonNull public static final RLSize ZERO = new RLSize(0f, 0f);

    /**
     * These fields are mutable, so a change made through one reference is seen by every holder of
     * the same instance.
     */
    public float width;
    public float height;

    public RLSize(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    @NonNull
    public static RLSize createFrom(@NonNull String str) {
        // Null or empty text returns the shared ZERO instance.
        if (TextUtils.isEmpty(str)) {
            return ZERO;
        }
        // cut first and last string symbols which should be '(' and ')' respectively
        final String s = str.substring(1, str.length() - 1);
        // now parse data
        final String[] parts = s.split(",");
        // Parsing mirrors RLPoint.createFrom: "(640.0, 480.0)" becomes 640 by 480, and text with
        // fewer than two comma-separated parts throws.
        final float width = Float.parseFloat(parts[0]);
        final float height = Float.parseFloat(parts[1]);
        return new RLSize(width, height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RLSize)) return false;

        RLSize rlly = (RLSize) o;

        if (Float.compare(rlly.width, width) != 0) return false;
        return Float.compare(rlly.height, height) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the same rule as RLPoint: either zero maps to 0 and any other value to its float
        // bit pattern, and the two are combined with the factor 31.
        int result = (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("(")
            .append(width).append(", ")
            .append(height).append(")");
        return sb.toString();
    }
}
