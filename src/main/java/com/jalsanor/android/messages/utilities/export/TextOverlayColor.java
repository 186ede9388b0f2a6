/*
 * Lists the text overlay color choices, each pairing a fill color resource id with a stroke color
 * resource id; both are resource ids that must be resolved through resources before drawing.
 */
package com.jalsanor.android.messages.utilities.export;

import androidx.annotation.ColorRes;

import com.jalsanor.android.messages.R;

public enum TextOverlayColor {

    WHITE(android.R.color.white, android.R.color.black),
    BLACK(android.R.color.black, android.R.color.white),
    YELLOW(R.color.tertiary_yellow, android.R.color.black),
    PINK(R.color.pink, android.R.color.black);

    @ColorRes
    public final int fillColor;
    @ColorRes
    public final int strokeColor;

    TextOverlayColor(@ColorRes final int fillColor,
                     @ColorRes final int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
