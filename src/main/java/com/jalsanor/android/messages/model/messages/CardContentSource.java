/*
 * Enumerates content sources and maps each to a display label.
 */
package com.jalsanor.android.messages.model.messages;

public enum CardContentSource {
    EVERYTHING, CARDS, CLIPS, MUSIC_VIDEOS;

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
        }

        // Reached only if a constant lacks a case above. Java requires it because a switch over an
        // enum is not checked for completeness.
        return this.toString();
    }
}
