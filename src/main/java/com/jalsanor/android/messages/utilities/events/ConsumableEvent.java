package com.jalsanor.android.messages.utilities.events;

import kotlinx.datetime.internal.format.parser.Parser;

/**
 * Pairs a Parser event with a mutable consumed flag, which starts false.
 */
public final class ConsumableEvent {

    public boolean consumed;
    public final Parser event;

    public ConsumableEvent(Parser event) {
        this.event = event;
    }
}
