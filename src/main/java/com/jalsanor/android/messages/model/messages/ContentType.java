/*
 * Content kinds the API reports, each with its wire name, a display title and two flags, isCasted
 * and isAllowed. Gson maps JSON strings through the SerializedName on each constant, which matches
 * its shortName field.
 */
package com.jalsanor.android.messages.model.messages;

import com.google.gson.annotations.SerializedName;

public enum ContentType {
    @SerializedName("ecard")
    ECARD("ecard", "Ecard", false, false),

    @SerializedName("sy_video")
    SY_VIDEO("sy_video", "SY Video", false, false),

    @SerializedName("sy_clips")
    SY_CLIP("sy_clips", "SY Clip", true, true),

    @SerializedName("sy_ecard")
    SY_ECARD("sy_ecard", "Ecard - Starring You", false, false),

    @SerializedName("emoji")
    EMOJI("emoji", "Emoji", false, true),

    @SerializedName("gif")
    GIF("gif", "GIFs", false, true),

    @SerializedName("sy_gif")
    SY_GIF("sy_gif", "GIFs - Starring You", true, true),

    @SerializedName("sfx")
    SFX("sfx", "Sound FX", false, false),

    @SerializedName("still")
    STILL("still", "Picture", false, false),

    @SerializedName("sticker")
    STICKER("sticker", "Stickers", true, true),

    @SerializedName("sy_sticker")
    SY_STICKER("sy_sticker", "Stickers - Starring You", true, true),

    @SerializedName("word_art")
    WORD_ART("word_art", "Word Art", false, true),

    @SerializedName("sy_word_art")
    SY_WORD_ART("sy_word_art", "Word Art - Starring You", true, true),

    /**
     * Card uses this as the default when a payload omits type.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown", "unknown", false, false);

    public final String shortName;
    public final String title;

    /**
     * Eight constants have isAllowed set and five have isCasted set. SY_CLIP, SY_GIF, STICKER,
     * SY_STICKER and SY_WORD_ART carry both.
     */
    public final boolean isCasted;
    public final boolean isAllowed;

    ContentType(String shortName, String title, boolean isCasted, boolean isAllowed) {
        this.shortName = shortName;
        this.title = title;
        this.isCasted = isCasted;
        this.isAllowed = isAllowed;
    }
}
