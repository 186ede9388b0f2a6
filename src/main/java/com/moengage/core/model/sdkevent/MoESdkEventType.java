/*
 * Enumerates kinds of SDK event; event sync is the only kind.
 */
package com.moengage.core.model.sdkevent;

public enum MoESdkEventType {
    EVENT_SYNC
}
