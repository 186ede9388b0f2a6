package com.moengage.inapp.internal.model.enums;

/**
 * Static media-control icons, paired as opposite states: mute/unmute, play/pause,
 * minimize/maximize.
 */
public enum InAppStaticImageType {
    /**
     * Used for images associated with the Mute icon.
     */
    MUTE,
    /**
     * Used for images associated with the Unmute icon.
     */
    UNMUTE,
    /**
     * Used for images associated with the Play icon.
     */
    PLAY,
    /**
     * Used for images associated with the Pause icon.
     */
    PAUSE,
    /**
     * Used for images associated with the Minimize icon.
     */
    MINIMIZE,
    /**
     * Used for images associated with the Maximize icon.
     */
    MAXIMIZE
}
