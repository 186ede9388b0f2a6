/*
 * Immutable pair of float coordinates that compares and hashes by value, so it can serve as a map
 * key or value.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;

/** Relative nudge position. */
public final class NudgeRelativePosition {

    /** Relative horizontal position. */
    public final float relativeX;

    /** Relative vertical position. */
    public final float relativeY;


    public NudgeRelativePosition(float relativeX, float relativeY) {
        this.relativeX = relativeX;
        this.relativeY = relativeY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NudgeRelativePosition)) return false;
        NudgeRelativePosition that = (NudgeRelativePosition) other;
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode below, so equal objects hash alike.
        if (Float.compare(this.relativeX, that.relativeX) != 0) return false;
        return Float.compare(this.relativeY, that.relativeY) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.relativeX);
        // Multiplying by 31 before adding keeps the field order significant, so swapped pairs such
        // as (1,2) and (2,1) usually hash differently.
        result = result * 31 + Float.hashCode(this.relativeY);
        return result;
    }

    @Override
    public String toString() {
        return "NudgeRelativePosition(relativeX=" + this.relativeX + ", relativeY=" + this.relativeY + ")";
    }
}
