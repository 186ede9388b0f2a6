/*
 * An RGBA color held as four floats in a final array, compared, hashed and printed by those
 * values.
 */
package com.jalsanor.android.render_library.type;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class RLColor {

    public static final RLColor CLEAR_COLOR = new RLColor(0,0,0,0);
    public static final RLColor BLACK_COLOR = new RLColor(0,0,0,1);
    /**
     * Components are stored in the order red, green, blue, alpha; the array reference is final,
     * but its entries can still be written.
     */
    public final float[] color = new float[4];

    public RLColor(){
        this(0,0,0,0);
    }

    public RLColor(float r, float g, float b, float a){
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3]  = a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RLColor)) return false;

        RLColor RLColor = (RLColor) o;

        // Arrays.equals compares floats the way Float.equals does, so NaN equals NaN and 0.0
        // differs from -0.0.
        return Arrays.equals(color, RLColor.color);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(color);
    }

    @NonNull
    @Override
    public String toString() {
        // BLACK_COLOR prints as RLColor{color=[0.0, 0.0, 0.0, 1.0]}.
        final StringBuffer sb = new StringBuffer("RLColor{");
        sb.append("color=");
        if (color == null) sb.append("null");
        else {
            sb.append('[');
            for (int i = 0; i < color.length; ++i)
                sb.append(i == 0 ? "" : ", ").append(color[i]);
            sb.append(']');
        }
        sb.append('}');
        return sb.toString();
    }
}
