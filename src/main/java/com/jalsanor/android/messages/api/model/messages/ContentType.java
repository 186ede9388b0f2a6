/*
 * Lists the kinds of content. Gson maps each JSON string in SerializedName to its constant. Every
 * constant repeats that string as shortName and carries a display title and two boolean flags.
 * Five constants have isCasted set, eight have isAllowed set, and each casted constant is also
 * allowed.
 */
package com.jalsanor.android.messages.api.model.messages;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum ContentType {

    /**
     * The SerializedName value is the wire string Gson matches. Keep it equal to shortName so code
     * and JSON agree.
     */
    @SerializedName("ecard")
    @Keep ECARD ("ecard", "Ecard", false, false),
    @SerializedName("sy_video")
    @Keep SY_VIDEO ("sy_video", "SY Video", false, false),
    @SerializedName("sy_clips")
    @Keep SY_CLIP ("sy_clips", "SY Clip", true, true),
    @SerializedName("sy_ecard")
    @Keep SY_ECARD ("sy_ecard", "Ecard - Starring You", false, false),
    @SerializedName("emoji")
    @Keep EMOJI ("emoji", "Emoji", false, true),
    @SerializedName("gif")
    @Keep GIF ("gif", "GIFs", false, true),
    @SerializedName("sy_gif")
    @Keep SY_GIF ("sy_gif", "GIFs - Starring You", true, true),
    @SerializedName("sfx")
    @Keep SFX ("sfx", "Sound FX", false, false),
    @SerializedName("still")
    @Keep STILL ("still", "Picture", false, false),
    @SerializedName("sticker")
    @Keep STICKER ("sticker", "Stickers", true, true),
    @SerializedName("sy_sticker")
    @Keep SY_STICKER ("sy_sticker", "Stickers - Starring You", true, true),
    @SerializedName("word_art")
    @Keep WORD_ART ("word_art", "Word Art", false, true),
    @SerializedName("sy_word_art")
    @Keep SY_WORD_ART ("sy_word_art", "Word Art - Starring You", true, true),
    @SerializedName("unknown")
    @Keep UNKNOWN ("unknown", "unknown", false, false),
    /**
     * This semicolon ends the constant list so fields and the constructor can follow; the trailing
     * comma before it is legal.
     */
    ;

    public final String shortName;
    public final String title;
    public final boolean isCasted;
    public final boolean isAllowed;

    ContentType(String shortName, String title, boolean isCasted, boolean isAllowed) {
        this.shortName = shortName;
        this.title = title;
        this.isCasted = isCasted;
        this.isAllowed = isAllowed;
    }
}
