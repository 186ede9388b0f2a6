/*
 * Chooses the image HeadsLoader.load requests for faces that hold no Head.
 */
package com.jalsanor.android.messages.utilities.glide;

public enum GhostHeadType {
    GRAY,
    YELLOW,
}
