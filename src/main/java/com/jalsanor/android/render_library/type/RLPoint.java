/*
 * A 2D point with float coordinates and value equality, plus a text form "(x, y)" that createFrom
 * parses back.
 */
package com.jalsanor.android.render_library.type;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class RLPoint {
    @NonNull public static final RLPoint ZERO = new RLPoint(0,0);

    public final float x;
    public final float y;

    public RLPoint(float x, float y){
        this.x = x;
        this.y = y;
    }

    @NonNull
    public static RLPoint createFrom(@NonNull String str) {
        // Null or empty text returns the shared ZERO point instead of failing.
        if (TextUtils.isEmpty(str)){
            return ZERO;
        }
        // cut first and last string symbols which should be '(' and ')' respectively
        final String s = str.substring(1, str.length() - 1);
        // now parse data
        final String[] parts = s.split(",");
        // For "(1.5, 2)", the inner text "1.5, 2" splits into "1.5" and " 2", and Float.parseFloat
        // ignores the leading space, giving (1.5, 2.0). Text with no comma throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        final float x = Float.parseFloat(parts[0]);
        final float y = Float.parseFloat(parts[1]);
        return new RLPoint(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RLPoint)) return false;

        RLPoint rlPoint = (RLPoint) o;

        if (Float.compare(rlPoint.x, x) != 0) return false;
        return Float.compare(rlPoint.y, y) == 0;
    }

    @Override
    public int hashCode() {
        // Both zeros hash to 0 because -0.0f != +0.0f is false; the 0.0 and -0.0 points, which
        // equals tells apart, therefore share a hash, and that is allowed.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("(")
            .append(x).append(", ")
            .append(y).append(")");
        return sb.toString();
    }
}
