/*
 * Lists the card content sources and gives each one a display label.
 */
package com.jalsanor.android.messages.api.model.messages;

/**
 * The content sources.
 */
public enum CardContentSource {
    EVERYTHING,
    CARDS,
    CLIPS,
    MUSIC_VIDEOS;

    /**
     * Returns the label; for example MUSIC_VIDEOS gives "Music Videos", and a constant without a
     * case falls back to its enum name.
     */
    public String stringRepresentation() {
        switch (this) {
            case EVERYTHING:
                return "Everything";
            case CARDS:
                return "Cards";
            case CLIPS:
                return "Clips";
            case MUSIC_VIDEOS:
                return "Music Videos";
            default:
                return toString();
        }
    }
}
