/*
 * Holds a content value beside a mutable hasBeenHandled flag that starts false.
 */
package com.jalsanor.android.messages.shared.result;

public final class Event<T> {

    public final T content;
    public boolean hasBeenHandled;

    public Event(T content) {
        this.content = content;
    }
}
