/*
 * Four trigger kinds: screen load, session start, custom event and preview display.
 */
package com.moengage.inapp.internal.model.enums;

public enum CampaignTriggerType {
    SCREEN_LOAD,

    SESSION_START,

    CUSTOM_EVENT,

    SHOW_PREVIEW
}
