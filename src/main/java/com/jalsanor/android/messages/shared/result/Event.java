package com.jalsanor.android.messages.shared.result;

public final class Event {

    public final Object content;
    /**
     * Starts false; content cannot change after construction.
     */
    public boolean hasBeenHandled;

    public Event(Object content) {
        this.content = content;
    }
}
