package com.jalsanor.android.messages.shared.result

import androidx.lifecycle.Observer

/**
 * An [Observer] of [Event]s: content that has not been handled yet goes to
 * [onEventUnhandledContent].
 *
 * The observers R8 had merged into this class (the CVP play limit on a user change, the GIF
 * maker's head change, the search landing page's sections) are the screens' own observers:
 * ShareCardActivity, ShareMessageActivity and SearchCategoriesFragment hold them.
 */
public class EventObserver<T>(
    @JvmField public val onEventUnhandledContent: (T) -> Unit,
) : Observer<Event<T>?> {

    override fun onChanged(value: Event<T>?) {
        if (value != null) {
            var content: T? = null
            if (!value.hasBeenHandled) {
                // Marking the event handled before reading content makes delivery one-shot: a
                // second observer, or a re-delivery of the same Event, sees it handled and gets
                // nothing.
                value.hasBeenHandled = true
                content = value.content
            }
            // An unhandled Event whose content is null is still marked handled, yet the callback
            // never runs.
            if (content != null) {
                onEventUnhandledContent(content)
            }
        }
    }
}
