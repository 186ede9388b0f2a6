/*
 * Immutable bundle of the nine numbers that describe placing a minimized view inside its parent:
 * both sizes, a gravity value and four margins. As a value type, two inputs with identical numbers
 * are equal and hash alike, so one can serve as a map key or be compared with an earlier input to
 * detect a change. The text form lists every field by name.
 */
package com.moengage.inapp.internal.engine.movablenudges.utils;


/**
 * Parent and child sizes, gravity and margins used to place the minimized payload view.
 */
public final class PayloadMinimizedRectInput {
    public final int parentWidth;
    public final int parentHeight;
    public final int childWidth;
    public final int childHeight;
    public final int gravity;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    /**
     * Every argument is stored unchanged; nothing checks that the child fits the parent, that
     * margins are non-negative, or which gravity bits are set.
     */
    public PayloadMinimizedRectInput(final int parentWidth,
                                     final int parentHeight,
                                     final int childWidth,
                                     final int childHeight,
                                     final int gravity,
                                     final int marginLeft,
                                     final int marginTop,
                                     final int marginRight,
                                     final int marginBottom) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.childWidth = childWidth;
        this.childHeight = childHeight;
        this.gravity = gravity;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayloadMinimizedRectInput)) {
            return false;
        }
        PayloadMinimizedRectInput input = (PayloadMinimizedRectInput) o;
        // Fields are compared in declaration order and the first mismatch returns false; a new
        // field has to be added here, in hashCode and in toString together, or equality and
        // hashing fall out of step.
        if (parentWidth != input.parentWidth) {
            return false;
        }
        if (parentHeight != input.parentHeight) {
            return false;
        }
        if (childWidth != input.childWidth) {
            return false;
        }
        if (childHeight != input.childHeight) {
            return false;
        }
        if (gravity != input.gravity) {
            return false;
        }
        if (marginLeft != input.marginLeft) {
            return false;
        }
        if (marginTop != input.marginTop) {
            return false;
        }
        if (marginRight != input.marginRight) {
            return false;
        }
        return marginBottom == input.marginBottom;
    }

    @Override
    public final int hashCode() {
        // Each field is folded as result = (result + field) * 31, with marginBottom added last and
        // not multiplied. So parentWidth is scaled by 31 eight times and wraps in int, while an
        // input whose only nonzero field is marginBottom = 5 hashes to 5.
        int result = Integer.hashCode(parentWidth) * 31;
        result = (result + Integer.hashCode(parentHeight)) * 31;
        result = (result + Integer.hashCode(childWidth)) * 31;
        result = (result + Integer.hashCode(childHeight)) * 31;
        result = (result + Integer.hashCode(gravity)) * 31;
        result = (result + Integer.hashCode(marginLeft)) * 31;
        result = (result + Integer.hashCode(marginTop)) * 31;
        result = (result + Integer.hashCode(marginRight)) * 31;
        return Integer.hashCode(marginBottom) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PayloadMinimizedRectInput(parentWidth=")
                .append(parentWidth).append(", parentHeight=").append(parentHeight).append(", childWidth=")
                .append(childWidth).append(", childHeight=").append(childHeight).append(", gravity=").append(gravity)
                .append(", marginLeft=").append(marginLeft).append(", marginTop=").append(marginTop)
                .append(", marginRight=").append(marginRight).append(", marginBottom=").append(marginBottom).append(')').toString();
    }
}
