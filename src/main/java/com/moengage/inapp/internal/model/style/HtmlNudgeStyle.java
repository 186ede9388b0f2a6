/*
 * Immutable value holding the margin, width and height of an HTML nudge, with value-based
 * equality, hashing and string form.
 */
package com.moengage.inapp.internal.model.style;

import com.moengage.inapp.internal.model.Margin;

public final class HtmlNudgeStyle {
    public final Margin margin;
    public final double width;
    public final double height;

    public HtmlNudgeStyle(Margin margin, double width, double height) {
        this.margin = margin;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Sizes are compared with Double.compare, so two NaN sizes count as equal and 0.0
            // differs from -0.0. This matches Double.hashCode below.
            return (o instanceof HtmlNudgeStyle) && margin.equals(((HtmlNudgeStyle) o).margin) && Double.compare(width, ((HtmlNudgeStyle) o).width) == 0 && Double.compare(height, ((HtmlNudgeStyle) o).height) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built as ((margin * 31) + width) * 31 + height.
        return Double.hashCode(height) + (margin.hashCode() * 31 + Double.hashCode(width)) * 31;
    }

    @Override
    public final String toString() {
        return "HtmlNudgeStyle(margin=" + margin + ", width=" + width + ", height=" + height + ')';
    }
}
