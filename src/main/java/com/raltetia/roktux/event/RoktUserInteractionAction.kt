/*
 * Lists the user interaction kinds an event can report, such as dropdown selections and image
 * gallery gestures.
 */
package com.raltetia.roktux.event

enum class RoktUserInteractionAction {
    OfferProgression,
    ValidationTriggerFailed,
    DropDownItemSelected,
    ThumbnailClick,
    MainImageScrollIconLeftClick,
    MainImageScrollIconRightClick,
    MainImageSwipeLeft,
    MainImageSwipeRight,
    ToggleButtonStateTriggerClick
}
