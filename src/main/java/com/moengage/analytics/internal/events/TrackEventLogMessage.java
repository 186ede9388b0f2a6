/*
 * Builds one of several fixed log messages for the event-tracking path when invoke runs, chosen by
 * classId. Values 0 and any value above 4 give a bare trackEvent() prefix. Value 1 reports
 * opted-out tracking, 2 a disabled SDK or disabled storage and network, 3 the cache counter, and 4
 * a reached batch count. Only case 3 reads state from the captured queue.
 */
package com.moengage.analytics.internal.events;

import kotlin.jvm.functions.Function0;

import okio.PriorityQueue;

public final class TrackEventLogMessage implements Function0 {
    public final int classId;
    public final PriorityQueue priorityQueue;

    public /* synthetic */ TrackEventLogMessage(PriorityQueue priorityQueue, int classId) {
        this.classId = classId;
        this.priorityQueue = priorityQueue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PriorityQueue priorityQueue = this.priorityQueue;
        switch (this.classId) {
            case 0:
                // Each branch calls getClass(), which throws NullPointerException on a null
                // priorityQueue even where the queue is otherwise unused.
                priorityQueue.getClass();
                return "Core_EventHandler trackEvent(): ";
            case 1:
                priorityQueue.getClass();
                return "Core_EventHandler shouldTrackEvent(): data tracking opted-out";
            case 2:
                priorityQueue.getClass();
                return "Core_EventHandler trackEvent() : Sdk disabled or Storage and Network calls are disabled";
            case 3:
                priorityQueue.getClass();
                // size is read when invoke runs, not when this object was created; a size of 7
                // gives "... Cache counter 7".
                return "Core_EventHandler trackEvent() : Cache counter " + priorityQueue.size;
            case 4:
                priorityQueue.getClass();
                return "Core_EventHandler trackEvent() : Batch count reached will flush events";
            default:
                priorityQueue.getClass();
                return "Core_EventHandler trackEvent() : ";
        }
    }
}
