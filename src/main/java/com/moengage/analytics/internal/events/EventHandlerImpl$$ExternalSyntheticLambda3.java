/*
 * Builds a log line about a captured Event only when invoke is called, reading just its name
 * field. $r8$classId 0 gives the cannot-track message, and every other value gives the flush
 * message.
 */
package com.moengage.analytics.internal.events;

import com.moengage.core.internal.model.Event;

import kotlin.jvm.functions.Function0;

import okio.PriorityQueue;

public final class EventHandlerImpl$$ExternalSyntheticLambda3 implements Function0 {
    public final int $r8$classId;
    public final PriorityQueue f$0;
    public final Event f$1;

    public /* synthetic */ EventHandlerImpl$$ExternalSyntheticLambda3(PriorityQueue priorityQueue, Event event, int i) {
        this.$r8$classId = i;
        this.f$0 = priorityQueue;
        this.f$1 = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        PriorityQueue priorityQueue = this.f$0;
        Event event = this.f$1;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException if f$0 is null. The event itself is read
                // only for its name, so a null event would fail on the next line.
                priorityQueue.getClass();
                return "Core_EventHandler trackEvent() : Cannot track event " + event.name;
            default:
                priorityQueue.getClass();
                return "Core_EventHandler flushIfRequired() : flushing data, event: " + event.name;
        }
    }
}
