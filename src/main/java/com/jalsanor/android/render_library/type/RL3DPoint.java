package com.jalsanor.android.render_library.type;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * A point in scene space with a depth component. Layers use it for position, scale and rotation
 * (rotation.z is the in-plane angle in degrees).
 */
public final class RL3DPoint {
    @NonNull public static final RL3DPoint ZERO = new RL3DPoint(0, 0, 0);

    public final float x;
    public final float y;
    public final float z;

    public RL3DPoint(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Parses "(x, y, z)"; a missing z reads as 0 and an empty string gives ZERO.
     */
    @NonNull
    public static RL3DPoint createFrom(String str) {
        if (TextUtils.isEmpty(str)) {
            return ZERO;
        }
        // cut first and last string symbols which should be '(' and ')' respectively
        final String s = str.substring(1, str.length() - 1);
        final String[] parts = s.split(",");
        final float x = Float.parseFloat(parts[0].trim());
        final float y = Float.parseFloat(parts[1].trim());
        final float z = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
        return new RL3DPoint(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RL3DPoint)) return false;

        RL3DPoint p = (RL3DPoint) o;
        return Float.compare(p.x, x) == 0 && Float.compare(p.y, y) == 0 && Float.compare(p.z, z) == 0;
    }

    @Override
    public int hashCode() {
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + (z != +0.0f ? Float.floatToIntBits(z) : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
