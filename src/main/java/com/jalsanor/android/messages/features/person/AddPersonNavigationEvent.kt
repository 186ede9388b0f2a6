/*
 * Navigation events for adding a person; only AddedPersonEvent carries data, the id of the created
 * head.
 */
package com.jalsanor.android.messages.features.person

sealed class AddPersonNavigationEvent {
    class ChooseFaceEvent : AddPersonNavigationEvent()
    class BrowsePhotosEvent : AddPersonNavigationEvent()
    class OpenCameraEvent : AddPersonNavigationEvent()
    class CloseAddPersonEvent() : AddPersonNavigationEvent()
    class AddedPersonEvent(val headId: Long) : AddPersonNavigationEvent()
}
