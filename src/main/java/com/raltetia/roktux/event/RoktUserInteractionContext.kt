/*
 * Lists the UI components in which a user interaction can occur.
 */
package com.raltetia.roktux.event

enum class RoktUserInteractionContext {
    CustomStateValidationTriggerButton,
    CatalogDropDown,
    CatalogImageGallery,
    ToggleButtonStateTrigger
}
