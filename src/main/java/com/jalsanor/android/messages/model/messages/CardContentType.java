/*
 * Lists the content filters and gives each a display label; the default branch returns the
 * constant's name for any constant without a case.
 */
package com.jalsanor.android.messages.model.messages;

public enum CardContentType {
    EVERYTHING,
    CARDS,
    MUSIC_VIDEOS;

    public String stringRepresentation() {
        switch (this) {
            case EVERYTHING:
                return  "Everything";
            case CARDS:
                return "Cards";
            case MUSIC_VIDEOS:
                return "Music Videos";
            default:
                return this.toString();
        }
    }
}
