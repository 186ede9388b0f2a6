/*
 * Holds a video component: the url and style go to the superclass constructor with fixed
 * arguments, and a map of static accessibility strings is kept as a field; toString lists that map
 * first, then the superclass string.
 */
package com.moengage.inapp.internal.model.components;

import com.moengage.inapp.internal.model.style.InAppStyle;

import java.util.Map;

import okhttp3.MultipartBody$Builder;

import org.jetbrains.annotations.NotNull;

public final class VideoComponent extends MultipartBody$Builder {
    @NotNull
    public final Map<String, String> staticAccessibilityData;

    public VideoComponent(String url, InAppStyle style, @NotNull Map<String, String> staticAccessibilityData) {
        super(url, style, null, 19);
        this.staticAccessibilityData = staticAccessibilityData;
    }

    @NotNull
    @Override
    public final String toString() {
        return "VideoComponent(staticAccessibilityData=" + staticAccessibilityData + "), " + super.toString();
    }
}
