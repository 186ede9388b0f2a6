/*
 * Builds, on invoke, a log message about an event that a tracking check rejected. classId picks
 * the wording: 0 reports a blacklisted event, and any other value reports one not whitelisted in
 * gdpr. The captured eventName is placed into the text.
 */
package com.moengage.analytics.internal.events;

import kotlin.jvm.functions.Function0;


public final class EventFilterLogMessage implements Function0 {
    public final int classId;
    public final Object priorityQueue;
    public final String eventName;

    public /* synthetic */ EventFilterLogMessage(Object priorityQueue, String eventName, int classId) {
        this.classId = classId;
        this.priorityQueue = priorityQueue;
        this.eventName = eventName;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        String str = this.eventName;
        Object priorityQueue = this.priorityQueue;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException when priorityQueue is null, so a null
                // capture fails here instead of producing text.
                priorityQueue.getClass();
                return "Core_EventHandler shouldTrackEvent(): " + str + " event is blacklisted";
            default:
                priorityQueue.getClass();
                return "Core_EventHandler shouldTrackEvent(): " + str + " is not whitelisted in gdpr";
        }
    }
}
