/*
 * Holds a rating component: the style goes to the superclass constructor together with fixed
 * arguments, the map of rating icons is kept as a public final field, and toString prints the
 * superclass string and the icon map.
 */
package com.moengage.inapp.internal.model.components;

import com.moengage.inapp.internal.model.style.InAppStyle;

import java.util.HashMap;

import okhttp3.MultipartBody$Builder;

import org.jetbrains.annotations.NotNull;

public final class CustomRatingComponent extends MultipartBody$Builder {
    public final HashMap ratingIcons;

    public CustomRatingComponent(InAppStyle style, HashMap ratingIcons) {
        super(null, style, null, 19);
        this.ratingIcons = ratingIcons;
    }

    @NotNull
    @Override
    public final String toString() {
        return "CustomRatingComponent{style=" + super.toString() + ",ratingIcons=" + this.ratingIcons + "}";
    }
}
