package com.jalsanor.android.messages.utilities.events;

/**
 * Pairs an event with a mutable consumed flag, which starts false, so an event replayed to a new
 * observer is handled only once.
 */
public final class ConsumableEvent<T> {

    public boolean consumed;
    public final T event;

    public ConsumableEvent(T event) {
        this.event = event;
    }

    /**
     * The event the first time it is asked for, then null.
     */
    public final T getValue() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return event;
    }
}
