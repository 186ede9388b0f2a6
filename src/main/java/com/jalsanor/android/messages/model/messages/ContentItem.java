/*
 * Abstract Parcelable base for content models such as Card. Subclasses supply identity, assets,
 * type, date and validity, while the base derives isClip from the type and holds an animation
 * flag.
 */
package com.jalsanor.android.messages.model.messages;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public abstract class ContentItem implements Parcelable {
    public abstract AssetCollection getAssets();

    public abstract String getId();

    public abstract String getShortName();

    public abstract ContentType getType();

    public abstract Date getUpdatedAt();

    public abstract boolean isCasted();

    public boolean isClip() {
        return getType() == ContentType.SY_CLIP;
    }

    /**
     * Starts true for every instance. Card does not parcel it, so it resets to true after a parcel
     * round trip.
     */
    private boolean shouldAnimate = true;

    public boolean isShouldAnimate() {
        return shouldAnimate;
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    public abstract boolean isValid();

    public enum Endpoint {
        @SerializedName("messages")
        MESSAGES,
        @SerializedName("ecards")
        CARDS
    }
}
